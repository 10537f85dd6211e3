/*
 * Opens the Room database that holds the workouts, additionalExercise and customExercise tables,
 * and hands out their three DAOs. The companion caches two databases. One uses the file DB_NAME
 * and is upgraded by LegacyDatabaseMigration. The other uses DB_TEST_NAME and is rebuilt on any
 * version change. LegacyDatabaseTypeConverters maps the JSON columns. Callers get a database from
 * getInstance or getTestInstance, then call the DAO getters.
 */
package com.belvaro.library.legacy.internal.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.belvaro.library.legacy.internal.local.dao.LegacyAdditionalExerciseDao
import com.belvaro.library.legacy.internal.local.dao.LegacyCustomExerciseDao
import com.belvaro.library.legacy.internal.local.dao.LegacyWorkoutDao
import com.belvaro.library.legacy.internal.local.model.additional_exercise.LegacyAdditionalExercise
import com.belvaro.library.legacy.internal.local.model.custom_exercise.LegacyCustomExercise
import com.belvaro.library.legacy.internal.local.model.workout.LegacyWorkout

@Database(
    entities = [
        LegacyWorkout::class,
        LegacyAdditionalExercise::class,
        LegacyCustomExercise::class
    ],
    version = LegacyDatabaseConfig.DB_VERSION,
    exportSchema = false
)
@TypeConverters(value = [LegacyDatabaseTypeConverters::class])
internal abstract class LegacyDatabase : RoomDatabase() {

    internal abstract fun legacyWorkoutDao(): LegacyWorkoutDao

    internal abstract fun legacyAdditionalExerciseDao(): LegacyAdditionalExerciseDao

    internal abstract fun legacyCustomExerciseDao(): LegacyCustomExerciseDao

    companion object {

        private var instance: LegacyDatabase? = null

        private var testInstance: LegacyDatabase? = null

        fun getInstance(
            context: Context,
            callback: RoomDatabase.Callback? = null
        ): LegacyDatabase {
            // After the first build, the cached database is returned as it is, so the context and
            // callback passed on later calls are ignored.
            return instance ?: Room.databaseBuilder(
                context,
                LegacyDatabase::class.java,
                LegacyDatabaseConfig.DB_NAME
            ).run {
                callback?.also { addCallback(it) }
                // This is the only registered migration; it goes from version 9 to 10, which
                // matches DB_VERSION.
                addMigrations(LegacyDatabaseMigration())
            }.build().apply {
                instance = this
            }
        }

        fun getTestInstance(
            context: Context,
            callback: RoomDatabase.Callback? = null
        ): LegacyDatabase {
            return testInstance ?: Room.databaseBuilder(
                context,
                LegacyDatabase::class.java,
                LegacyDatabaseConfig.DB_TEST_NAME
            ).run {
                callback?.also { addCallback(it) }
                // On a version mismatch, the test file's tables are dropped and recreated, so no
                // migration is needed.
                fallbackToDestructiveMigration()
            }.build().apply {
                testInstance = this
            }
        }

    }

}
