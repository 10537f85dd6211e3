/*
 * Implements RemovedDataDao on Room's connection API. insertOrUpdate hands the entity to an insert
 * adapter built once, which binds its id and five string lists, each turned into text by
 * SLDatabaseTypeConverters. get prepares the SELECT, reads the first row and turns each text
 * column back into a list. Both run through performBlocking, which blocks the calling thread until
 * the database work finishes.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.belvaro.lib.core.internal.db.room.SLDatabaseTypeConverters
import com.belvaro.lib.core.temp.data.model.removed.RemovedData
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
internal class RemovedDataDao_Impl(
  __db: RoomDatabase,
) : `RemovedDataDao` {
  private val __db: RoomDatabase

  /**
   * One converter instance per DAO, shared by the write path in bind and the read path in get.
   */
  private val __sLDatabaseTypeConverters: `SLDatabaseTypeConverters` = `SLDatabaseTypeConverters`()

  /**
   * Built once in init and reused by every insertOrUpdate call.
   */
  private val __insertAdapterOfRemovedData: EntityInsertAdapter<`RemovedData`>
  init {
    this.__db = __db
    this.__insertAdapterOfRemovedData = object : EntityInsertAdapter<`RemovedData`>() {
      // The six placeholders follow the column order listed. OR REPLACE deletes any row that
      // conflicts on a key and inserts the new one instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `removed_data` (`_id`,`removedProgramDefinitions`,`removedWorkoutDefinitions`,`removedWorkouts`,`removedExercises`,`removedPurchases`) VALUES (?,?,?,?,?,?)"

      // Bind indexes are 1-based and must follow the column order in createQuery: 1 is _id, and 2
      // to 6 are the five lists. Changing one side without the other writes values into the wrong
      // columns.
      protected override fun bind(statement: SQLiteStatement, entity: `RemovedData`) {
        statement.bindLong(1, entity._id.toLong())
        // A null from the converter is stored as SQL NULL. get later passes that NULL back to
        // toListString and throws if that yields null.
        val _tmp: String? =
            __sLDatabaseTypeConverters.fromStringList(entity.removedProgramDefinitions)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
        val _tmp_1: String? =
            __sLDatabaseTypeConverters.fromStringList(entity.removedWorkoutDefinitions)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        val _tmp_2: String? = __sLDatabaseTypeConverters.fromStringList(entity.removedWorkouts)
        if (_tmp_2 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_2)
        }
        val _tmp_3: String? = __sLDatabaseTypeConverters.fromStringList(entity.removedExercises)
        if (_tmp_3 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_3)
        }
        val _tmp_4: String? = __sLDatabaseTypeConverters.fromStringList(entity.removedPurchases)
        if (_tmp_4 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_4)
        }
      }
    }
  }

  /**
   * The flags ask for a writable connection and wrap the single insert in a transaction.
   */
  public override fun insertOrUpdate(removedData: `RemovedData`): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRemovedData.insert(_connection, removedData)
  }

  public override fun `get`(): `RemovedData`? {
    val _sql: String = "SELECT * FROM removed_data LIMIT 1"
    // Uses a read-only connection and no transaction. The block's return value becomes get's
    // result.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every path, including when a column lookup or a
      // null conversion throws.
      try {
        // Each index is resolved by name before stepping, so a missing column throws at once
        // rather than reading the wrong data.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfRemovedProgramDefinitions: Int = getColumnIndexOrThrow(_stmt, "removedProgramDefinitions")
        val _columnIndexOfRemovedWorkoutDefinitions: Int = getColumnIndexOrThrow(_stmt, "removedWorkoutDefinitions")
        val _columnIndexOfRemovedWorkouts: Int = getColumnIndexOrThrow(_stmt, "removedWorkouts")
        val _columnIndexOfRemovedExercises: Int = getColumnIndexOrThrow(_stmt, "removedExercises")
        val _columnIndexOfRemovedPurchases: Int = getColumnIndexOrThrow(_stmt, "removedPurchases")
        val _result: `RemovedData`?
        if (_stmt.step()) {
          val _tmpId: Int
          // The column is read as a Long and narrowed with toInt, which keeps the low 32 bits. A
          // stored 4294967301 would come back as 5.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpRemovedProgramDefinitions: List<String>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfRemovedProgramDefinitions)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfRemovedProgramDefinitions)
          }
          // A NULL column reaches toListString as null. If the converter returns null, error
          // throws IllegalStateException, because the entity field is a non-null List. The same
          // check repeats for the four lists below.
          val _tmp_1: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpRemovedProgramDefinitions = _tmp_1
          }
          val _tmpRemovedWorkoutDefinitions: List<String>
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfRemovedWorkoutDefinitions)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfRemovedWorkoutDefinitions)
          }
          val _tmp_3: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpRemovedWorkoutDefinitions = _tmp_3
          }
          val _tmpRemovedWorkouts: List<String>
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfRemovedWorkouts)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfRemovedWorkouts)
          }
          val _tmp_5: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpRemovedWorkouts = _tmp_5
          }
          val _tmpRemovedExercises: List<String>
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfRemovedExercises)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfRemovedExercises)
          }
          val _tmp_7: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp_6)
          if (_tmp_7 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpRemovedExercises = _tmp_7
          }
          val _tmpRemovedPurchases: List<String>
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfRemovedPurchases)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfRemovedPurchases)
          }
          val _tmp_9: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp_8)
          if (_tmp_9 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpRemovedPurchases = _tmp_9
          }
          // Arguments are positional: id, then program definitions, workout definitions, workouts,
          // exercises and purchases. All lists share one type, so swapping two would still
          // compile.
          _result =
              `RemovedData`(_tmpId, _tmpRemovedProgramDefinitions, _tmpRemovedWorkoutDefinitions, _tmpRemovedWorkouts, _tmpRemovedExercises, _tmpRemovedPurchases)
        } else {
          // step returned false, so the table is empty and get returns null. Rows after the first
          // are never read.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because the only converter used, SLDatabaseTypeConverters, is constructed by this
     * class itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
