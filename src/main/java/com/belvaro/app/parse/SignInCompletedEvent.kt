/*
 * Reports whether sign-in succeeded, whether the account is new, and any error.
 */
package com.belvaro.app.parse

data class SignInCompletedEvent @JvmOverloads constructor(
        val successful: Boolean,
        val isNewlyRegistered: Boolean,
        val error: Throwable? = null)
