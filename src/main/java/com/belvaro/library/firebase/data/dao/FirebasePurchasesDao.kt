/*
 * Reads a user's purchases from users/<userId>/purchases and turns the stored map into Purchase
 * objects through mapToPurchases.
 */
package com.belvaro.library.firebase.data.dao

import com.google.firebase.database.FirebaseDatabase
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.library.firebase.data.ktx.awaitValue
import com.belvaro.library.firebase.data.mapper.mapToPurchases

class FirebasePurchasesDao(db: FirebaseDatabase) : FirebaseDao(db, "purchases") {

  /**
   * Reads the purchases node once as a string-keyed map, then converts it with mapToPurchases.
   */
  suspend fun pullPurchases(userId: String): List<Purchase> =
    databaseReference(userId).awaitValue<Map<String, Any>>().mapToPurchases()

  suspend fun pushPurchases(userId: String, exercises: List<Purchase>) {

  }

  suspend fun deleteAllPurchases(userId: String) {

  }

  suspend fun deletePurchases(userId: String, exercises: List<String>) {

  }
}
