/*
 * Gson target for a reply made of an error flag and a nested result carrying a user id, a username
 * and a district number. Fields are filled only by deserialization, since there are no setters.
 */
package com.fentatix.nithishv.apeducationdept.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponse implements Serializable {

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

    /**
     * Keys missing from the reply keep Java defaults: 0 for the ints and null for username. A
     * missing result object leaves getResult returning null.
     */
    public static class Result implements Serializable {

        @SerializedName("userId")
        private int userId;
        @SerializedName("username")
        private String username;
        @SerializedName("districtID")
        private int districtID;

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public int getDistrictID() {
            return districtID;
        }
    }
}
