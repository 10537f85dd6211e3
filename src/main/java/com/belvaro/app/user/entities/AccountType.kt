/*
 * Enum listing the four account kinds a user record can carry.
 */
package com.belvaro.app.user.entities

enum class AccountType {
    FACEBOOK,
    GOOGLE,
    PASSWORD,
    ANONYMOUS
}
