package com.belvaro.app.firebase.model

import com.belvaro.app.firebase.util.SLServerConfig
import com.google.firebase.FirebaseApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import rx.Single
import java.io.IOException

/**
 * The app's Cloud Functions, called over HTTPS with a JSON body. Each call runs when the returned
 * Single is subscribed and emits the response body.
 */
class CloudFunctionsService(private val baseUrl: String, private val client: OkHttpClient) {

    /** Deletes all of the user's data on the server. */
    fun resetAccount(request: IdTokenRequest): Single<String> =
        post("resetAccount", JSONObject().put("idToken", request.idToken))

    /**
     * The request runs only when the Single is subscribed, and execute() blocks the subscribing
     * thread until the response arrives.
     */
    private fun post(function: String, body: JSONObject): Single<String> = Single.fromCallable {
        val httpRequest = Request.Builder()
            .url("$baseUrl/$function")
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // use closes the response even when the status check below throws.
        client.newCall(httpRequest).execute().use { response ->
            val text = response.body?.string().orEmpty()
            // A non-2xx status fails the Single with the code and body, so an error page is never
            // emitted as a result. A missing body is read as an empty string.
            if (!response.isSuccessful) throw IOException("$function failed: HTTP ${response.code} $text")
            text
        }
    }
}

/**
 * One client is shared by every service instance, so connections are pooled. It is created on
 * first use.
 */
private val httpClient by lazy { OkHttpClient() }

/** The Cloud Functions of the app's Firebase project. */
fun getCloudFunctionsService(): CloudFunctionsService = CloudFunctionsService(
    SLServerConfig.functionsBaseUrl(FirebaseApp.getInstance().options.projectId.orEmpty()),
    httpClient
)
