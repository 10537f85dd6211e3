/*
 * Declares the Room database over ten entity tables, exposes one DAO per table, and converts
 * column types through RoomDatabaseConverter. The companion keeps two instances that are built
 * lazily and then reused. The main one upgrades from version 1 with a hand-written migration. The
 * test one lives in its own file and drops and recreates its tables whenever its schema version
 * differs. Only the call that actually builds an instance registers its callback; later calls get
 * the cached instance and their context and callback go unused.
 */
package com.belvaro.lib.core.temp.data.room.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belvaro.lib.core.temp.data.room.dao.ExerciseDao
import com.belvaro.lib.core.temp.data.room.dao.ExerciseWeightOverrideDao
import com.belvaro.lib.core.temp.data.room.dao.ProgramDefinitionDao
import com.belvaro.lib.core.temp.data.room.dao.PurchaseDao
import com.belvaro.lib.core.temp.data.room.dao.RemovedDataDao
import com.belvaro.lib.core.temp.data.room.dao.SettingsDao
import com.belvaro.lib.core.temp.data.room.dao.SurveyDao
import com.belvaro.lib.core.temp.data.room.dao.UserDao
import com.belvaro.lib.core.temp.data.room.dao.WorkoutDao
import com.belvaro.lib.core.temp.data.room.dao.WorkoutDefinitionDao

/**
 * The schema version is read from RoomDatabaseConfig.DB_VERSION, so raising it must go together
 * with a matching migration added in getInstance, because the main builder has no destructive
 * fallback.
 */
@Database(
    entities = [
        RoomDbSettings::class,
        RoomDbUser::class,
        RoomDbRemovedData::class,
        RoomDbSurvey::class,
        RoomDbPurchase::class,
        RoomDbExercise::class,
        RoomDbProgramDefinition::class,
        RoomDbWorkoutDefinition::class,
        RoomDbWorkout::class,
        RoomDbExerciseWeightOverride::class
    ], version = RoomDatabaseConfig.DB_VERSION
)
@TypeConverters(RoomDatabaseConverter::class)
internal abstract class RoomDatabase : androidx.room.RoomDatabase() {
    internal abstract fun settingsDao(): SettingsDao
    internal abstract fun userDao(): UserDao
    internal abstract fun removedDataDao(): RemovedDataDao
    internal abstract fun surveyDao(): SurveyDao
    internal abstract fun purchaseDao(): PurchaseDao
    internal abstract fun exerciseDao(): ExerciseDao
    internal abstract fun programDefinitionDao(): ProgramDefinitionDao
    internal abstract fun workoutDefinitionDao(): WorkoutDefinitionDao
    internal abstract fun workoutDao(): WorkoutDao
    internal abstract fun exerciseWeightOverrideDao(): ExerciseWeightOverrideDao

    companion object {

        /**
         * Both stay null until their getter first runs, then hold the built database for the rest
         * of the process.
         */
        private var instance: RoomDatabase? = null
        private var testInstance: RoomDatabase? = null

        // Separate test database that is recreated instead of migrated
        fun getTestInstance(
            context: Context,
            callback: Callback? = null
        ): RoomDatabase {
            // The builder only runs while testInstance is null, so the context and callback of any
            // later call are not used.
            testInstance ?: run {
                val builder = Room.databaseBuilder(
                    context, RoomDatabase::class.java, RoomDatabaseConfig.DB_TEST_NAME
                )
                callback?.let { builder.addCallback(it) }
                // On a version mismatch Room drops and recreates every table here, so test data
                // does not survive a schema change.
                testInstance = builder.fallbackToDestructiveMigration().build()
            }
            return testInstance!!
        }

        fun getInstance(
            context: Context,
            callback: Callback? = null
        ): RoomDatabase {
            instance ?: run {
                val builder = Room.databaseBuilder(
                    context, RoomDatabase::class.java, RoomDatabaseConfig.DB_NAME
                )
                callback?.let { builder.addCallback(it) }
                // MIGRATION_1_2 is the only registered path, so a device at version 1 is carried
                // to version 2 with its data kept.
                instance =
                    builder
                        .addMigrations(MIGRATION_1_2)
                        .build()
            }
            return instance!!
        }

        /**
         * Rebuilds the exercises table by creating a copy, filling it, dropping the original and
         * renaming the copy. Every existing row gets incrementFrequency 1 and deloadPercentage 10,
         * whatever it held before. Because the INSERT has no column list, the SELECT order must
         * match the CREATE order column by column.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create new exercises table with new columns
                database.execSQL(
                    """
                    CREATE TABLE new_exercises (
                        id TEXT PRIMARY KEY NOT NULL,
                        name TEXT,
                        shortName TEXT,
                        weightType TEXT,
                        goalType TEXT,
                        warmupType TEXT,
                        muscleType TEXT,
                        movementType TEXT,
                        category TEXT,
                        sets TEXT,
                        warmupSets TEXT,
                        increments TEXT,
                        incrementFrequency INTEGER NOT NULL DEFAULT 1,
                        deloadPercentage INTEGER NOT NULL DEFAULT 10,
                        deloadFrequency INTEGER,
                        youtubeUrl TEXT,
                        isDirty INTEGER NOT NULL
                    )
                    """.trimIndent()
                )

                // Copy data from old table to new table with default values for new columns
                database.execSQL(
                    """
                    INSERT INTO new_exercises SELECT id, name, shortName, 
                    weightType, goalType, warmupType, muscleType, movementType, 
                    category, sets, warmupSets, increments, 1, 
                    10, deloadFrequency, youtubeUrl, isDirty FROM exercises
                    """.trimIndent()
                )

                // Replace old table with new table
                database.execSQL("DROP TABLE exercises")
                // The rename has to follow the DROP, since the name exercises is taken until the
                // old table is gone; the resulting table must match what Room expects for
                // RoomDbExercise.
                database.execSQL("ALTER TABLE new_exercises RENAME TO exercises")
            }
        }
    }

}
