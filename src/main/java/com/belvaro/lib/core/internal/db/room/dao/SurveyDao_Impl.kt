/*
 * Stores and reads one survey row in the `survey` table through blocking calls on the given Room
 * database. On writes, an insert adapter turns the enum and set fields into nullable text with a
 * shared converter instance, and a null result is bound as SQL NULL. Reads run the same mapping in
 * reverse. get runs read-only and returns at most the first row, insertOrUpdate replaces a row
 * that has the same `_id`, and delete clears the table. Each prepared statement is closed in a
 * finally block.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.belvaro.lib.core.internal.db.room.SLDatabaseTypeConverters
import com.belvaro.lib.core.temp.data.model.user.Equipment
import com.belvaro.lib.core.temp.data.model.user.MainGoal
import com.belvaro.lib.core.temp.data.model.user.StrengthLevel
import com.belvaro.lib.core.temp.data.model.user.Survey

import kotlin.reflect.KClass

@Suppress("ktlint:standard:filename", "unchecked_cast", "LocalVariableName")
public class SurveyDao_Impl(
    private val __db: RoomDatabase,
) : SurveyDao {
    /**
     * The adapter and get both use this one instance, so the text written for a field is read back
     * with the same mapping.
     */
    private val __sLDatabaseTypeConverters: SLDatabaseTypeConverters = SLDatabaseTypeConverters()

    private val __insertAdapterOfSurvey: EntityInsertAdapter<Survey> = object : EntityInsertAdapter<Survey>() {
        // OR REPLACE means inserting a survey whose `_id` already exists replaces that row instead
        // of failing on the key conflict.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `survey` (`_id`,`mainGoal`,`initialStrengthLevel`,`equipment`) VALUES (?,?,?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: Survey,
        ) {
            // Placeholder indexes are 1-based and follow the column order in the query above; the
            // Int id is widened to a 64-bit integer.
            statement.bindLong(1, entity._id.toLong())
            val _tmp: String? = __sLDatabaseTypeConverters.fromMainGoal(entity.mainGoal)
            // A null from the converter is written as SQL NULL rather than text, and the next two
            // columns follow the same rule.
            if (_tmp == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, _tmp)
            }
            val _tmp_1: String? = __sLDatabaseTypeConverters.fromStrengthLevel(entity.initialStrengthLevel)
            if (_tmp_1 == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, _tmp_1)
            }
            // The whole equipment set is held as a single text value in one column.
            val _tmp_2: String? = __sLDatabaseTypeConverters.fromEquipment(entity.equipment)
            if (_tmp_2 == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, _tmp_2)
            }
        }
    }

    override fun get(): Survey? {
        val _sql: String = "SELECT * FROM survey LIMIT 1"
        // The arguments ask for a read-only connection without a transaction.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are found by name because SELECT * does not fix their order here; a
                // missing column throws instead of reading a wrong index.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfMainGoal: Int = getColumnIndexOrThrow(_stmt, "mainGoal")
                val _columnIndexOfInitialStrengthLevel: Int = getColumnIndexOrThrow(_stmt, "initialStrengthLevel")
                val _columnIndexOfEquipment: Int = getColumnIndexOrThrow(_stmt, "equipment")
                val _result: Survey?
                if (_stmt.step()) {
                    val _tmpId: Int
                    // The stored 64-bit value is narrowed to Int, so a value outside the Int range
                    // would wrap.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpMainGoal: MainGoal?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfMainGoal)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfMainGoal)
                    }
                    _tmpMainGoal = __sLDatabaseTypeConverters.toMainGoal(_tmp)
                    val _tmpInitialStrengthLevel: StrengthLevel?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfInitialStrengthLevel)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfInitialStrengthLevel)
                    }
                    _tmpInitialStrengthLevel = __sLDatabaseTypeConverters.toStrengthLevel(_tmp_1)
                    val _tmpEquipment: Set<Equipment>?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfEquipment)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfEquipment)
                    }
                    _tmpEquipment = __sLDatabaseTypeConverters.toEquipment(_tmp_2)
                    _result =
                        Survey(
                            _id = _tmpId,
                            mainGoal = _tmpMainGoal,
                            initialStrengthLevel = _tmpInitialStrengthLevel,
                            equipment = _tmpEquipment,
                        )
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun insertOrUpdate(survey: Survey) {
        // Writes ask for a writable connection inside a transaction.
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfSurvey.insert(_connection, survey)
        }
    }

    override fun delete() {
        // With no WHERE clause, every survey row is removed.
        val _sql: String = "DELETE FROM survey"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * This DAO names no extra converter classes.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
