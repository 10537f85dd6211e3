package com.belvaro.app.firebase

import com.belvaro.app.user.entities.User

/** Posted on the EventBus when the current user was replaced. */
data class UserChangedEvent(val user: User)
