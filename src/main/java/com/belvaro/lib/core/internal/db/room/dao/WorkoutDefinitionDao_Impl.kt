/*
 * Maps `WorkoutDefinition` objects to and from rows of the `workout_definitions` SQLite table
 * through Room's connection API. Writes go through two adapters. The insert adapter binds every
 * column and replaces any conflicting row. The delete adapter binds only the id. Each write runs
 * inside `performBlocking` as a read-write transaction. Reads prepare a `SELECT`, look up the
 * column positions by name, then step through the rows and rebuild each object. The list columns
 * are decoded with one shared `SLDatabaseTypeConverters` instance. `observe` wraps the same row
 * decoding in a `Flow` that re-queries whenever the table changes.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.belvaro.lib.core.internal.db.room.SLDatabaseTypeConverters
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ktlint:standard:backing-property-naming", "ktlint:standard:property-naming")
internal class WorkoutDefinitionDao_Impl(
    private val __db: RoomDatabase,
) : WorkoutDefinitionDao {
    /**
     * One converter instance serves both adapters and every query, so list encoding on write and
     * decoding on read always go through the same object.
     */
    private val __converters: SLDatabaseTypeConverters = SLDatabaseTypeConverters()

    /**
     * Builds the upsert statement for one entity. The same adapter is reused for both the
     * single-item and the list form of `insertOrUpdate`.
     */
    private val __insertAdapterOfWorkoutDefinition: EntityInsertAdapter<WorkoutDefinition> =
        object : EntityInsertAdapter<WorkoutDefinition>() {
            // The column order here fixes the parameter positions used in `bind`: `id`=1,
            // `name`=2, `nickname`=3, `exerciseIds`=4, `exercises`=5, `isDirty`=6. Changing one
            // side without the other shifts every value into the wrong column. `OR REPLACE` means
            // a row with a conflicting key is replaced rather than raising a constraint error.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `workout_definitions` (`id`,`name`,`nickname`,`exerciseIds`,`exercises`,`isDirty`) VALUES (?,?,?,?,?,?)"

            // Fills all six placeholders for one entity. Nullable values are bound as SQL NULL
            // instead of text.
            override fun bind(
                statement: SQLiteStatement,
                entity: WorkoutDefinition,
            ) {
                // SQLite parameter indices start at 1, not 0.
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.name)
                // A null nickname becomes SQL NULL rather than empty text, so reads can tell the
                // two apart again.
                val _tmpNickname: String? = entity.nickname
                if (_tmpNickname == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpNickname)
                }
                // The id list is turned into a single text value by the converter. If the
                // converter returns null, the column is stored as NULL, which the read path later
                // rejects with an error.
                val _tmp: String? = __converters.fromStringList(entity.exerciseIds)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmp)
                }
                val _tmp_1: List<Exercise>? = entity.exercises
                // The exercise list may be null on the entity. Whatever the converter yields, null
                // or text, is stored as is, and reads accept a null here.
                val _tmp_2: String? = __converters.fromExerciseList(_tmp_1)
                if (_tmp_2 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmp_2)
                }
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                // `getDirty` relies on this by matching exactly 1.
                val _tmp_3: Int = if (entity.isDirty) 1 else 0
                statement.bindLong(6, _tmp_3.toLong())
            }
        }

    /**
     * Deletes match on `id` alone, so any entity carrying the right id removes the row, whatever
     * its other fields hold.
     */
    private val __deleteAdapterOfWorkoutDefinition: EntityDeleteOrUpdateAdapter<WorkoutDefinition> =
        object : EntityDeleteOrUpdateAdapter<WorkoutDefinition>() {
            override fun createQuery(): String = "DELETE FROM `workout_definitions` WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: WorkoutDefinition,
            ) {
                // Only the id is bound. The other entity fields are never read by this adapter.
                statement.bindText(1, entity.id)
            }
        }

    /**
     * The flags passed to `performBlocking` are read-only = false and in-transaction = true. The
     * call blocks the calling thread until the write finishes.
     */
    public override fun insertOrUpdate(workoutDefinition: WorkoutDefinition): Unit =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfWorkoutDefinition.insert(_connection, workoutDefinition)
        }

    /**
     * All items are written inside one transaction. If one insert throws, the exception leaves the
     * block and none of the list is committed.
     */
    public override fun insertOrUpdate(workoutDefinitions: List<WorkoutDefinition>): Unit =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfWorkoutDefinition.insert(_connection, workoutDefinitions)
        }

    /**
     * If no row has this id, the `DELETE` matches nothing and the call still completes normally.
     */
    public override fun delete(workoutDefinition: WorkoutDefinition): Unit =
        performBlocking(__db, false, true) { _connection ->
            __deleteAdapterOfWorkoutDefinition.handle(_connection, workoutDefinition)
        }

    /**
     * `handleMultiple` runs the same bound `DELETE` once per entity within the single surrounding
     * transaction.
     */
    public override fun delete(workoutDefinitions: List<WorkoutDefinition>): Unit =
        performBlocking(__db, false, true) { _connection ->
            __deleteAdapterOfWorkoutDefinition.handleMultiple(_connection, workoutDefinitions)
        }

    /**
     * Empties the table in one statement. It is a transactional write like the other mutators, so
     * `observe` collectors are notified afterwards.
     */
    public override fun deleteAll(): Unit =
        performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM workout_definitions"
            // `use` closes the prepared statement even if `step` throws. A single `step` is enough
            // because a `DELETE` returns no rows.
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }

    /**
     * Looks up one definition by id and returns null when no row matches.
     */
    public override fun get(id: String): WorkoutDefinition? {
        // `LIMIT 1` stops after the first match, so at most one row is ever decoded.
        val _sql: String = "SELECT * FROM workout_definitions WHERE id = ? LIMIT 1"
        // Opened with read-only = true and no transaction, since this only reads.
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // `_argIndex` starts at 1 to match the single `?` in the query.
                _stmt.bindText(_argIndex, id)
                // Column positions are resolved by name from the statement, so the code does not
                // depend on the column order of `SELECT *`. A missing column throws instead of
                // reading the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfExerciseIds: Int = getColumnIndexOrThrow(_stmt, "exerciseIds")
                val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
                val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
                val _result: WorkoutDefinition?
                if (_stmt.step()) {
                    // `id` and `name` are read with `getText` without a null check, so these
                    // columns are treated as always present.
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpNickname: String?
                    if (_stmt.isNull(_columnIndexOfNickname)) {
                        _tmpNickname = null
                    } else {
                        _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    }
                    val _tmpExerciseIds: List<String>
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfExerciseIds)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfExerciseIds)
                    }
                    // `exerciseIds` is non-null on the entity. A NULL column, or a text value the
                    // converter maps to null, cannot be represented.
                    val _tmp_1: List<String>? = __converters.toListString(_tmp)
                    if (_tmp_1 == null) {
                        // Throws `IllegalStateException`, which aborts the whole read rather than
                        // skipping the row.
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    } else {
                        _tmpExerciseIds = _tmp_1
                    }
                    val _tmpExercises: List<Exercise>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfExercises)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfExercises)
                    }
                    // Unlike the id list, a null result here is kept and passed through to the
                    // entity.
                    _tmpExercises = __converters.toExerciseList(_tmp_2)
                    val _tmpIsDirty: Boolean
                    val _tmp_3: Int
                    // Any nonzero stored value decodes as true. For example, 1 becomes true, 0
                    // becomes false, and a stored 2 would also become true.
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_3 != 0
                    _result =
                        WorkoutDefinition(
                            id = _tmpId,
                            name = _tmpName,
                            nickname = _tmpNickname,
                            exerciseIds = _tmpExerciseIds,
                            exercises = _tmpExercises,
                            isDirty = _tmpIsDirty,
                        )
                } else {
                    // An empty result set yields null rather than throwing.
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Fetches every row whose id appears in `ids`. Ids with no matching row are simply absent from
     * the result.
     */
    public override fun get(ids: List<String>): List<WorkoutDefinition> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM workout_definitions WHERE id IN (")
        val _inputSize: Int = ids.size
        // Adds one comma-separated `?` per id. For example, three ids give `... WHERE id IN
        // (?,?,?)`. The SQL text therefore changes with the list size, which is why it is built
        // before the connection is taken.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                // Binds the ids in list order to positions 1..n, matching the placeholders
                // appended above.
                for (_item: String in ids) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfExerciseIds: Int = getColumnIndexOrThrow(_stmt, "exerciseIds")
                val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
                val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
                val _result: MutableList<WorkoutDefinition> = mutableListOf()
                // Each matching row is decoded once. If `ids` holds the same id twice, `IN` still
                // matches that row only once, so the result has no duplicates. The query has no
                // `ORDER BY`, so the row order need not follow `ids`.
                while (_stmt.step()) {
                    val _item_1: WorkoutDefinition
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpNickname: String?
                    if (_stmt.isNull(_columnIndexOfNickname)) {
                        _tmpNickname = null
                    } else {
                        _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    }
                    val _tmpExerciseIds: List<String>
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfExerciseIds)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfExerciseIds)
                    }
                    val _tmp_1: List<String>? = __converters.toListString(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    } else {
                        _tmpExerciseIds = _tmp_1
                    }
                    val _tmpExercises: List<Exercise>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfExercises)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfExercises)
                    }
                    _tmpExercises = __converters.toExerciseList(_tmp_2)
                    val _tmpIsDirty: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_3 != 0
                    _item_1 =
                        WorkoutDefinition(
                            id = _tmpId,
                            name = _tmpName,
                            nickname = _tmpNickname,
                            exerciseIds = _tmpExerciseIds,
                            exercises = _tmpExercises,
                            isDirty = _tmpIsDirty,
                        )
                    // Rows are collected in the order SQLite returns them.
                    _result.add(_item_1)
                }
                _result
            }
        }
    }

    /**
     * Returns a cold stream of the whole table, decoded with the same per-row rules as `getAll`.
     */
    public override fun observe(): Flow<List<WorkoutDefinition>> {
        val _sql: String = "SELECT * FROM workout_definitions"
        // The table-name array tells Room which table to watch. Each committed write to
        // `workout_definitions`, including those made by this DAO's mutators, makes the flow
        // re-run the query and emit a fresh list. The `false` means the query is not wrapped in a
        // transaction.
        return createFlow(__db, false, arrayOf("workout_definitions")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfExerciseIds: Int = getColumnIndexOrThrow(_stmt, "exerciseIds")
                val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
                val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
                // A new list is built on every emission, so earlier emitted lists are not changed
                // by later ones.
                val _result: MutableList<WorkoutDefinition> = mutableListOf()
                while (_stmt.step()) {
                    val _item: WorkoutDefinition
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpNickname: String?
                    if (_stmt.isNull(_columnIndexOfNickname)) {
                        _tmpNickname = null
                    } else {
                        _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    }
                    val _tmpExerciseIds: List<String>
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfExerciseIds)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfExerciseIds)
                    }
                    val _tmp_1: List<String>? = __converters.toListString(_tmp)
                    if (_tmp_1 == null) {
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    } else {
                        _tmpExerciseIds = _tmp_1
                    }
                    val _tmpExercises: List<Exercise>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfExercises)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfExercises)
                    }
                    _tmpExercises = __converters.toExerciseList(_tmp_2)
                    val _tmpIsDirty: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_3 != 0
                    _item =
                        WorkoutDefinition(
                            id = _tmpId,
                            name = _tmpName,
                            nickname = _tmpNickname,
                            exerciseIds = _tmpExerciseIds,
                            exercises = _tmpExercises,
                            isDirty = _tmpIsDirty,
                        )
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Returns only the rows whose stored flag equals 1, read once and blocking.
     */
    public override fun getDirty(): List<WorkoutDefinition> {
        // This matches the value exactly, so it relies on the insert adapter writing only 0 or 1.
        // The row decoder, by contrast, treats any nonzero value as dirty.
        val _sql: String = "SELECT * FROM workout_definitions WHERE isDirty = 1"
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfExerciseIds: Int = getColumnIndexOrThrow(_stmt, "exerciseIds")
                val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
                val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
                val _result: MutableList<WorkoutDefinition> = mutableListOf()
                while (_stmt.step()) {
                    val _item: WorkoutDefinition
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpNickname: String?
                    if (_stmt.isNull(_columnIndexOfNickname)) {
                        _tmpNickname = null
                    } else {
                        _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    }
                    val _tmpExerciseIds: List<String>
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfExerciseIds)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfExerciseIds)
                    }
                    val _tmp_1: List<String>? = __converters.toListString(_tmp)
                    if (_tmp_1 == null) {
                        // Because of this check, a single row with an undecodable id list makes
                        // the whole `getDirty` call fail.
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    } else {
                        _tmpExerciseIds = _tmp_1
                    }
                    val _tmpExercises: List<Exercise>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfExercises)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfExercises)
                    }
                    _tmpExercises = __converters.toExerciseList(_tmp_2)
                    val _tmpIsDirty: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_3 != 0
                    _item =
                        WorkoutDefinition(
                            id = _tmpId,
                            name = _tmpName,
                            nickname = _tmpNickname,
                            exerciseIds = _tmpExerciseIds,
                            exercises = _tmpExercises,
                            isDirty = _tmpIsDirty,
                        )
                    _result.add(_item)
                }
                _result
            }
        }
    }

    /**
     * Reads the full table in one blocking, read-only pass. An empty table yields an empty list.
     */
    public override fun getAll(): List<WorkoutDefinition> {
        val _sql: String = "SELECT * FROM workout_definitions"
        return performBlocking(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
                val _columnIndexOfExerciseIds: Int = getColumnIndexOrThrow(_stmt, "exerciseIds")
                val _columnIndexOfExercises: Int = getColumnIndexOrThrow(_stmt, "exercises")
                val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
                val _result: MutableList<WorkoutDefinition> = mutableListOf()
                while (_stmt.step()) {
                    val _item: WorkoutDefinition
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpNickname: String?
                    if (_stmt.isNull(_columnIndexOfNickname)) {
                        _tmpNickname = null
                    } else {
                        _tmpNickname = _stmt.getText(_columnIndexOfNickname)
                    }
                    val _tmpExerciseIds: List<String>
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfExerciseIds)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfExerciseIds)
                    }
                    val _tmp_1: List<String>? = __converters.toListString(_tmp)
                    if (_tmp_1 == null) {
                        // Because of this check, one bad `exerciseIds` value stops the entire
                        // `getAll` call, not just that row.
                        error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
                    } else {
                        _tmpExerciseIds = _tmp_1
                    }
                    val _tmpExercises: List<Exercise>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfExercises)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfExercises)
                    }
                    _tmpExercises = __converters.toExerciseList(_tmp_2)
                    val _tmpIsDirty: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_3 != 0
                    _item =
                        WorkoutDefinition(
                            id = _tmpId,
                            name = _tmpName,
                            nickname = _tmpNickname,
                            exerciseIds = _tmpExerciseIds,
                            exercises = _tmpExercises,
                            isDirty = _tmpIsDirty,
                        )
                    _result.add(_item)
                }
                // The list is returned from inside `use`, so the statement is closed before the
                // caller sees the result.
                _result
            }
        }
    }

    /**
     * Companion queried by Room for converter classes that must be supplied from outside.
     */
    public companion object {
        /**
         * The empty list asks the database for no converter instances. This class builds its own
         * `SLDatabaseTypeConverters` in `__converters` instead.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
