/*
 * Rebuilds every outgoing OkHttp request with a precomputed Basic Authorization value and a JSON
 * Accept value, then passes it down the chain.
 */
package com.belvaro.app.utils

import android.util.Base64
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HttpAuthInterceptor(apiKey: String) : Interceptor {
    private val authHeader: String

    init {
        val credentials = apiKey + ":" + 'X'
        // The key is the Basic username and X is the password. NO_WRAP keeps the Base64 on one
        // line, since a line break would corrupt the header value.
        this.authHeader = "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        //proceed with request
        val request = chain.request().newBuilder()
                .a("Authorization", authHeader)
                .a("Accept", "application/json")
                .build()
        return chain.proceed(request)
    }
}
