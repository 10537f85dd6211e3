/*
 * Carries the result of a sign-in attempt: the Parse user, the app user, the account type, and an
 * optional error reason and exception. The helper methods decide outcomes by exact string match of
 * errorReason against the companion constants, so a cancelled sign-in or a declined email
 * permission can be told apart from other failures. The secondary constructor builds a failure
 * event with both users null.
 */
package com.belvaro.app.parse

import com.parse.ParseUser
import com.belvaro.app.user.entities.AccountType
import com.belvaro.app.user.entities.User

data class SignInResultEvent @JvmOverloads constructor(
    val parseUser: ParseUser?,
    val user: User?,
    private val accountType: AccountType?,
    val errorReason: String? = null,
    val noFirebase: Boolean = false,
    val exception: Throwable? = null,
) {
    constructor(errorReason: String?, exception: Throwable?, accountType: AccountType?) :
            this(null, null, accountType, errorReason, false, exception)

    fun isSignInCancelled(): Boolean =
            googleSignInCancelled == errorReason || facebookSignInCancelled == errorReason

    fun isEmailPermissionDeclined(): Boolean = emailPermissionDeclined == errorReason

    fun hasParseUser(): Boolean = parseUser != null

    /**
     * True only when a user is present and the reason is exactly the local-data constant; that
     * reason with no user gives false.
     */
    fun shouldUseLocalUserData(): Boolean = user != null && useLocalUserDataReason == errorReason

    companion object {
        @JvmField val googleSignInCancelled = "GOOGLE_SIGN_IN_CANCELLED"
        @JvmField val facebookSignInCancelled = "FACEBOOK_SIGN_IN_CANCELLED"
        @JvmField val emailPermissionDeclined = "EMAIL_PERMISSION_DECLINED"
        @JvmField val useLocalUserDataReason = "USE_LOCAL_USER_DATA"
    }
}
