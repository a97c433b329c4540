/*
 * Holds a username and password for Gson serialization. Gson writes the pass field under the JSON
 * key "password", so the Java field name never reaches the wire.
 */
package com.fentatix.nithishv.apeducationdept.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginRequest implements Serializable {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String pass;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
