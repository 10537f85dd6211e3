package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.belvaro.lib.core.internal.db.room.SLDatabaseTypeConverters
import com.belvaro.lib.core.temp.data.model.purchase.DeviceType
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.purchase.PurchaseType

import javax.annotation.processing.Generated

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PurchaseDao_Impl(
  __db: RoomDatabase,
) : PurchaseDao {
  private val __sLDatabaseTypeConverters: SLDatabaseTypeConverters = SLDatabaseTypeConverters()

  private val __db: RoomDatabase

  private val __insertAdapterOfPurchase: EntityInsertAdapter<Purchase>

  private val __deleteAdapterOfPurchase: EntityDeleteOrUpdateAdapter<Purchase>

  init {
    this.__db = __db
    this.__insertAdapterOfPurchase = object : EntityInsertAdapter<Purchase>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `purchases` (`receipt`,`sku`,`timestamp`,`what`,`expires`,`isRenewing`,`isRecurring`,`device`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Purchase) {
        statement.bindText(1, entity.receipt)
        val _tmpSku: String? = entity.sku
        if (_tmpSku == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSku)
        }
        val _tmpTimestamp: Long? = entity.timestamp
        if (_tmpTimestamp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpTimestamp)
        }
        val _tmp: String? = __sLDatabaseTypeConverters.fromPurchaseType(entity.what)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        val _tmpExpires: Long? = entity.expires
        if (_tmpExpires == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpExpires)
        }
        val _tmp_1: Int = if (entity.isRenewing) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isRecurring) 1 else 0
        statement.bindLong(7, _tmp_2.toLong())
        val _tmp_3: String? = __sLDatabaseTypeConverters.fromDeviceType(entity.device)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_3)
        }
      }
    }
    this.__deleteAdapterOfPurchase = object : EntityDeleteOrUpdateAdapter<Purchase>() {
      protected override fun createQuery(): String =
          "DELETE FROM `purchases` WHERE `receipt` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Purchase) {
        statement.bindText(1, entity.receipt)
      }
    }
  }

  public override suspend fun insertOrUpdate(purchase: Purchase) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfPurchase.insert(_connection, purchase)
    }
  }

  public override suspend fun insertOrUpdate(purchases: List<Purchase>) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfPurchase.insert(_connection, purchases)
    }
  }

  public override suspend fun delete(purchase: Purchase) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfPurchase.handle(_connection, purchase)
    }
  }

  public override suspend fun delete(purchases: List<Purchase>) {
    return performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfPurchase.handleMultiple(_connection, purchases)
    }
  }

  public override suspend fun get(receipt: String): Purchase? {
    val _sql: String = "SELECT * FROM purchases WHERE receipt = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, receipt)
        val _columnIndexOfReceipt: Int = getColumnIndexOrThrow(_stmt, "receipt")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfWhat: Int = getColumnIndexOrThrow(_stmt, "what")
        val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
        val _columnIndexOfIsRenewing: Int = getColumnIndexOrThrow(_stmt, "isRenewing")
        val _columnIndexOfIsRecurring: Int = getColumnIndexOrThrow(_stmt, "isRecurring")
        val _columnIndexOfDevice: Int = getColumnIndexOrThrow(_stmt, "device")
        val _result: Purchase?
        if (_stmt.step()) {
          val _tmpReceipt: String
          _tmpReceipt = _stmt.getText(_columnIndexOfReceipt)
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          val _tmpTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWhat)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWhat)
          }
          val _tmpWhat = __sLDatabaseTypeConverters.toPurchaseType(_tmp)
          val _tmpExpires: Long?
          if (_stmt.isNull(_columnIndexOfExpires)) {
            _tmpExpires = null
          } else {
            _tmpExpires = _stmt.getLong(_columnIndexOfExpires)
          }
          val _tmpIsRenewing: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRenewing).toInt()
          _tmpIsRenewing = _tmp_2 != 0
          val _tmpIsRecurring: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsRecurring).toInt()
          _tmpIsRecurring = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfDevice)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfDevice)
          }
          val _tmpDevice = __sLDatabaseTypeConverters.toDeviceType(_tmp_4)
          _result = Purchase(_tmpReceipt,_tmpSku,_tmpTimestamp,_tmpWhat,_tmpExpires,_tmpIsRenewing,_tmpIsRecurring,_tmpDevice)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<Purchase> {
    val _sql: String = "SELECT * FROM purchases"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfReceipt: Int = getColumnIndexOrThrow(_stmt, "receipt")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfWhat: Int = getColumnIndexOrThrow(_stmt, "what")
        val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
        val _columnIndexOfIsRenewing: Int = getColumnIndexOrThrow(_stmt, "isRenewing")
        val _columnIndexOfIsRecurring: Int = getColumnIndexOrThrow(_stmt, "isRecurring")
        val _columnIndexOfDevice: Int = getColumnIndexOrThrow(_stmt, "device")
        val _result: MutableList<Purchase> = mutableListOf()
        while (_stmt.step()) {
          val _item: Purchase
          val _tmpReceipt: String
          _tmpReceipt = _stmt.getText(_columnIndexOfReceipt)
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          val _tmpTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWhat)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWhat)
          }
          val _tmpWhat = __sLDatabaseTypeConverters.toPurchaseType(_tmp)
          val _tmpExpires: Long?
          if (_stmt.isNull(_columnIndexOfExpires)) {
            _tmpExpires = null
          } else {
            _tmpExpires = _stmt.getLong(_columnIndexOfExpires)
          }
          val _tmpIsRenewing: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRenewing).toInt()
          _tmpIsRenewing = _tmp_2 != 0
          val _tmpIsRecurring: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsRecurring).toInt()
          _tmpIsRecurring = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfDevice)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfDevice)
          }
          val _tmpDevice = __sLDatabaseTypeConverters.toDeviceType(_tmp_4)
          _item = Purchase(_tmpReceipt,_tmpSku,_tmpTimestamp,_tmpWhat,_tmpExpires,_tmpIsRenewing,_tmpIsRecurring,_tmpDevice)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observe(): Flow<List<Purchase>> {
    val _sql: String = "SELECT * FROM purchases"
    return createFlow(__db, false, arrayOf("purchases")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfReceipt: Int = getColumnIndexOrThrow(_stmt, "receipt")
        val _columnIndexOfSku: Int = getColumnIndexOrThrow(_stmt, "sku")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfWhat: Int = getColumnIndexOrThrow(_stmt, "what")
        val _columnIndexOfExpires: Int = getColumnIndexOrThrow(_stmt, "expires")
        val _columnIndexOfIsRenewing: Int = getColumnIndexOrThrow(_stmt, "isRenewing")
        val _columnIndexOfIsRecurring: Int = getColumnIndexOrThrow(_stmt, "isRecurring")
        val _columnIndexOfDevice: Int = getColumnIndexOrThrow(_stmt, "device")
        val _result: MutableList<Purchase> = mutableListOf()
        while (_stmt.step()) {
          val _item: Purchase
          val _tmpReceipt: String
          _tmpReceipt = _stmt.getText(_columnIndexOfReceipt)
          val _tmpSku: String?
          if (_stmt.isNull(_columnIndexOfSku)) {
            _tmpSku = null
          } else {
            _tmpSku = _stmt.getText(_columnIndexOfSku)
          }
          val _tmpTimestamp: Long?
          if (_stmt.isNull(_columnIndexOfTimestamp)) {
            _tmpTimestamp = null
          } else {
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWhat)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWhat)
          }
          val _tmpWhat = __sLDatabaseTypeConverters.toPurchaseType(_tmp)
          val _tmpExpires: Long?
          if (_stmt.isNull(_columnIndexOfExpires)) {
            _tmpExpires = null
          } else {
            _tmpExpires = _stmt.getLong(_columnIndexOfExpires)
          }
          val _tmpIsRenewing: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRenewing).toInt()
          _tmpIsRenewing = _tmp_2 != 0
          val _tmpIsRecurring: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsRecurring).toInt()
          _tmpIsRecurring = _tmp_3 != 0
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfDevice)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfDevice)
          }
          val _tmpDevice = __sLDatabaseTypeConverters.toDeviceType(_tmp_4)
          _item = Purchase(_tmpReceipt,_tmpSku,_tmpTimestamp,_tmpWhat,_tmpExpires,_tmpIsRenewing,_tmpIsRecurring,_tmpDevice)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM purchases"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
