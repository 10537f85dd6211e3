/*
 * Stores and reads per-exercise weight overrides in the exercise_weight_overrides table, with rows
 * matched by exerciseId and the weight kept as text. Writes go through two adapters built once in
 * init, which turn an entity into bound SQL parameters. Each read prepares its own SELECT, finds
 * the two columns by name and rebuilds the entities row by row. One SLDatabaseTypeConverters
 * instance serves both directions, turning Weight into text on write and text back into Weight on
 * read. Every call runs blocking through performBlocking, except observe, which returns a Flow
 * that re-runs its query.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.sqlite.SQLiteStatement
import com.belvaro.lib.core.internal.db.room.SLDatabaseTypeConverters
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class ExerciseWeightOverrideDao_Impl(
  __db: RoomDatabase,
) : ExerciseWeightOverrideDao {
  private val __db: RoomDatabase

  /**
   * The converter is created here rather than supplied by the database, and the same instance
   * serves the insert adapter and all four read paths.
   */
  private val __sLDatabaseTypeConverters: SLDatabaseTypeConverters = SLDatabaseTypeConverters()

  private val __insertAdapterOfExerciseWeightOverride: EntityInsertAdapter<ExerciseWeightOverride>

  private val __deleteAdapterOfExerciseWeightOverride: EntityDeleteOrUpdateAdapter<ExerciseWeightOverride>
  init {
    this.__db = __db
    this.__insertAdapterOfExerciseWeightOverride = object : EntityInsertAdapter<ExerciseWeightOverride>() {
      // OR REPLACE means an insert that clashes with an existing row on a unique key removes that
      // row and writes the new one, so insertOrUpdate needs no prior lookup; bind below fills the
      // placeholders in column order.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `exercise_weight_overrides` (`exerciseId`,`weightOverride`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseWeightOverride) {
        statement.bindText(1, entity.exerciseId)
        // The weight is written as text; when the converter yields null, parameter 2 is bound as
        // SQL NULL instead.
        val _tmp: String? = this@ExerciseWeightOverrideDao_Impl.__sLDatabaseTypeConverters.fromWeight(entity.weightOverride)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp)
        }
      }
    }
    this.__deleteAdapterOfExerciseWeightOverride = object : EntityDeleteOrUpdateAdapter<ExerciseWeightOverride>() {
      // Only exerciseId is bound, so a delete matches by id alone and ignores the weight in the
      // entity passed in; when no row matches, nothing is removed and no error is raised.
      protected override fun createQuery(): String = "DELETE FROM `exercise_weight_overrides` WHERE `exerciseId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseWeightOverride) {
        statement.bindText(1, entity.exerciseId)
      }
    }
  }

  public override fun insertOrUpdate(exerciseWeightOverride: ExerciseWeightOverride) {
    // Writes pass read-only false and in-transaction true, so the insert runs inside a transaction
    // that is rolled back if it throws.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfExerciseWeightOverride.insert(_connection, exerciseWeightOverride)
    }
  }

  public override fun delete(exerciseWeightOverride: ExerciseWeightOverride) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfExerciseWeightOverride.handle(_connection, exerciseWeightOverride)
    }
  }

  public override fun delete(exerciseWeightOverrides: List<ExerciseWeightOverride>) {
    // handleMultiple runs the delete statement once per entity inside the one transaction, so if
    // any delete throws, none of them stay applied; an empty list changes nothing.
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfExerciseWeightOverride.handleMultiple(_connection, exerciseWeightOverrides)
    }
  }

  public override fun insertOrUpdate(exerciseWeightOverrides: List<ExerciseWeightOverride>) {
    // Each entity gets its own INSERT OR REPLACE within one transaction, for example three
    // entities give three executions that commit together.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfExerciseWeightOverride.insert(_connection, exerciseWeightOverrides)
    }
  }

  public override fun get(exerciseId: String): ExerciseWeightOverride? {
    // LIMIT 1 stops after the first match; when no row has this id, step returns false and the
    // method returns null.
    val _sql: String = "SELECT * FROM exercise_weight_overrides WHERE exerciseId = ? LIMIT 1"
    // Reads pass read-only true and run without a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, exerciseId)
        // Column positions are looked up by name from SELECT *, so they do not depend on the
        // table's column order; a missing column throws.
        val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
        val _columnIndexOfWeightOverride: Int = getColumnIndexOrThrow(_stmt, "weightOverride")
        val _result: ExerciseWeightOverride?
        if (_stmt.step()) {
          val _tmpExerciseId: String
          _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
          val _tmpWeightOverride: Weight?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightOverride)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightOverride)
          }
          // toWeight receives null for a NULL column; whenever it returns null, error throws
          // IllegalStateException and the whole call fails instead of returning an entity.
          val _tmp_1: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.belvaro.lib.core.temp.`data`.model.base.Weight', but it was NULL.")
          } else {
            _tmpWeightOverride = _tmp_1
          }
          _result = ExerciseWeightOverride(_tmpExerciseId, _tmpWeightOverride)
        } else {
          _result = null
        }
        return@performBlocking _result
      } finally {
        // Closing in finally releases the statement whether the read returns or throws.
        _stmt.close()
      }
    }
  }

  public override fun get(exerciseIds: List<String>): List<ExerciseWeightOverride> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM exercise_weight_overrides WHERE exerciseId IN (")
    val _inputSize: Int = exerciseIds.size
    // appendPlaceholders writes one ? per id, comma-separated: for three ids the SQL ends in IN
    // (?,?,?), and the loop below binds them at indices 1, 2 and 3.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in exerciseIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
        val _columnIndexOfWeightOverride: Int = getColumnIndexOrThrow(_stmt, "weightOverride")
        val _result: MutableList<ExerciseWeightOverride> = mutableListOf<ExerciseWeightOverride>()
        // Rows come back in the order SQLite yields them, not the order of exerciseIds; ids with
        // no row are absent, and an id repeated in the input still matches each stored row once.
        while (_stmt.step()) {
          val _item_1: ExerciseWeightOverride
          val _tmpExerciseId: String
          _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
          val _tmpWeightOverride: Weight?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightOverride)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightOverride)
          }
          // One row whose weight does not convert aborts the whole list; no partial result is
          // returned.
          val _tmp_1: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.belvaro.lib.core.temp.`data`.model.base.Weight', but it was NULL.")
          } else {
            _tmpWeightOverride = _tmp_1
          }
          _item_1 = ExerciseWeightOverride(_tmpExerciseId, _tmpWeightOverride)
          _result.add(_item_1)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAll(): List<ExerciseWeightOverride> {
    // Returns every row; an empty table gives an empty list.
    val _sql: String = "SELECT * FROM exercise_weight_overrides"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
        val _columnIndexOfWeightOverride: Int = getColumnIndexOrThrow(_stmt, "weightOverride")
        val _result: MutableList<ExerciseWeightOverride> = mutableListOf<ExerciseWeightOverride>()
        while (_stmt.step()) {
          val _item: ExerciseWeightOverride
          val _tmpExerciseId: String
          _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
          val _tmpWeightOverride: Weight?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightOverride)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightOverride)
          }
          val _tmp_1: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.belvaro.lib.core.temp.`data`.model.base.Weight', but it was NULL.")
          } else {
            _tmpWeightOverride = _tmp_1
          }
          _item = ExerciseWeightOverride(_tmpExerciseId, _tmpWeightOverride)
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "DELETE FROM exercise_weight_overrides"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE to completion; an empty table is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observe(): Flow<List<ExerciseWeightOverride>> {
    val _sql: String = "SELECT * FROM exercise_weight_overrides"
    // createFlow watches the named table and re-runs this block after writes to it, emitting a
    // fresh list each time; the query first runs when the Flow is collected, not when observe is
    // called.
    return createFlow(__db, false, arrayOf("exercise_weight_overrides")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
        val _columnIndexOfWeightOverride: Int = getColumnIndexOrThrow(_stmt, "weightOverride")
        val _result: MutableList<ExerciseWeightOverride> = mutableListOf<ExerciseWeightOverride>()
        while (_stmt.step()) {
          val _item: ExerciseWeightOverride
          val _tmpExerciseId: String
          _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
          val _tmpWeightOverride: Weight?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightOverride)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightOverride)
          }
          // A weight that does not convert makes this block throw, and the exception reaches the
          // Flow's collector.
          val _tmp_1: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.belvaro.lib.core.temp.`data`.model.base.Weight', but it was NULL.")
          } else {
            _tmpWeightOverride = _tmp_1
          }
          _item = ExerciseWeightOverride(_tmpExerciseId, _tmpWeightOverride)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list; the only converter used here is the one this class creates in its own
     * field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
