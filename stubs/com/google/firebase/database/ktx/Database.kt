// Stand-in for com.google.firebase.database.ktx (Firebase Realtime Database's Kotlin extensions),
// which no package registry serves. It is not the real library: see ../FirebaseDatabase.kt.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

/** The process's in-memory database. */
val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
