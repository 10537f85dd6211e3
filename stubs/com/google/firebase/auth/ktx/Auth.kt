// Stand-in for com.google.firebase.auth.ktx (Firebase Authentication's Kotlin extensions), which no
// package registry serves. It is not the real library: see com/google/firebase/auth/FirebaseAuth.kt.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

/** The process's FirebaseAuth. */
val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
