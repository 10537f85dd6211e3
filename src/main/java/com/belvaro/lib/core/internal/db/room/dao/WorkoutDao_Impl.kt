/*
 * Stores, loads and deletes Workout records in the workouts table of a Room database, and exposes
 * the table as a Flow that re-queries when the table changes. Writes go through two adapters: an
 * insert adapter that maps each Workout field onto ten bound parameters, and a delete adapter that
 * binds only the id. Reads prepare a SELECT, look up every column index by name once, then step
 * through the rows and rebuild Workout objects. The text columns for definition, bodyweight and
 * exercises are turned back into objects through one shared SLDatabaseTypeConverters instance.
 * Every operation runs on a connection lent by performBlocking or createFlow, and each statement
 * prepared here is closed in a finally block.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.belvaro.lib.core.internal.db.room.SLDatabaseTypeConverters
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements WorkoutDao against the given RoomDatabase. Every call borrows a connection from it
 * rather than holding one, so the class keeps no connection state between calls.
 */
@Suppress("ktlint")
class WorkoutDao_Impl(
  private val __db: RoomDatabase,
) : WorkoutDao {
  /**
   * One converter instance serves both the insert adapter and all four read paths, so the text
   * written for definition, bodyweight and exercises is read back by the matching to-methods of
   * the same object.
   */
  private val sLDatabaseTypeConverters = SLDatabaseTypeConverters()

  /**
   * Binds a Workout to the ten placeholders in column order. The placeholder positions in bind
   * must match the column list in createQuery, because a mismatch would store values in the wrong
   * columns without any error.
   */
  private val insertAdapterOfWorkout: EntityInsertAdapter<Workout> =
      object : EntityInsertAdapter<Workout>() {
        // OR REPLACE makes this an upsert. When the new row clashes with an existing one on a
        // uniqueness constraint, SQLite deletes the old row and inserts this one, so every column
        // of that row is replaced rather than the insert failing.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `workouts` (`id`,`start`,`finish`,`definition`,`note`,`bodyweight`,`sourceProgram`,`kilocalories`,`exercises`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: Workout) {
          // The id is bound as text with no null branch because Workout.id is read as a non-null
          // String. Every other column except isDirty can be stored as NULL.
          statement.bindText(1, entity.id)
          val _tmpStart: Long? = entity.start
          if (_tmpStart == null) {
            statement.bindNull(2)
          } else {
            statement.bindLong(2, _tmpStart)
          }
          val _tmpFinish: Long? = entity.finish
          if (_tmpFinish == null) {
            statement.bindNull(3)
          } else {
            statement.bindLong(3, _tmpFinish)
          }
          // Complex fields are first turned into text by the converter. Whether the column gets
          // NULL depends on what the converter returns, not directly on whether the field itself
          // was null.
          val _tmp: WorkoutDefinition? = entity.definition
          val _tmp_1: String? = sLDatabaseTypeConverters.fromWorkoutDefinition(_tmp)
          if (_tmp_1 == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmp_1)
          }
          val _tmpNote: String? = entity.note
          if (_tmpNote == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpNote)
          }
          val _tmp_2: Weight? = entity.bodyweight
          val _tmp_3: String? = sLDatabaseTypeConverters.fromWeight(_tmp_2)
          if (_tmp_3 == null) {
            statement.bindNull(6)
          } else {
            statement.bindText(6, _tmp_3)
          }
          val _tmpSourceProgram: String? = entity.sourceProgram
          if (_tmpSourceProgram == null) {
            statement.bindNull(7)
          } else {
            statement.bindText(7, _tmpSourceProgram)
          }
          // SQLite has one integer storage class, so the Int is widened to Long for binding. For
          // example, 350 is bound as 350L and read back by toInt as 350.
          val _tmpKilocalories: Int? = entity.kilocalories
          if (_tmpKilocalories == null) {
            statement.bindNull(8)
          } else {
            statement.bindLong(8, _tmpKilocalories.toLong())
          }
          // The exercise list is stored as a single text value in one column, so a change to any
          // exercise rewrites the whole column for that workout.
          val _tmp_4: List<Exercise>? = entity.exercises
          val _tmp_5: String? = sLDatabaseTypeConverters.fromExerciseList(_tmp_4)
          if (_tmp_5 == null) {
            statement.bindNull(9)
          } else {
            statement.bindText(9, _tmp_5)
          }
          // The Boolean is stored as 1 or 0. getDirty filters on isDirty = 1, which matches
          // exactly the rows written with isDirty true.
          val _tmp_6: Int = if (entity.isDirty) 1 else 0
          statement.bindLong(10, _tmp_6.toLong())
        }
      }

  /**
   * Deletes match only on the id column, so the other fields of the passed Workout do not affect
   * which row goes. An id with no matching row deletes nothing and raises no error.
   */
  private val deleteAdapterOfWorkout: EntityDeleteOrUpdateAdapter<Workout> =
      object : EntityDeleteOrUpdateAdapter<Workout>() {
        protected override fun createQuery(): String = "DELETE FROM `workouts` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: Workout) {
          statement.bindText(1, entity.id)
        }
      }

  /**
   * Runs on a writable connection inside a transaction. The affected-row count from handle is
   * dropped because the method returns Unit.
   */
  public override fun delete(workout: Workout): Unit = performBlocking(__db, false, true) { _connection ->
    deleteAdapterOfWorkout.handle(_connection, workout)
  }

  /**
   * Deletes each workout in the list by its id within one transaction, so the list's rows
   * disappear together. An empty list deletes nothing.
   */
  public override fun delete(workouts: List<Workout>): Unit = performBlocking(__db, false, true) { _connection ->
    deleteAdapterOfWorkout.handleMultiple(_connection, workouts)
  }

  /**
   * Removes every row but keeps the table, so collectors of observe then receive an empty list.
   */
  public override fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM workouts"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no result rows, so a single step is enough to execute it.
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when the step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the workout with this id, or null. The read runs on a read-only connection without a
   * transaction. For example, an id that was never inserted makes the first step return false, so
   * the method returns null.
   */
  public override fun get(id: String): Workout? {
    val _sql: String = "SELECT * FROM workouts WHERE id = ? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the id to the single placeholder. Parameter indexes start at 1.
        _stmt.bindText(_argIndex, id)
        // Indexes are resolved by name once before stepping, because SELECT * leaves the column
        // order to the table definition. getColumnIndexOrThrow throws if a name is absent, so a
        // table lacking one of these columns fails here instead of reading the wrong column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfFinish: Int = getColumnIndexOrThrow(_stmt, "finish")
        val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfBodyweight: Int = getColumnIndexOrThrow(_stmt, "bodyweight")
        val _columnIndexOfSourceProgram: Int = getColumnIndexOrThrow(_stmt, "sourceProgram")
        val _columnIndexOfKilocalories: Int = getColumnIndexOrThrow(_stmt, "kilocalories")
        val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: Workout?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpStart: Long?
          if (_stmt.isNull(_columnIndexOfStart)) {
            _tmpStart = null
          } else {
            _tmpStart = _stmt.getLong(_columnIndexOfStart)
          }
          val _tmpFinish: Long?
          if (_stmt.isNull(_columnIndexOfFinish)) {
            _tmpFinish = null
          } else {
            _tmpFinish = _stmt.getLong(_columnIndexOfFinish)
          }
          val _tmpDefinition: WorkoutDefinition?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfDefinition)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfDefinition)
          }
          // The converter receives null when the column is NULL, so its own handling of null
          // decides what the Workout gets.
          _tmpDefinition = sLDatabaseTypeConverters.toWorkoutDefinition(_tmp)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpBodyweight: Weight?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBodyweight)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBodyweight)
          }
          _tmpBodyweight = sLDatabaseTypeConverters.toWeight(_tmp_1)
          val _tmpSourceProgram: String?
          if (_stmt.isNull(_columnIndexOfSourceProgram)) {
            _tmpSourceProgram = null
          } else {
            _tmpSourceProgram = _stmt.getText(_columnIndexOfSourceProgram)
          }
          val _tmpKilocalories: Int?
          if (_stmt.isNull(_columnIndexOfKilocalories)) {
            _tmpKilocalories = null
          } else {
            // Read as Long and narrowed with toInt, the reverse of the widening done on insert.
            _tmpKilocalories = _stmt.getLong(_columnIndexOfKilocalories).toInt()
          }
          val _tmpExercises: List<Exercise>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfExercises)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfExercises)
          }
          _tmpExercises = sLDatabaseTypeConverters.toExerciseList(_tmp_2)
          val _tmpIsDirty: Boolean
          // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          _result = Workout(_tmpId,_tmpStart,_tmpFinish,_tmpDefinition,_tmpNote,_tmpBodyweight,_tmpSourceProgram,_tmpKilocalories,_tmpExercises,_tmpIsDirty)
        } else {
          // A missing row gives null rather than an exception.
          _result = null
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads every row into a new list. There is no ORDER BY, so the order is whatever SQLite
   * returns, and an empty table gives an empty list.
   */
  public override fun getAll(): List<Workout> {
    val _sql: String = "SELECT * FROM workouts"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfFinish: Int = getColumnIndexOrThrow(_stmt, "finish")
        val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfBodyweight: Int = getColumnIndexOrThrow(_stmt, "bodyweight")
        val _columnIndexOfSourceProgram: Int = getColumnIndexOrThrow(_stmt, "sourceProgram")
        val _columnIndexOfKilocalories: Int = getColumnIndexOrThrow(_stmt, "kilocalories")
        val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<Workout> = mutableListOf()
        // Each step advances to the next row, and the loop ends when step returns false. The list
        // therefore holds one Workout per row.
        while (_stmt.step()) {
          val _item: Workout
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpStart: Long?
          if (_stmt.isNull(_columnIndexOfStart)) {
            _tmpStart = null
          } else {
            _tmpStart = _stmt.getLong(_columnIndexOfStart)
          }
          val _tmpFinish: Long?
          if (_stmt.isNull(_columnIndexOfFinish)) {
            _tmpFinish = null
          } else {
            _tmpFinish = _stmt.getLong(_columnIndexOfFinish)
          }
          val _tmpDefinition: WorkoutDefinition?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfDefinition)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfDefinition)
          }
          _tmpDefinition = sLDatabaseTypeConverters.toWorkoutDefinition(_tmp)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpBodyweight: Weight?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBodyweight)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBodyweight)
          }
          _tmpBodyweight = sLDatabaseTypeConverters.toWeight(_tmp_1)
          val _tmpSourceProgram: String?
          if (_stmt.isNull(_columnIndexOfSourceProgram)) {
            _tmpSourceProgram = null
          } else {
            _tmpSourceProgram = _stmt.getText(_columnIndexOfSourceProgram)
          }
          val _tmpKilocalories: Int?
          if (_stmt.isNull(_columnIndexOfKilocalories)) {
            _tmpKilocalories = null
          } else {
            _tmpKilocalories = _stmt.getLong(_columnIndexOfKilocalories).toInt()
          }
          val _tmpExercises: List<Exercise>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfExercises)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfExercises)
          }
          _tmpExercises = sLDatabaseTypeConverters.toExerciseList(_tmp_2)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          _item = Workout(_tmpId,_tmpStart,_tmpFinish,_tmpDefinition,_tmpNote,_tmpBodyweight,_tmpSourceProgram,_tmpKilocalories,_tmpExercises,_tmpIsDirty)
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only workouts whose isDirty column equals 1. The row mapping repeats the one in
   * getAll, so a column change must be made in all four read paths and in the insert adapter.
   */
  public override fun getDirty(): List<Workout> {
    val _sql: String = "SELECT * FROM workouts WHERE isDirty = 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfFinish: Int = getColumnIndexOrThrow(_stmt, "finish")
        val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfBodyweight: Int = getColumnIndexOrThrow(_stmt, "bodyweight")
        val _columnIndexOfSourceProgram: Int = getColumnIndexOrThrow(_stmt, "sourceProgram")
        val _columnIndexOfKilocalories: Int = getColumnIndexOrThrow(_stmt, "kilocalories")
        val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<Workout> = mutableListOf()
        while (_stmt.step()) {
          val _item: Workout
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpStart: Long?
          if (_stmt.isNull(_columnIndexOfStart)) {
            _tmpStart = null
          } else {
            _tmpStart = _stmt.getLong(_columnIndexOfStart)
          }
          val _tmpFinish: Long?
          if (_stmt.isNull(_columnIndexOfFinish)) {
            _tmpFinish = null
          } else {
            _tmpFinish = _stmt.getLong(_columnIndexOfFinish)
          }
          val _tmpDefinition: WorkoutDefinition?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfDefinition)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfDefinition)
          }
          _tmpDefinition = sLDatabaseTypeConverters.toWorkoutDefinition(_tmp)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpBodyweight: Weight?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBodyweight)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBodyweight)
          }
          _tmpBodyweight = sLDatabaseTypeConverters.toWeight(_tmp_1)
          val _tmpSourceProgram: String?
          if (_stmt.isNull(_columnIndexOfSourceProgram)) {
            _tmpSourceProgram = null
          } else {
            _tmpSourceProgram = _stmt.getText(_columnIndexOfSourceProgram)
          }
          val _tmpKilocalories: Int?
          if (_stmt.isNull(_columnIndexOfKilocalories)) {
            _tmpKilocalories = null
          } else {
            _tmpKilocalories = _stmt.getLong(_columnIndexOfKilocalories).toInt()
          }
          val _tmpExercises: List<Exercise>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfExercises)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfExercises)
          }
          _tmpExercises = sLDatabaseTypeConverters.toExerciseList(_tmp_2)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          _item = Workout(_tmpId,_tmpStart,_tmpFinish,_tmpDefinition,_tmpNote,_tmpBodyweight,_tmpSourceProgram,_tmpKilocalories,_tmpExercises,_tmpIsDirty)
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Upserts one workout inside a transaction on a writable connection.
   */
  public override fun insertOrUpdate(workout: Workout): Unit = performBlocking(__db, false, true) { _connection ->
    insertAdapterOfWorkout.insert(_connection, workout)
  }

  /**
   * Upserts the whole list inside one transaction, binding and executing each element in turn. If
   * two elements clash on a uniqueness constraint, the later one replaces the earlier.
   */
  public override fun insertOrUpdate(workouts: List<Workout>): Unit = performBlocking(__db, false, true) { _connection ->
    insertAdapterOfWorkout.insert(_connection, workouts)
  }

  /**
   * Returns a Flow of the full table. Collecting it runs the query, then runs it again whenever
   * Room marks the workouts table as changed, for example after insertOrUpdate, delete or
   * deleteAll here.
   */
  public override fun observe(): Flow<List<Workout>> {
    val _sql: String = "SELECT * FROM workouts"
    // The array names the tables whose changes trigger a new query. A join to another table added
    // to this SQL would not be tracked unless that table's name is added here too.
    return createFlow(__db, false, arrayOf("workouts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
        val _columnIndexOfFinish: Int = getColumnIndexOrThrow(_stmt, "finish")
        val _columnIndexOfDefinition: Int = getColumnIndexOrThrow(_stmt, "definition")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfBodyweight: Int = getColumnIndexOrThrow(_stmt, "bodyweight")
        val _columnIndexOfSourceProgram: Int = getColumnIndexOrThrow(_stmt, "sourceProgram")
        val _columnIndexOfKilocalories: Int = getColumnIndexOrThrow(_stmt, "kilocalories")
        val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<Workout> = mutableListOf()
        while (_stmt.step()) {
          val _item: Workout
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpStart: Long?
          if (_stmt.isNull(_columnIndexOfStart)) {
            _tmpStart = null
          } else {
            _tmpStart = _stmt.getLong(_columnIndexOfStart)
          }
          val _tmpFinish: Long?
          if (_stmt.isNull(_columnIndexOfFinish)) {
            _tmpFinish = null
          } else {
            _tmpFinish = _stmt.getLong(_columnIndexOfFinish)
          }
          val _tmpDefinition: WorkoutDefinition?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfDefinition)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfDefinition)
          }
          _tmpDefinition = sLDatabaseTypeConverters.toWorkoutDefinition(_tmp)
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpBodyweight: Weight?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfBodyweight)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfBodyweight)
          }
          _tmpBodyweight = sLDatabaseTypeConverters.toWeight(_tmp_1)
          val _tmpSourceProgram: String?
          if (_stmt.isNull(_columnIndexOfSourceProgram)) {
            _tmpSourceProgram = null
          } else {
            _tmpSourceProgram = _stmt.getText(_columnIndexOfSourceProgram)
          }
          val _tmpKilocalories: Int?
          if (_stmt.isNull(_columnIndexOfKilocalories)) {
            _tmpKilocalories = null
          } else {
            _tmpKilocalories = _stmt.getLong(_columnIndexOfKilocalories).toInt()
          }
          val _tmpExercises: List<Exercise>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfExercises)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfExercises)
          }
          _tmpExercises = sLDatabaseTypeConverters.toExerciseList(_tmp_2)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          _item = Workout(_tmpId,_tmpStart,_tmpFinish,_tmpDefinition,_tmpNote,_tmpBodyweight,_tmpSourceProgram,_tmpKilocalories,_tmpExercises,_tmpIsDirty)
          _result.add(_item)
        }
        // Each emission is a fresh list holding all rows at that moment, not only the changed
        // ones.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists no converter classes for the database to supply, because SLDatabaseTypeConverters is
     * constructed directly in this class's own field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
