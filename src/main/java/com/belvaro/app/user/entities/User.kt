package com.belvaro.app.user.entities

import com.belvaro.common.firebase.BaseModel

/**
 * The signed-in user's node: the profile data under "user" and the settings under "settings".
 * [path] is the node's database path; the children's paths are derived from it.
 */
data class User(
    var user: UserData = UserData(),
    var settings: UserSettings = UserSettings()
) : BaseModel()
