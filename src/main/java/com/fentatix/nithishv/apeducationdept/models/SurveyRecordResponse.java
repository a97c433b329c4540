/*
 * Gson target for a reply holding an error flag and a nested result with one integer flag. Missing
 * keys leave error false and flag 0, and a missing result object makes getResult return null.
 */
package com.fentatix.nithishv.apeducationdept.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyRecordResponse implements Serializable {

    @SerializedName("error")
    private boolean error;
    @SerializedName("result")
    private Result result;

    public boolean isError() {
        return error;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        @SerializedName("flag")
        private int flag;

        public int getFlag() {
            return flag;
        }
    }
}
