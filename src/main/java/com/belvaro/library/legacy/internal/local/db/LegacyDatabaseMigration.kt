/*
 * Upgrades the legacy database from version 9 to 10 by copying the workouts table row by row into
 * a new table, converting the date column from text to epoch milliseconds. The new table is
 * created first and then filled from the old one. Only after that is the old table dropped and the
 * copy renamed into its place.
 */
package com.belvaro.library.legacy.internal.local.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.text.SimpleDateFormat
import java.util.Locale

internal class LegacyDatabaseMigration : Migration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Rebuilds the workouts table, storing the date as epoch millis instead of a formatted string.
        val createTempTable = "CREATE TABLE workouts_temp (\n" +
                "    id INTEGER, date INTEGER, workout TEXT, e1 TEXT, e2 TEXT, e3 TEXT, note TEXT, bodyWeight TEXT, armWork TEXT, temporary INTEGER, cloudId TEXT,\n" +
                "    PRIMARY KEY(id)\n" +
                ");"
        database.execSQL(createTempTable)

        // Columns are read by position, so this assumes the version 9 table has the same eleven
        // columns, in the same order, as workouts_temp.
        val cursor = database.query("SELECT * FROM workouts")
        while (cursor?.moveToNext() == true) {
            val contentValues = ContentValues()
            contentValues.put("id", cursor.getLong(0))
            // A null date stays null; any other value is parsed with toDateMillis.
            contentValues.put("date", (if (cursor.isNull(1)) null else cursor.getString(1)).toDateMillis())
            contentValues.put("workout", if (cursor.isNull(2)) null else cursor.getString(2))
            contentValues.put("e1", if (cursor.isNull(3)) null else cursor.getString(3))
            contentValues.put("e2", if (cursor.isNull(4)) null else cursor.getString(4))
            contentValues.put("e3", if (cursor.isNull(5)) null else cursor.getString(5))
            contentValues.put("note", if (cursor.isNull(6)) null else cursor.getString(6))
            contentValues.put("bodyWeight", if (cursor.isNull(7)) null else cursor.getString(7))
            contentValues.put("armWork", if (cursor.isNull(8)) null else cursor.getString(8))
            contentValues.put("temporary", if (cursor.isNull(9)) null else cursor.getInt(9))
            contentValues.put("cloudId", if (cursor.isNull(10)) null else cursor.getString(10))
            // With CONFLICT_REPLACE, a repeated id overwrites the row copied earlier instead of
            // failing the insert.
            database.insert("workouts_temp", SQLiteDatabase.CONFLICT_REPLACE, contentValues)
        }
        cursor?.close()

        // The drop must come after the copy loop and before the rename, because workouts_temp can
        // only take the name once the old table is gone.
        database.execSQL("DROP TABLE workouts")
        database.execSQL("ALTER TABLE workouts_temp RENAME TO workouts")
    }

    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone. Text that
     * cannot be parsed makes parse throw ParseException, which propagates out of migrate.
     */
    private fun String?.toDateMillis(): Long? = if (this == null) {
        null
    } else {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)?.time
    }

}
