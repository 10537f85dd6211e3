package com.belvaro.app.belvaro2.server.apis

import com.belvaro.app.firebase.util.SLServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Client of the app's own server API for signing in by email: the server mails a sign-in link that
 * also shows a code, and trades the link's token or the code for a Firebase custom token. The
 * server address is SLServerConfig.apiBaseUrl, so a system property can point it elsewhere.
 * Failures (network, HTTP errors, unreadable answers) come back as Failure results, never as
 * exceptions.
 */
class SLApiService(
    private val client: OkHttpClient = OkHttpClient(),
) {

    /**
     * Asks the server to mail a sign-in link to [email].
     */
    suspend fun requestEmailLink(email: String): EmailLinkResult {
        val body = JSONObject().put(KEY_EMAIL, email)
        return when (val response = post(PATH_EMAIL_LINK, body)) {
            is Response.Failure -> EmailLinkResult.Failure(response.reason)
            is Response.Success -> {
                // optString gives an empty string for a missing key, so a 2xx answer without a
                // nonce still ends as Failure.
                val nonce = response.json.optString(KEY_NONCE)
                if (nonce.isBlank()) {
                    EmailLinkResult.Failure("The server sent no sign-in request id")
                } else {
                    EmailLinkResult.Success(nonce = nonce)
                }
            }
        }
    }

    /**
     * Verifies the link [token] or the typed [code] of the request identified by [nonce]; one of
     * token and code is given.
     */
    suspend fun verifyEmailLink(nonce: String, token: String?, code: String?): EmailSignInResult {
        val body = JSONObject().put(KEY_NONCE, nonce)
        // A null token or code is left out of the body rather than sent as JSON null.
        if (token != null) body.put(KEY_TOKEN, token)
        if (code != null) body.put(KEY_CODE, code)
        return when (val response = post(PATH_EMAIL_VERIFY, body)) {
            is Response.Failure -> EmailSignInResult.Failure(response.reason)
            is Response.Success -> {
                val firebaseToken = response.json.optString(KEY_FIREBASE_TOKEN)
                if (firebaseToken.isBlank()) {
                    EmailSignInResult.Failure("The server sent no sign-in token")
                } else {
                    // Only the token is required. uid is empty when the answer lacks it.
                    EmailSignInResult.Success(
                        firebaseToken = firebaseToken,
                        uid = response.json.optString(KEY_UID),
                    )
                }
            }
        }
    }

    private sealed class Response {
        class Success(val json: JSONObject) : Response()
        class Failure(val reason: String) : Response()
    }

    /**
     * Posts [body] as JSON and reads a JSON object back. An error answer's "error" or "message"
     * field becomes the failure reason.
     */
    private suspend fun post(path: String, body: JSONObject): Response = withContext(Dispatchers.IO) {
        // The path constants begin with "/" and are appended to the base URL without a separator.
        val request = Request.Builder()
            .url("${SLServerConfig.apiBaseUrl}$path")
            .post(body.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        // execute() blocks, hence Dispatchers.IO. Only IOException is caught here.
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // An empty body reads as an empty object, so a 2xx answer without content still
                // succeeds. Unparsable text becomes null.
                val json = try {
                    if (text.isBlank()) JSONObject() else JSONObject(text)
                } catch (e: JSONException) {
                    null
                }
                // The status is checked before parse failures, so a non-JSON error page still
                // fails, for example with "Server error 503".
                if (!response.isSuccessful) {
                    val reason = json?.optString(KEY_ERROR)?.takeIf { it.isNotBlank() }
                        ?: json?.optString(KEY_MESSAGE)?.takeIf { it.isNotBlank() }
                        ?: "Server error ${response.code}"
                    return@withContext Response.Failure(reason)
                }
                // Only a 2xx answer with an unparsable body gets here.
                if (json == null) {
                    return@withContext Response.Failure("Unreadable server answer")
                }
                Response.Success(json)
            }
        } catch (e: IOException) {
            // Falls back to a fixed message when the exception carries none.
            Response.Failure(e.localizedMessage ?: "No connection to the server")
        }
    }

    companion object {
        const val PATH_EMAIL_LINK = "/auth/email/link"
        const val PATH_EMAIL_VERIFY = "/auth/email/verify"

        private const val KEY_EMAIL = "email"
        private const val KEY_NONCE = "nonce"
        private const val KEY_TOKEN = "token"
        private const val KEY_CODE = "code"
        private const val KEY_FIREBASE_TOKEN = "firebase_token"
        private const val KEY_UID = "uid"
        private const val KEY_ERROR = "error"
        private const val KEY_MESSAGE = "message"

        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
