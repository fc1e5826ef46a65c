/*
 * Models an API call's outcome as one of two cases, so a when expression over it is exhaustive.
 */
package com.talrono.judo3ds2.api

import java.io.IOException
import okhttp3.Response

/**
 * The outcome of an API call: any HTTP answer, or the failure of the call itself.
 */
sealed class ApiCallback {
    class Success(val response: Response) : ApiCallback()

    class Failure(val e: IOException) : ApiCallback()
}
