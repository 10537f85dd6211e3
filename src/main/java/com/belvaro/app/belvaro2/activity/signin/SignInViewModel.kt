package com.belvaro.app.belvaro2.activity.signin

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo

private val EMAIL_LINK_INVALID_ERROR_CODES = setOf(
    "ERROR_CUSTOM_TOKEN_MISMATCH",
    "ERROR_INVALID_ACTION_CODE",
    "ERROR_INVALID_CUSTOM_TOKEN",
    "ERROR_INVALID_VERIFICATION_CODE"
)
private val EMAIL_LINK_INVALID_MESSAGE_FRAGMENTS = listOf(
    "code",
    "expired",
    "nonce",
    "token"
)

/**
 * Only applies to email sign-in; for other methods it returns false, so their invalid-credential
 * errors fall through to INVALID_CREDENTIALS.
 */
private fun Exception.isEmailLinkInvalidFailure(
    activeAuthMethod: SL3AnalyticsRepo.Action.AuthMethod,
    message: String
): Boolean {
    if (activeAuthMethod != SL3AnalyticsRepo.Action.AuthMethod.EMAIL) {
        return false
    }

    // Message matching is a loose fallback: any message containing "code", "token", "expired" or
    // "nonce" counts as an invalid link.
    return this is FirebaseAuthInvalidCredentialsException ||
            this is FirebaseAuthException && errorCode in EMAIL_LINK_INVALID_ERROR_CODES ||
            EMAIL_LINK_INVALID_MESSAGE_FRAGMENTS.any { fragment ->
                message.contains(fragment, ignoreCase = true)
            }
}

/**
 * Matches by type or by "network"/"internet" in the message, ignoring case.
 */
private fun Exception.isNetworkSignInFailure(message: String): Boolean {
    return this is FirebaseNetworkException ||
            message.contains("network", ignoreCase = true) ||
            message.contains("internet", ignoreCase = true)
}

fun Exception.toSignInErrorType(
    activeAuthMethod: SL3AnalyticsRepo.Action.AuthMethod
): SL3AnalyticsRepo.Action.SignInErrorType {
    // A null message becomes empty, so the text checks simply fail to match.
    val message = localizedMessage.orEmpty()

    // Order matters: a network failure wins over every other check, and the email-link check runs
    // before the generic credential and provider checks.
    return when {
        isNetworkSignInFailure(message) -> SL3AnalyticsRepo.Action.SignInErrorType.NETWORK
        isEmailLinkInvalidFailure(activeAuthMethod, message) ->
            SL3AnalyticsRepo.Action.SignInErrorType.EMAIL_LINK_INVALID
        this is FirebaseAuthInvalidCredentialsException ->
            SL3AnalyticsRepo.Action.SignInErrorType.INVALID_CREDENTIALS
        this is FirebaseAuthException ->
            SL3AnalyticsRepo.Action.SignInErrorType.PROVIDER_ERROR
        // A non-Firebase failure during a named non-email method still counts as a provider error.
        activeAuthMethod != SL3AnalyticsRepo.Action.AuthMethod.EMAIL &&
                activeAuthMethod != SL3AnalyticsRepo.Action.AuthMethod.UNKNOWN ->
            SL3AnalyticsRepo.Action.SignInErrorType.PROVIDER_ERROR
        else -> SL3AnalyticsRepo.Action.SignInErrorType.UNKNOWN
    }
}
