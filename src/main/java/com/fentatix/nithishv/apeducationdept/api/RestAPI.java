/*
 * Declares the two JSON POST calls the app makes through Retrofit, each sending its request model
 * as the body and expecting a typed response.
 */
package com.fentatix.nithishv.apeducationdept.api;

import com.fentatix.nithishv.apeducationdept.models.LoginRequest;
import com.fentatix.nithishv.apeducationdept.models.LoginResponse;
import com.fentatix.nithishv.apeducationdept.models.SurveyRecordRequest;
import com.fentatix.nithishv.apeducationdept.models.SurveyRecordResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RestAPI {

    /**
     * The leading slash makes the path resolve from the host root of the base URL.
     */
    @POST("/insertData")
    Call<SurveyRecordResponse> insertSurvey(
            @Body SurveyRecordRequest surveyRecordRequest);


    @POST("/login")
    Call<LoginResponse> login(
            @Body LoginRequest loginRequest);

}
