package com.belvaro.app.firebase.model

/** A cloud-function request that names the user by a Firebase ID token. */
data class IdTokenRequest(val idToken: String)
