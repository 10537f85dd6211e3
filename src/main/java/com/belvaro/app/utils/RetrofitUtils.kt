/*
 * Assembles a Retrofit instance from three pieces: Gson conversion, an RxJava call adapter that
 * subscribes calls on the io scheduler, and an OkHttp client that runs each request through
 * HttpAuthInterceptor with the given API key. Each createRetrofit call builds a new client and a
 * new adapter factory.
 */
package com.belvaro.app.utils

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.schedulers.Schedulers

fun createCallAdapterFactory(): RxJavaCallAdapterFactory {
    // Calls are subscribed on Schedulers.io(), so network work stays off the subscribing thread.
    return RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())
}

fun createHttpClient(apiKey: String): OkHttpClient {
    // Starts from ConnectionSpec.a and narrows it to TLS 1.3, 1.2 and 1.1 and to three cipher
    // suites.
    val connectionSpec = ConnectionSpec.Builder(ConnectionSpec.a)
            .tlsVersions(
                    TlsVersion.TLS_1_3,
                    TlsVersion.TLS_1_2,
                    TlsVersion.TLS_1_1
            )
            .cipherSuites(
                    CipherSuite.aX,
                    CipherSuite.bb,
                    CipherSuite.ai
            )
            .build()
    // the custom spec is only used when isLollipopOrLater holds, else the base spec
    val specs = if (UtilityMethods.isLollipopOrLater) listOf(connectionSpec) else listOf(ConnectionSpec.a)

    return OkHttpClient.Builder().connectionSpecs(specs).apply {
                a().add(HttpAuthInterceptor(apiKey))
            }.build()
}

fun createRetrofit(baseUrl: String, apiKey: String): Retrofit {
    return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(createCallAdapterFactory())
            .client(createHttpClient(apiKey))
            .build()
}
