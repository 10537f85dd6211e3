/*
 * Bundles a token and a parseSessionToken into one immutable value, compared by both fields.
 */
package com.belvaro.app.migration.model

data class MigrateUserRequest(val token: String, val parseSessionToken: String)
