package com.belvaro.app.firebase.util

/**
 * Base URLs of the app's own server API. Each one is read from a system property whenever it is
 * used, so a test or a local run can point the app at another server, for example
 * `-Dbelvaro.api.baseUrl=http://127.0.0.1:8080`; without the property the address the app names
 * is used. A trailing slash is dropped.
 */
object SLServerConfig {
    /**
     * The properties are read on every access, so a value set at runtime takes effect on the next
     * call.
     */
    const val API_BASE_URL_PROPERTY = "belvaro.api.baseUrl"
    const val FUNCTIONS_BASE_URL_PROPERTY = "belvaro.functions.baseUrl"

    /**
     * This is used only when the property is unset. A property set to an empty string is used as
     * it is.
     */
    private const val DEFAULT_API_BASE_URL = "https://api.fitness.example"

    /** The app's API, which verifies Play Store purchases. */
    val apiBaseUrl: String
        get() = (System.getProperty(API_BASE_URL_PROPERTY) ?: DEFAULT_API_BASE_URL).trimEnd('/')

    /** The Cloud Functions app of the Firebase project [projectId], which shares programs. */
    fun functionsBaseUrl(projectId: String): String =
        (System.getProperty(FUNCTIONS_BASE_URL_PROPERTY) ?: "https://us-central1-$projectId.cloudfunctions.net/app")
            .trimEnd('/')
}
