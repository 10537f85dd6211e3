/*
 * Maps ProgramDefinition objects to rows of the program_definitions table and back through Room's
 * SQLite statement API. Writes go through two adapters built once in init: an INSERT OR REPLACE
 * adapter that binds all ten columns, and a delete adapter keyed on id. Both adapters and all
 * readers share one SLDatabaseTypeConverters instance, which turns list fields into text. Each
 * write runs blocking inside a write transaction. get, getAll and getDirty run blocking read-only
 * queries, and observe returns a Flow that reruns its query when program_definitions changes. All
 * four readers repeat the same column-to-field decoding, so a change to any column must be made in
 * every reader and in the insert binding.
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
import com.belvaro.lib.core.temp.data.model.settings.WeekdayType
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ktlint")
public class ProgramDefinitionDao_Impl(
  __db: RoomDatabase,
) : ProgramDefinitionDao {
  /**
   * Every operation in this class runs against this database. It is assigned in init from the
   * constructor parameter of the same name.
   */
  private val __db: RoomDatabase

  /**
   * A single instance serves both the insert binding and every reader, so lists are encoded on
   * write and decoded on read by the same converter object.
   */
  private val __sLDatabaseTypeConverters: SLDatabaseTypeConverters =
      SLDatabaseTypeConverters()

  /**
   * Built once in init and reused by both insertOrUpdate overloads.
   */
  private val __insertAdapterOfProgramDefinition: EntityInsertAdapter<ProgramDefinition>

  /**
   * Built once in init and reused by both delete overloads. It binds only the id, so the other
   * fields of the entity passed in do not matter.
   */
  private val __deleteAdapterOfProgramDefinition: EntityDeleteOrUpdateAdapter<ProgramDefinition>

  init {
    this.__db = __db
    this.__insertAdapterOfProgramDefinition = object : EntityInsertAdapter<ProgramDefinition>() {
      // OR REPLACE makes an insert that conflicts with an existing row overwrite that row instead
      // of failing, so insertOrUpdate needs no separate update statement. The ten placeholders are
      // filled by position in bind below, so the column order here and the indices there must stay
      // in step.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `program_definitions` (`id`,`name`,`scheduledDaysPerWeek`,`scheduledRestDays`,`workoutDays`,`workoutIds`,`workouts`,`resetToFirstWorkout`,`startDate`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProgramDefinition) {
        // id and name are non-null in the model, so they are bound as text with no null branch.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        // Nullable numbers become SQL NULL when absent. SQLite binding takes only Long, so the Int
        // is widened first.
        val _tmpScheduledDaysPerWeek: Int? = entity.scheduledDaysPerWeek
        if (_tmpScheduledDaysPerWeek == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpScheduledDaysPerWeek.toLong())
        }
        val _tmpScheduledRestDays: Int? = entity.scheduledRestDays
        if (_tmpScheduledRestDays == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpScheduledRestDays.toLong())
        }
        val _tmpWorkoutDays: List<WeekdayType>? = entity.workoutDays
        // The weekday list is stored as text produced by the converter. Whenever the converter
        // returns null, the column gets SQL NULL.
        val _tmp: String? = __sLDatabaseTypeConverters.fromWeekdayTypeList(_tmpWorkoutDays)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        // Every reader treats a null result of toListString for this column as an error. A value
        // stored here must therefore decode back to a non-null list, or later reads of the row
        // will throw.
        val _tmp_1: String? = __sLDatabaseTypeConverters.fromStringList(entity.workoutIds)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_1)
        }
        val _tmpWorkouts: List<WorkoutDefinition>? = entity.workouts
        // Nested workout definitions are kept as one text value in this row, not in a separate
        // table, so they are replaced as a whole on each upsert.
        val _tmp_2: String? = __sLDatabaseTypeConverters.fromWorkoutDefinitionList(_tmpWorkouts)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_2)
        }
        val _tmpResetToFirstWorkout: Boolean? = entity.resetToFirstWorkout
        // A nullable Boolean keeps three states in the column: null becomes NULL, true becomes 1
        // and false becomes 0.
        val _tmp_3: Int? = if (_tmpResetToFirstWorkout == null) {
          null
        } else {
          if (_tmpResetToFirstWorkout) 1 else 0
        }
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_3.toLong())
        }
        // The start date is stored exactly as the Long held in the model; no conversion is
        // applied.
        val _tmpStartDate: Long? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpStartDate)
        }
        // isDirty is non-null and is always written as 0 or 1. getDirty filters on isDirty = 1, so
        // the encoding of true as 1 is what makes dirty rows visible to it.
        val _tmp_4: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
      }
    }
    this.__deleteAdapterOfProgramDefinition = object : EntityDeleteOrUpdateAdapter<ProgramDefinition>() {
      // Matching is by id only; a definition whose id has no row deletes nothing.
      protected override fun createQuery(): String = "DELETE FROM `program_definitions` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProgramDefinition) {
        statement.bindText(1, entity.id)
      }
    }
  }

  /**
   * performBlocking with read-only false and in-transaction true blocks the calling thread until
   * the insert has committed.
   */
  public override fun insertOrUpdate(programDefinition: ProgramDefinition): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfProgramDefinition.insert(_connection, programDefinition)
  }

  /**
   * The whole list is inserted inside one transaction. An exception partway through rolls back the
   * rows already written in this call, and an empty list writes nothing.
   */
  public override fun insertOrUpdate(programDefinitions: List<ProgramDefinition>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfProgramDefinition.insert(_connection, programDefinitions)
  }

  /**
   * The count of deleted rows returned by handle is discarded, so callers cannot tell whether a
   * row existed.
   */
  public override fun delete(programDefinition: ProgramDefinition): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfProgramDefinition.handle(_connection, programDefinition)
  }

  /**
   * All deletes run in one transaction, with one DELETE executed per element of the list.
   */
  public override fun delete(programDefinitions: List<ProgramDefinition>): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfProgramDefinition.handleMultiple(_connection, programDefinitions)
  }

  /**
   * Removes every row, since there is no WHERE clause. It runs in a write transaction, like the
   * other writes.
   */
  public override fun deleteAll() {
    val _sql: String = "DELETE FROM program_definitions"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE yields no result rows, so a single step executes it and the return value is
        // ignored.
        _stmt.step()
      } finally {
        // Closing in finally releases the prepared statement even when step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row whose id matches, or null when there is none.
   */
  public override fun get(id: String): ProgramDefinition? {
    // LIMIT 1 stops the scan at the first match, so at most one row is decoded.
    val _sql: String = "SELECT * FROM program_definitions WHERE id = ? LIMIT 1"
    // Read-only and outside a transaction, which is enough for a single SELECT.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is bound at position 1, which is the first index in SQLite's
        // 1-based binding.
        _stmt.bindText(_argIndex, id)
        // Column positions are looked up by name in the SELECT * result, and a missing column
        // throws. A renamed column therefore fails here instead of silently reading the wrong
        // field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfScheduledDaysPerWeek: Int = getColumnIndexOrThrow(_stmt, "scheduledDaysPerWeek")
        val _columnIndexOfScheduledRestDays: Int = getColumnIndexOrThrow(_stmt, "scheduledRestDays")
        val _columnIndexOfWorkoutDays: Int = getColumnIndexOrThrow(_stmt, "workoutDays")
        val _columnIndexOfWorkoutIds: Int = getColumnIndexOrThrow(_stmt, "workoutIds")
        val _columnIndexOfWorkouts: Int = getColumnIndexOrThrow(_stmt, "workouts")
        val _columnIndexOfResetToFirstWorkout: Int = getColumnIndexOrThrow(_stmt, "resetToFirstWorkout")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: ProgramDefinition?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpScheduledDaysPerWeek: Int?
          if (_stmt.isNull(_columnIndexOfScheduledDaysPerWeek)) {
            _tmpScheduledDaysPerWeek = null
          } else {
            // toInt keeps only the low 32 bits: a stored 4294967297 reads back as 1.
            _tmpScheduledDaysPerWeek = _stmt.getLong(_columnIndexOfScheduledDaysPerWeek).toInt()
          }
          val _tmpScheduledRestDays: Int?
          if (_stmt.isNull(_columnIndexOfScheduledRestDays)) {
            _tmpScheduledRestDays = null
          } else {
            _tmpScheduledRestDays = _stmt.getLong(_columnIndexOfScheduledRestDays).toInt()
          }
          val _tmpWorkoutDays: List<WeekdayType>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWorkoutDays)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWorkoutDays)
          }
          // The converter is called even when the column was NULL, so what a missing weekday list
          // becomes is decided by the converter, not here.
          _tmpWorkoutDays = __sLDatabaseTypeConverters.toWeekdayType(_tmp)
          val _tmpWorkoutIds: List<String>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfWorkoutIds)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfWorkoutIds)
          }
          val _tmp_2: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp_1)
          if (_tmp_2 == null) {
            // workoutIds is non-null in the model. A null decode throws IllegalStateException
            // through error() and aborts the whole get call.
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpWorkoutIds = _tmp_2
          }
          val _tmpWorkouts: List<WorkoutDefinition>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfWorkouts)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfWorkouts)
          }
          // As with the weekday list, the converter decides what a NULL column turns into.
          _tmpWorkouts = __sLDatabaseTypeConverters.toWorkoutDefinitionList(_tmp_3)
          val _tmpResetToFirstWorkout: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfResetToFirstWorkout)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfResetToFirstWorkout).toInt()
          }
          // Any nonzero value reads as true, so a stored 2 becomes true. A NULL value reads back
          // as null, not as false.
          _tmpResetToFirstWorkout = if (_tmp_4 == null) null else _tmp_4 != 0
          val _tmpStartDate: Long?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          }
          val _tmpIsDirty: Boolean
          val _tmp_5: Int
          // There is no null check, so a NULL isDirty value reads as 0 and becomes false.
          _tmp_5 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_5 != 0
          // The model is built from the decoded locals only after every column has been read
          // without error.
          _result = ProgramDefinition(
            id = _tmpId,
            name = _tmpName,
            scheduledDaysPerWeek = _tmpScheduledDaysPerWeek,
            scheduledRestDays = _tmpScheduledRestDays,
            workoutDays = _tmpWorkoutDays,
            workoutIds = _tmpWorkoutIds,
            workouts = _tmpWorkouts,
            resetToFirstWorkout = _tmpResetToFirstWorkout,
            startDate = _tmpStartDate,
            isDirty = _tmpIsDirty,
          )
        } else {
          _result = null
        }
        // The labelled return leaves the lambda, and the finally block still closes the statement.
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Decodes the rows with the same rules as get. An empty table gives an empty list, not null.
   */
  public override fun getAll(): List<ProgramDefinition> {
    val _sql: String = "SELECT * FROM program_definitions"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfScheduledDaysPerWeek: Int = getColumnIndexOrThrow(_stmt, "scheduledDaysPerWeek")
        val _columnIndexOfScheduledRestDays: Int = getColumnIndexOrThrow(_stmt, "scheduledRestDays")
        val _columnIndexOfWorkoutDays: Int = getColumnIndexOrThrow(_stmt, "workoutDays")
        val _columnIndexOfWorkoutIds: Int = getColumnIndexOrThrow(_stmt, "workoutIds")
        val _columnIndexOfWorkouts: Int = getColumnIndexOrThrow(_stmt, "workouts")
        val _columnIndexOfResetToFirstWorkout: Int = getColumnIndexOrThrow(_stmt, "resetToFirstWorkout")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<ProgramDefinition> = mutableListOf()
        // One ProgramDefinition is built per row, in the order SQLite returns the rows; no ORDER
        // BY is given.
        while (_stmt.step()) {
          val _item: ProgramDefinition
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpScheduledDaysPerWeek: Int?
          if (_stmt.isNull(_columnIndexOfScheduledDaysPerWeek)) {
            _tmpScheduledDaysPerWeek = null
          } else {
            _tmpScheduledDaysPerWeek = _stmt.getLong(_columnIndexOfScheduledDaysPerWeek).toInt()
          }
          val _tmpScheduledRestDays: Int?
          if (_stmt.isNull(_columnIndexOfScheduledRestDays)) {
            _tmpScheduledRestDays = null
          } else {
            _tmpScheduledRestDays = _stmt.getLong(_columnIndexOfScheduledRestDays).toInt()
          }
          val _tmpWorkoutDays: List<WeekdayType>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWorkoutDays)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWorkoutDays)
          }
          _tmpWorkoutDays = __sLDatabaseTypeConverters.toWeekdayType(_tmp)
          val _tmpWorkoutIds: List<String>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfWorkoutIds)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfWorkoutIds)
          }
          val _tmp_2: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp_1)
          if (_tmp_2 == null) {
            // A single row whose workoutIds cannot be decoded makes the whole call throw, and no
            // partial list is returned.
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpWorkoutIds = _tmp_2
          }
          val _tmpWorkouts: List<WorkoutDefinition>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfWorkouts)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfWorkouts)
          }
          _tmpWorkouts = __sLDatabaseTypeConverters.toWorkoutDefinitionList(_tmp_3)
          val _tmpResetToFirstWorkout: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfResetToFirstWorkout)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfResetToFirstWorkout).toInt()
          }
          _tmpResetToFirstWorkout = if (_tmp_4 == null) null else _tmp_4 != 0
          val _tmpStartDate: Long?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          }
          val _tmpIsDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_5 != 0
          _item = ProgramDefinition(
            id = _tmpId,
            name = _tmpName,
            scheduledDaysPerWeek = _tmpScheduledDaysPerWeek,
            scheduledRestDays = _tmpScheduledRestDays,
            workoutDays = _tmpWorkoutDays,
            workoutIds = _tmpWorkoutIds,
            workouts = _tmpWorkouts,
            resetToFirstWorkout = _tmpResetToFirstWorkout,
            startDate = _tmpStartDate,
            isDirty = _tmpIsDirty,
          )
          // The list is filled row by row and returned only after step reports that no rows are
          // left.
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        // The statement is closed whether the loop finishes or a decoding error escapes.
        _stmt.close()
      }
    }
  }

  /**
   * Returns only the rows whose isDirty column is exactly 1.
   */
  public override fun getDirty(): List<ProgramDefinition> {
    // The insert binding writes isDirty only as 0 or 1, so this filter matches every row stored
    // with isDirty true.
    val _sql: String = "SELECT * FROM program_definitions WHERE isDirty = 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfScheduledDaysPerWeek: Int = getColumnIndexOrThrow(_stmt, "scheduledDaysPerWeek")
        val _columnIndexOfScheduledRestDays: Int = getColumnIndexOrThrow(_stmt, "scheduledRestDays")
        val _columnIndexOfWorkoutDays: Int = getColumnIndexOrThrow(_stmt, "workoutDays")
        val _columnIndexOfWorkoutIds: Int = getColumnIndexOrThrow(_stmt, "workoutIds")
        val _columnIndexOfWorkouts: Int = getColumnIndexOrThrow(_stmt, "workouts")
        val _columnIndexOfResetToFirstWorkout: Int = getColumnIndexOrThrow(_stmt, "resetToFirstWorkout")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        // Column indices are resolved once per query and then reused for every row.
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<ProgramDefinition> = mutableListOf()
        while (_stmt.step()) {
          val _item: ProgramDefinition
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpScheduledDaysPerWeek: Int?
          if (_stmt.isNull(_columnIndexOfScheduledDaysPerWeek)) {
            _tmpScheduledDaysPerWeek = null
          } else {
            _tmpScheduledDaysPerWeek = _stmt.getLong(_columnIndexOfScheduledDaysPerWeek).toInt()
          }
          val _tmpScheduledRestDays: Int?
          if (_stmt.isNull(_columnIndexOfScheduledRestDays)) {
            _tmpScheduledRestDays = null
          } else {
            _tmpScheduledRestDays = _stmt.getLong(_columnIndexOfScheduledRestDays).toInt()
          }
          val _tmpWorkoutDays: List<WeekdayType>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWorkoutDays)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWorkoutDays)
          }
          _tmpWorkoutDays = __sLDatabaseTypeConverters.toWeekdayType(_tmp)
          val _tmpWorkoutIds: List<String>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfWorkoutIds)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfWorkoutIds)
          }
          val _tmp_2: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpWorkoutIds = _tmp_2
          }
          val _tmpWorkouts: List<WorkoutDefinition>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfWorkouts)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfWorkouts)
          }
          _tmpWorkouts = __sLDatabaseTypeConverters.toWorkoutDefinitionList(_tmp_3)
          val _tmpResetToFirstWorkout: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfResetToFirstWorkout)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfResetToFirstWorkout).toInt()
          }
          _tmpResetToFirstWorkout = if (_tmp_4 == null) null else _tmp_4 != 0
          val _tmpStartDate: Long?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          }
          val _tmpIsDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          // Because of the WHERE clause, every row reaching this point holds 1, so isDirty is
          // always true here.
          _tmpIsDirty = _tmp_5 != 0
          _item = ProgramDefinition(
            id = _tmpId,
            name = _tmpName,
            scheduledDaysPerWeek = _tmpScheduledDaysPerWeek,
            scheduledRestDays = _tmpScheduledRestDays,
            workoutDays = _tmpWorkoutDays,
            workoutIds = _tmpWorkoutIds,
            workouts = _tmpWorkouts,
            resetToFirstWorkout = _tmpResetToFirstWorkout,
            startDate = _tmpStartDate,
            isDirty = _tmpIsDirty,
          )
          // Rows with isDirty 0 never reach this list, so an empty result means there is nothing
          // to send.
          _result.add(_item)
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a cold Flow. The query runs when the Flow is collected, not when observe is called.
   */
  public override fun observe(): Flow<List<ProgramDefinition>> {
    val _sql: String = "SELECT * FROM program_definitions"
    // With in-transaction false and program_definitions as the watched table, createFlow runs the
    // block again after each change to that table and emits the full new list.
    return createFlow(__db, false, arrayOf("program_definitions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The column lookup is repeated on every rerun of the query, because each rerun prepares a
        // fresh statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfScheduledDaysPerWeek: Int = getColumnIndexOrThrow(_stmt, "scheduledDaysPerWeek")
        val _columnIndexOfScheduledRestDays: Int = getColumnIndexOrThrow(_stmt, "scheduledRestDays")
        val _columnIndexOfWorkoutDays: Int = getColumnIndexOrThrow(_stmt, "workoutDays")
        val _columnIndexOfWorkoutIds: Int = getColumnIndexOrThrow(_stmt, "workoutIds")
        val _columnIndexOfWorkouts: Int = getColumnIndexOrThrow(_stmt, "workouts")
        val _columnIndexOfResetToFirstWorkout: Int = getColumnIndexOrThrow(_stmt, "resetToFirstWorkout")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<ProgramDefinition> = mutableListOf()
        // Each emission is a complete snapshot of the table, not only the rows that changed.
        while (_stmt.step()) {
          val _item: ProgramDefinition
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpScheduledDaysPerWeek: Int?
          if (_stmt.isNull(_columnIndexOfScheduledDaysPerWeek)) {
            _tmpScheduledDaysPerWeek = null
          } else {
            _tmpScheduledDaysPerWeek = _stmt.getLong(_columnIndexOfScheduledDaysPerWeek).toInt()
          }
          val _tmpScheduledRestDays: Int?
          if (_stmt.isNull(_columnIndexOfScheduledRestDays)) {
            _tmpScheduledRestDays = null
          } else {
            _tmpScheduledRestDays = _stmt.getLong(_columnIndexOfScheduledRestDays).toInt()
          }
          val _tmpWorkoutDays: List<WeekdayType>?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWorkoutDays)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWorkoutDays)
          }
          _tmpWorkoutDays = __sLDatabaseTypeConverters.toWeekdayType(_tmp)
          val _tmpWorkoutIds: List<String>
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfWorkoutIds)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfWorkoutIds)
          }
          val _tmp_2: List<String>? = __sLDatabaseTypeConverters.toListString(_tmp_1)
          if (_tmp_2 == null) {
            // An exception thrown here ends the Flow with an error, which reaches the collector.
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpWorkoutIds = _tmp_2
          }
          val _tmpWorkouts: List<WorkoutDefinition>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfWorkouts)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfWorkouts)
          }
          _tmpWorkouts = __sLDatabaseTypeConverters.toWorkoutDefinitionList(_tmp_3)
          val _tmpResetToFirstWorkout: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfResetToFirstWorkout)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfResetToFirstWorkout).toInt()
          }
          _tmpResetToFirstWorkout = if (_tmp_4 == null) null else _tmp_4 != 0
          val _tmpStartDate: Long?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpStartDate = null
          } else {
            _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
          }
          val _tmpIsDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_5 != 0
          _item = ProgramDefinition(
            id = _tmpId,
            name = _tmpName,
            scheduledDaysPerWeek = _tmpScheduledDaysPerWeek,
            scheduledRestDays = _tmpScheduledRestDays,
            workoutDays = _tmpWorkoutDays,
            workoutIds = _tmpWorkoutIds,
            workouts = _tmpWorkouts,
            resetToFirstWorkout = _tmpResetToFirstWorkout,
            startDate = _tmpStartDate,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        // The labelled return hands the list to createFlow for emission, instead of returning from
        // observe.
        return@createFlow _result
      } finally {
        // The statement is closed after each rerun, so no statement stays open between emissions.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because this DAO creates its own SLDatabaseTypeConverters in a field
     * initializer rather than requiring one to be supplied.
     */
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
