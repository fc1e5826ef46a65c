/*
 * Keeps one Retrofit client for the site's API and hands out its KfcService. Answers are read as
 * plain strings through the scalars converter.
 */
package com.lanlelor.orderserv.service;

import com.lanlelor.orderserv.util.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class KFCRetrofitClient {
    private static KFCRetrofitClient instance;
    private final String baseUrl;
    private final KfcService kfcService;

    private KFCRetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        kfcService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(KfcService.class);
    }

    /**
     * The client is rebuilt whenever Constants.API_BASE_URL differs from the address it was built
     * with, so repointing that field gives a fresh service.
     */
    public static synchronized KFCRetrofitClient getInstance() {
        if (instance == null || !instance.baseUrl.equals(Constants.API_BASE_URL))
            instance = new KFCRetrofitClient(Constants.API_BASE_URL);
        return instance;
    }

    public KfcService getKfcService() {
        return kfcService;
    }
}
