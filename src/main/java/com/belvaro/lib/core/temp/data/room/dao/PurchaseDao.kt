/*
 * Room DAO for the purchases table, where single rows are fetched by receipt rather than by an id.
 * The rest is the usual set of read, observe, REPLACE upsert and delete.
 */
package com.belvaro.lib.core.temp.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import kotlinx.coroutines.flow.Flow

@Dao
interface PurchaseDao {
    @Query("SELECT * FROM purchases")
    suspend fun getAll(): List<Purchase>

    @Query("SELECT * FROM purchases")
    fun observe(): Flow<List<Purchase>>

    /**
     * Returns null if no purchase carries this receipt.
     */
    @Query("SELECT * FROM purchases WHERE receipt IS :receipt")
    suspend fun get(receipt: String): Purchase?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(purchases: List<Purchase>)

    /**
     * REPLACE overwrites a stored purchase that clashes on a unique key instead of failing with a
     * constraint error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE, entity = Purchase::class)
    suspend fun insertOrUpdate(purchase: Purchase)

    @Delete(entity = Purchase::class)
    suspend fun delete(purchases: List<Purchase>)

    @Delete(entity = Purchase::class)
    suspend fun delete(purchase: Purchase)

    @Query("DELETE FROM purchases")
    suspend fun deleteAll()
}
