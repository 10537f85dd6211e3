/*
 * Reads a user's purchases from users/<userId>/purchases, on the path FirebaseDao builds.
 * pullPurchases fetches that node once as a map and converts it with mapToPurchases. A missing
 * node or a refused read ends the call with an exception instead of a result.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import com.belvaro.app.firebase.data.ktx.FirebaseNullDataException
import com.belvaro.app.firebase.data.mapper.mapToPurchases
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class FirebasePurchasesDao(
    db: FirebaseDatabase,
) : FirebaseDao(db, "purchases") {

    suspend fun pushPurchases(
        userId: String,
        purchases: List<Purchase>,
    ) {
    }


    suspend fun deletePurchases(
        userId: String,
        purchases: List<String>,
    ) {
    }

    suspend fun deleteAllPurchases(userId: String) {
    }

    suspend fun pullPurchases(userId: String): List<Purchase> {
        // The reference resolves to users/<userId>/purchases because the endpoint is the single
        // segment "purchases".
        val reference = databaseReference(userId)

        // Reads the node once and fails if it holds no data
        val values = suspendCancellableCoroutine<Map<String, Any>> { cont ->
            reference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (cont.isCancelled) {
                        cont.cancel()
                    }
                    // The GenericTypeIndicator lets the snapshot convert to Map<String, Any>; a
                    // node that does not exist yields null.
                    val value = snapshot.getValue(object : GenericTypeIndicator<Map<String, Any>>() {})
                    if (value != null) {
                        cont.resume(value)
                    } else {
                        // With no stored purchases the pull throws FirebaseNullDataException, so
                        // callers cannot rely on getting an empty list.
                        cont.resumeWithException(FirebaseNullDataException(Map::class.java.name))
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    // A cancelled or refused read becomes the DatabaseError's exception and is
                    // thrown from pullPurchases.
                    cont.resumeWithException(error.toException())
                }
            })
        }

        // mapToPurchases turns the raw map into Purchase objects.
        return mapToPurchases(values)
    }

}
