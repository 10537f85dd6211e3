/*
 * Holds a user migration reply's id, message and action as nullable strings.
 */
package com.belvaro.app.migration.model

import com.google.b.f_2

class MigrateUserResponse {
    var id: String? = null
    var message: String? = null
    var action: String? = null

    override fun toString(): String {
        // The prefix is followed by the result of passing this object to f_2().a.
        return "MigrateUserResponse: " + f_2().a(this)
    }
}
