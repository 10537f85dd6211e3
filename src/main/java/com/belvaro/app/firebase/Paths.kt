package com.belvaro.app.firebase

import com.belvaro.app.user.entities.User

/**
 * Database paths of the user's nodes.
 */
object Paths {

    fun userPath(uid: String) = "users/$uid"

    /** [key] below [basePath]; the root "/" gives the key itself. */
    fun childPath(basePath: String, key: String) =
        if (basePath.trimEnd('/').isEmpty()) key else "${basePath.trimEnd('/')}/$key"

    /** Gives the user's "user" and "settings" children the paths below the user's own. */
    fun updateUserChildPaths(user: User) {
        // A user without a path keeps its children's paths. For example, "users/u1/" gives
        // "users/u1/user".
        val userPath = user.path ?: return
        user.user.path = childPath(userPath, "user")
        user.settings.path = childPath(userPath, "settings")
    }
}
