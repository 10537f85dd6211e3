/*
 * Signs in to Parse either by trading a Google server code for a session token through a cloud
 * function, or by logging in with a Facebook access token. Exceptions from both paths are rethrown
 * unchanged.
 */
package com.belvaro.library.legacy.internal.parse.network

import com.facebook.AccessToken
import com.parse.ParseCloud
import com.parse.ParseUser
import com.parse.ParseFacebookUtils

public class ParseNetworkAuthRepository {

    public fun isSignedInToParse(): Boolean = ParseUser.getCurrentUser() != null

    public suspend fun signInWithGoogle(googleServerCode: String) {
        try {
            val sessionToken = ParseCloud.callFunction<String>(
                "accessGoogleUserWithServerCode",
                hashMapOf("code" to googleServerCode)
            )

            // become makes the token's user current; a null token or a null user from become ends
            // in the exception below.
            if (sessionToken?.let(ParseUser::become) == null) {
                throw Exception("Failed to return session token.")
            }
        } catch (e: Exception) {
            throw e
        }
    }

    public suspend fun signInWithFacebook(facebookAccessToken: AccessToken) {
        try {
            ParseFacebookUtils.logInInBackground(facebookAccessToken).result
        } catch (e: Exception) {
            throw e
        }
    }
}
