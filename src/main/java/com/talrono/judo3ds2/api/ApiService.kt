/*
 * Posts a challenge payload to a caller-supplied URL without blocking and reports the result
 * through a callback, as either a failure carrying the IOException or a success carrying the raw
 * response.
 */
package com.talrono.judo3ds2.api

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ApiService {

    private val client: OkHttpClient = ApiServiceFactory.getClient()

    /**
     * The call returns at once, and the callback later runs on an OkHttp dispatcher thread, not
     * the caller's thread.
     */
    fun postChallenge(cReq: ByteArray, acsUrl: String, callback: (ApiCallback) -> Unit) {
        val request = Request.Builder()
            .url(acsUrl)
            .post(cReq.toRequestBody())
            .addHeader("Content-Type", "application/jose;charset=UTF-8")
            .build()

        // Enqueued through the Firebase Performance wrapper so the request is traced
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(ApiCallback.Failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                // The response is passed on unread, so whoever handles Success must read and close
                // its body.
                callback(ApiCallback.Success(response))
            }
        })
    }
}
