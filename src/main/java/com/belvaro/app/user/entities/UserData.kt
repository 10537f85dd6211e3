package com.belvaro.app.user.entities

import com.belvaro.common.firebase.BaseModel

/**
 * The user's profile data.
 */
data class UserData(
    var email: String? = null
) : BaseModel()
