/*
 * Declares the site's API calls made through Retrofit; the JSON body is passed in as a ready-made
 * string.
 */
package com.lanlelor.orderserv.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface KfcService {
    /**
     * Sends the Adyen payment's outcome; the answer is the path of the page to show next.
     */
    @Headers("Content-Type: application/json")
    @POST("api/payments/adyen")
    Call<String> submitPaymentData(@Body String data);
}
