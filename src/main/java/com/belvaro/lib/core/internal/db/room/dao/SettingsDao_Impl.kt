/*
 * Stores and reads one settings record in the `settings` table through Room. Writes go through an
 * insert adapter that turns each Settings field into one of twelve bound parameters: units,
 * weekday lists, weight-settings maps and timer lists pass through a shared converter instance,
 * and booleans become 1 or 0. Reads run SELECT * LIMIT 1 and map the row back through the same
 * converter in reverse. get() reads once and blocks the caller, while observe() returns a Flow
 * that reruns the same mapping whenever the `settings` table changes. insertOrUpdate and delete
 * run inside a transaction, and get is marked read-only.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.belvaro.lib.core.internal.db.room.SLDatabaseTypeConverters
import com.belvaro.lib.core.temp.data.model.settings.Settings
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class SettingsDao_Impl(
    __db: RoomDatabase,
) : SettingsDao {
    /**
     * Database handle that every operation passes to performBlocking or createFlow; it is assigned
     * once in the init block from the constructor parameter of the same name.
     */
    private val __db: RoomDatabase

    /**
     * One converter instance shared by the insert adapter and both read paths, so values written
     * by bind are decoded by the same object in get and observe.
     */
    private val __sLDatabaseTypeConverters: SLDatabaseTypeConverters =
        SLDatabaseTypeConverters()

    /**
     * Adapter reused for every insertOrUpdate call; it prepares the statement from createQuery and
     * fills it through bind.
     */
    private val __insertAdapterOfSettings: EntityInsertAdapter<Settings> =
        object : EntityInsertAdapter<Settings>() {
            // Placeholder order here fixes the parameter numbers used in bind: `_id` is 1 and
            // `isDirty` is 12, so adding or moving a column means renumbering both. With OR
            // REPLACE, a row that conflicts on a unique or primary-key constraint is deleted and
            // replaced instead of raising an error.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `settings` (`_id`,`weightUnit`,`bodyweightUnit`,`workoutProgram`,`scheduledDaysPerWeek`,`scheduledRestDays`,`workoutDays`,`weightSettings`,`successTimer`,`failTimer`,`usesIndividualTimers`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds one Settings into the prepared statement; each nullable value becomes SQL NULL
            // when it, or its converted form, is null, and otherwise becomes text or an integer.
            protected override fun bind(
                statement: SQLiteStatement,
                entity: Settings,
            ) {
                // _id is never null and is widened to Long because SQLite integers are bound as
                // 64-bit values.
                statement.bindLong(1, entity._id.toLong())
                // Both unit columns go through the same fromWeightUnit conversion, so they share
                // one text encoding.
                val _tmp: String? = __sLDatabaseTypeConverters.fromWeightUnit(entity.weightUnit)
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmp)
                }
                val _tmp_1: String? = __sLDatabaseTypeConverters.fromWeightUnit(entity.bodyweightUnit)
                if (_tmp_1 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmp_1)
                }
                // workoutProgram is stored as plain text with no conversion.
                val _tmp_2: String? = entity.workoutProgram
                if (_tmp_2 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmp_2)
                }
                // Nullable counts keep NULL distinct from zero: 0 binds as 0 and null binds as
                // NULL.
                val _tmp_3: Int? = entity.scheduledDaysPerWeek
                if (_tmp_3 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmp_3.toLong())
                }
                val _tmp_4: Int? = entity.scheduledRestDays
                if (_tmp_4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmp_4.toLong())
                }
                // Collection fields (the weekday list, the weight-settings map and the two timer
                // lists) are flattened to text by the converter, so each column holds whatever
                // string the converter produces.
                val _tmp_5: String? = __sLDatabaseTypeConverters.fromWeekdayTypeList(entity.workoutDays)
                if (_tmp_5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmp_5)
                }
                val _tmp_6: String? = __sLDatabaseTypeConverters.fromWeightSettingsMap(entity.weightSettings)
                if (_tmp_6 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmp_6)
                }
                val _tmp_7: String? = __sLDatabaseTypeConverters.fromIntList(entity.successTimer)
                if (_tmp_7 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmp_7)
                }
                val _tmp_8: String? = __sLDatabaseTypeConverters.fromIntList(entity.failTimer)
                if (_tmp_8 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmp_8)
                }
                // Booleans are stored as integers: true binds 1 and false binds 0, matching the !=
                // 0 test used when reading.
                val _tmp_9: Int = if (entity.usesIndividualTimers) 1 else 0
                statement.bindLong(11, _tmp_9.toLong())
                val _tmp_10: Int = if (entity.isDirty) 1 else 0
                statement.bindLong(12, _tmp_10.toLong())
            }
        }

    init {
        this.__db = __db
    }

    /**
     * Writes the settings in a non-read-only transaction, inserting a new row or replacing a
     * conflicting one, and blocks the caller until the write is done.
     */
    override fun insertOrUpdate(settings: Settings) {
        performBlocking(this.__db, false, true, { _connection ->
            __insertAdapterOfSettings.insert(_connection, settings)
        })
    }

    /**
     * Removes every row of the table; because there is no WHERE clause, an empty table is simply
     * left empty without error.
     */
    override fun delete() {
        val _sql: String = "DELETE FROM settings"
        return performBlocking(this.__db, false, true, { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The statement is closed in finally, so it is released even if step throws.
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        })
    }

    /**
     * Returns the first row read by the query, or null when the table is empty; it runs read-only,
     * outside a transaction, and blocks the caller.
     */
    override fun get(): Settings? {
        val _sql: String = "SELECT * FROM settings LIMIT 1"
        return performBlocking(this.__db, true, false, { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name rather than by position, so the SELECT * column
                // order does not matter, but a missing column throws before any row is read.
                val _columnIndexOf_id: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOf_weightUnit: Int =
                    getColumnIndexOrThrow(_stmt, "weightUnit")
                val _columnIndexOf_bodyweightUnit: Int =
                    getColumnIndexOrThrow(_stmt, "bodyweightUnit")
                val _columnIndexOf_workoutProgram: Int =
                    getColumnIndexOrThrow(_stmt, "workoutProgram")
                val _columnIndexOf_scheduledDaysPerWeek: Int =
                    getColumnIndexOrThrow(_stmt, "scheduledDaysPerWeek")
                val _columnIndexOf_scheduledRestDays: Int =
                    getColumnIndexOrThrow(_stmt, "scheduledRestDays")
                val _columnIndexOf_workoutDays: Int =
                    getColumnIndexOrThrow(_stmt, "workoutDays")
                val _columnIndexOf_weightSettings: Int =
                    getColumnIndexOrThrow(_stmt, "weightSettings")
                val _columnIndexOf_successTimer: Int =
                    getColumnIndexOrThrow(_stmt, "successTimer")
                val _columnIndexOf_failTimer: Int =
                    getColumnIndexOrThrow(_stmt, "failTimer")
                val _columnIndexOf_usesIndividualTimers: Int =
                    getColumnIndexOrThrow(_stmt, "usesIndividualTimers")
                val _columnIndexOf_isDirty: Int =
                    getColumnIndexOrThrow(_stmt, "isDirty")
                // _result is set to null only when step finds no row, which happens on an empty
                // table.
                val _result: Settings?
                if (_stmt.step()) {
                    val _tmp__id: Int
                    // Integer columns are read as Long and narrowed with toInt, so a stored value
                    // outside the Int range wraps instead of failing.
                    _tmp__id = _stmt.getLong(_columnIndexOf_id).toInt()
                    // Each nullable text column is checked with isNull first, so a NULL reaches
                    // the converter as Kotlin null rather than as text.
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOf_weightUnit)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOf_weightUnit)
                    }
                    // toWeightUnit reverses the fromWeightUnit call in bind; the same call decodes
                    // bodyweightUnit below.
                    val _tmpWeightUnit = __sLDatabaseTypeConverters.toWeightUnit(_tmp)
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOf_bodyweightUnit)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOf_bodyweightUnit)
                    }
                    val _tmpBodyweightUnit = __sLDatabaseTypeConverters.toWeightUnit(_tmp_2)
                    val _tmpWorkoutProgram: String?
                    if (_stmt.isNull(_columnIndexOf_workoutProgram)) {
                        _tmpWorkoutProgram = null
                    } else {
                        _tmpWorkoutProgram = _stmt.getText(_columnIndexOf_workoutProgram)
                    }
                    // NULL stays null here, so a missing count is not read as zero.
                    val _tmpScheduledDaysPerWeek: Int?
                    if (_stmt.isNull(_columnIndexOf_scheduledDaysPerWeek)) {
                        _tmpScheduledDaysPerWeek = null
                    } else {
                        _tmpScheduledDaysPerWeek = _stmt.getLong(_columnIndexOf_scheduledDaysPerWeek).toInt()
                    }
                    val _tmpScheduledRestDays: Int?
                    if (_stmt.isNull(_columnIndexOf_scheduledRestDays)) {
                        _tmpScheduledRestDays = null
                    } else {
                        _tmpScheduledRestDays = _stmt.getLong(_columnIndexOf_scheduledRestDays).toInt()
                    }
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOf_workoutDays)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOf_workoutDays)
                    }
                    // The weekday column is decoded by toWeekdayType, which pairs with
                    // fromWeekdayTypeList on the write side.
                    val _tmpWorkoutDays = __sLDatabaseTypeConverters.toWeekdayType(_tmp_4)
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOf_weightSettings)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOf_weightSettings)
                    }
                    val _tmpWeightSettings = __sLDatabaseTypeConverters.toWeightSettingsMap(_tmp_6)
                    val _tmp_8: String?
                    if (_stmt.isNull(_columnIndexOf_successTimer)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getText(_columnIndexOf_successTimer)
                    }
                    val _tmpSuccessTimer = __sLDatabaseTypeConverters.toIntList(_tmp_8)
                    val _tmp_10: String?
                    if (_stmt.isNull(_columnIndexOf_failTimer)) {
                        _tmp_10 = null
                    } else {
                        _tmp_10 = _stmt.getText(_columnIndexOf_failTimer)
                    }
                    val _tmpFailTimer = __sLDatabaseTypeConverters.toIntList(_tmp_10)
                    val _tmpUsesIndividualTimers: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _stmt.getLong(_columnIndexOf_usesIndividualTimers).toInt()
                    // Any non-zero value counts as true: 1 gives true, 0 gives false, and a stored
                    // 2 would also give true.
                    _tmpUsesIndividualTimers = _tmp_12 != 0
                    val _tmpIsDirty: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOf_isDirty).toInt()
                    _tmpIsDirty = _tmp_13 != 0
                    // Constructor arguments are positional and follow the column order of the
                    // insert query, so reordering the Settings parameters means updating this call
                    // and the one in observe.
                    _result =
                        Settings(_tmp__id,_tmpWeightUnit,_tmpBodyweightUnit,_tmpWorkoutProgram,
                            _tmpScheduledDaysPerWeek,_tmpScheduledRestDays,_tmpWorkoutDays,_tmpWeightSettings,
                            _tmpSuccessTimer,_tmpFailTimer,_tmpUsesIndividualTimers,_tmpIsDirty)
                } else {
                    _result = null
                }
                // The mapped row, or null, is the value that performBlocking hands back to the
                // caller of get().
                return@performBlocking _result
            } finally {
                _stmt.close()
            }
        })
    }

    /**
     * Returns a Flow that emits the first settings row, or null when the table is empty, and emits
     * again after the table changes.
     */
    override fun observe(): Flow<Settings?> {
        val _sql: String = "SELECT * FROM settings LIMIT 1"
        // createFlow watches the `settings` table named here, so writes through insertOrUpdate or
        // delete invalidate it and the block runs again; the false argument runs the read outside
        // a transaction.
        return createFlow(this.__db, false, arrayOf("settings"), { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The mapping below matches get() step for step, so any change to columns or
                // converters must be made in both places.
                val _columnIndexOf_id: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOf_weightUnit: Int =
                    getColumnIndexOrThrow(_stmt, "weightUnit")
                val _columnIndexOf_bodyweightUnit: Int =
                    getColumnIndexOrThrow(_stmt, "bodyweightUnit")
                val _columnIndexOf_workoutProgram: Int =
                    getColumnIndexOrThrow(_stmt, "workoutProgram")
                val _columnIndexOf_scheduledDaysPerWeek: Int =
                    getColumnIndexOrThrow(_stmt, "scheduledDaysPerWeek")
                val _columnIndexOf_scheduledRestDays: Int =
                    getColumnIndexOrThrow(_stmt, "scheduledRestDays")
                val _columnIndexOf_workoutDays: Int =
                    getColumnIndexOrThrow(_stmt, "workoutDays")
                val _columnIndexOf_weightSettings: Int =
                    getColumnIndexOrThrow(_stmt, "weightSettings")
                val _columnIndexOf_successTimer: Int =
                    getColumnIndexOrThrow(_stmt, "successTimer")
                val _columnIndexOf_failTimer: Int =
                    getColumnIndexOrThrow(_stmt, "failTimer")
                val _columnIndexOf_usesIndividualTimers: Int =
                    getColumnIndexOrThrow(_stmt, "usesIndividualTimers")
                val _columnIndexOf_isDirty: Int =
                    getColumnIndexOrThrow(_stmt, "isDirty")
                val _result: Settings?
                if (_stmt.step()) {
                    val _tmp__id: Int
                    _tmp__id = _stmt.getLong(_columnIndexOf_id).toInt()
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOf_weightUnit)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOf_weightUnit)
                    }
                    val _tmpWeightUnit = __sLDatabaseTypeConverters.toWeightUnit(_tmp)
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOf_bodyweightUnit)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOf_bodyweightUnit)
                    }
                    val _tmpBodyweightUnit = __sLDatabaseTypeConverters.toWeightUnit(_tmp_2)
                    val _tmpWorkoutProgram: String?
                    if (_stmt.isNull(_columnIndexOf_workoutProgram)) {
                        _tmpWorkoutProgram = null
                    } else {
                        _tmpWorkoutProgram = _stmt.getText(_columnIndexOf_workoutProgram)
                    }
                    val _tmpScheduledDaysPerWeek: Int?
                    if (_stmt.isNull(_columnIndexOf_scheduledDaysPerWeek)) {
                        _tmpScheduledDaysPerWeek = null
                    } else {
                        _tmpScheduledDaysPerWeek =
                            _stmt.getLong(_columnIndexOf_scheduledDaysPerWeek).toInt()
                    }
                    val _tmpScheduledRestDays: Int?
                    if (_stmt.isNull(_columnIndexOf_scheduledRestDays)) {
                        _tmpScheduledRestDays = null
                    } else {
                        _tmpScheduledRestDays = _stmt.getLong(_columnIndexOf_scheduledRestDays).toInt()
                    }
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOf_workoutDays)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOf_workoutDays)
                    }
                    val _tmpWorkoutDays = __sLDatabaseTypeConverters.toWeekdayType(_tmp_4)
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOf_weightSettings)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOf_weightSettings)
                    }
                    val _tmpWeightSettings = __sLDatabaseTypeConverters.toWeightSettingsMap(_tmp_6)
                    val _tmp_8: String?
                    if (_stmt.isNull(_columnIndexOf_successTimer)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getText(_columnIndexOf_successTimer)
                    }
                    val _tmpSuccessTimer = __sLDatabaseTypeConverters.toIntList(_tmp_8)
                    val _tmp_10: String?
                    if (_stmt.isNull(_columnIndexOf_failTimer)) {
                        _tmp_10 = null
                    } else {
                        _tmp_10 = _stmt.getText(_columnIndexOf_failTimer)
                    }
                    val _tmpFailTimer = __sLDatabaseTypeConverters.toIntList(_tmp_10)
                    val _tmpUsesIndividualTimers: Boolean
                    val _tmp_12: Int
                    _tmp_12 = _stmt.getLong(_columnIndexOf_usesIndividualTimers).toInt()
                    _tmpUsesIndividualTimers = _tmp_12 != 0
                    val _tmpIsDirty: Boolean
                    val _tmp_13: Int
                    _tmp_13 = _stmt.getLong(_columnIndexOf_isDirty).toInt()
                    _tmpIsDirty = _tmp_13 != 0
                    _result =
                        Settings(_tmp__id,_tmpWeightUnit,_tmpBodyweightUnit,_tmpWorkoutProgram,
                            _tmpScheduledDaysPerWeek,_tmpScheduledRestDays,_tmpWorkoutDays,_tmpWeightSettings,
                            _tmpSuccessTimer,_tmpFailTimer,_tmpUsesIndividualTimers,_tmpIsDirty)
                } else {
                    _result = null
                }
                // Value emitted for this run of the query.
                return@createFlow _result
            } finally {
                _stmt.close()
            }
        })
    }

    public companion object {
        /**
         * Reports no converters for the database to supply; the converter this class uses is
         * created directly by the field above.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
