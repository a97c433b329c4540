/*
 * Builds one shared Retrofit instance over Common.API_URL, with an HTTP client that waits up to 30
 * seconds to connect and to read, and hands it out through getClient and getRetrofit.
 */
package com.fentatix.nithishv.apeducationdept.client;

import com.fentatix.nithishv.apeducationdept.extra.Common;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    private static RestClient instance = null;
    private Retrofit retrofit;

    private RestClient() {

        try {
            // If building throws, for example on a malformed base URL, the error is printed and
            // retrofit stays null, so getRetrofit returns null.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Common.API_URL)
                    .client(getRequestHeader())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    public static synchronized RestClient getClient() {

        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    private OkHttpClient getRequestHeader() {

        return new okhttp3.OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public Retrofit getRetrofit() {

        return retrofit;
    }
}
