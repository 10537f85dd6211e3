// Stand-in for com.google.firebase.auth (Firebase Authentication), which no package registry
// serves. It is not the real library: see AuthCredential.kt.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

/** A sign-in failure with an error code such as "ERROR_INVALID_CUSTOM_TOKEN". */
open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** The credential or token given to a sign-in call was malformed. */
class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)
