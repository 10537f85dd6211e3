package com.belvaro.lib.core.internal.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belvaro.lib.core.temp.data.model.purchase.DeviceType
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType

/**
 * Room schema of the purchases table as PurchaseDao_Impl writes and reads it. The DAO maps each
 * row to a [Purchase]; the purchase and device types are stored as JSON text.
 */
@Entity(tableName = SLDatabaseConfig.TABLE_PURCHASES)
internal data class PurchaseData(
    @PrimaryKey val receipt: String,
    val sku: String?,
    val timestamp: Long?,
    val what: PurchaseType?,
    val expires: Long?,
    val isRenewing: Boolean,
    val isRecurring: Boolean,
    val device: DeviceType?,
)
