/*
 * Builds per-user Realtime Database references, which subclasses point at their own fixed endpoint
 * path below the user's node.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

@Suppress("unused")
open class FirebaseDao(
  private val firebaseDatabase: FirebaseDatabase,
  private val endpoint: String
) {
  /**
   * Each slash-separated endpoint segment becomes its own child, so user "u1" with
   * "definitions/exercises" gives users/u1/definitions/exercises, and a blank endpoint stops at
   * users/u1.
   */
  protected fun databaseReference(userId: String): DatabaseReference {
    var reference = firebaseDatabase.reference.child("users").child(userId)
    if (endpoint.isNotBlank()) {
      for (childName in endpoint.split("/")) {
        reference = reference.child(childName)
      }
    }
    return reference
  }
}
