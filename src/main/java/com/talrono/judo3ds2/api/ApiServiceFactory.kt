/*
 * Creates the OkHttp client on first use and returns that same instance afterwards.
 */
package com.talrono.judo3ds2.api

import okhttp3.OkHttpClient

/**
 * The 3-D Secure kit's one HTTP client, shared by its API calls.
 */
object ApiServiceFactory {
    private val sharedClient: OkHttpClient by lazy { OkHttpClient() }

    fun getClient(): OkHttpClient = sharedClient
}
