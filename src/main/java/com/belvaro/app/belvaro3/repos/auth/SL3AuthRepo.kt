package com.belvaro.app.belvaro3.repos.auth

/**
 * Exposes the authentication state needed by the app layer.
 */
interface SL3AuthRepo {
    /**
     * True when Firebase currently reports an authenticated user.
     */
    fun isSignedIn(): Boolean
}
