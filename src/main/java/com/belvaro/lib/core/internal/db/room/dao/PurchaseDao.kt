/*
 * Persists Purchase rows in the purchase table. Every one-shot read, write and delete here is a
 * suspend function. observe returns a Flow that re-emits all purchases whenever the table changes.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import kotlinx.coroutines.flow.Flow

@Dao
internal interface PurchaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(purchase: Purchase)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(purchases: List<Purchase>)

    @Query("SELECT * FROM purchase")
    fun observe(): Flow<List<Purchase>>

    /**
     * Purchases are looked up by their receipt string. The result is null when no row has that
     * receipt.
     */
    @Query("SELECT * FROM purchase WHERE receipt = :receipt")
    suspend fun get(receipt: String): Purchase?

    @Query("SELECT * FROM purchase")
    suspend fun getAll(): List<Purchase>

    @Delete
    suspend fun delete(purchase: Purchase)

    @Delete
    suspend fun delete(purchases: List<Purchase>)

    @Query("DELETE FROM purchase")
    suspend fun deleteAll()
}
