/*
 * Defines the app's Room database over ten entity tables, with one abstract DAO accessor per table
 * that Room implements. The companion builds and caches two separate databases: a production one
 * at DB_NAME and a test one at DB_TEST_NAME. The production database upgrades older files by
 * chaining the hand-written migrations from version 1 up to DB_VERSION and logs every SQL query it
 * runs. The test database deletes and recreates its tables instead of migrating. A callback passed
 * in takes effect only on the call that first builds the database.
 */
package com.belvaro.lib.core.internal.db.room

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belvaro.lib.core.internal.db.room.dao.ExerciseDao
import com.belvaro.lib.core.internal.db.room.dao.ExerciseWeightOverrideDao
import com.belvaro.lib.core.internal.db.room.dao.ProgramDefinitionDao
import com.belvaro.lib.core.internal.db.room.dao.PurchaseDao
import com.belvaro.lib.core.internal.db.room.dao.RemovedDataDao
import com.belvaro.lib.core.internal.db.room.dao.SettingsDao
import com.belvaro.lib.core.internal.db.room.dao.SurveyDao
import com.belvaro.lib.core.internal.db.room.dao.UserDao
import com.belvaro.lib.core.internal.db.room.dao.WorkoutDao
import com.belvaro.lib.core.internal.db.room.dao.WorkoutDefinitionDao
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride
import com.belvaro.lib.core.temp.data.model.removed.RemovedData
import java.util.concurrent.Executors

/**
 * Room compares the on-disk version with DB_VERSION, and on open it must find migrations covering
 * every step from the old version to this one.
 */
@Database(
    entities = [
        WorkoutData::class,
        WorkoutDefinitionData::class,
        ExerciseData::class,
        ProgramDefinitionData::class,
        ExerciseWeightOverride::class,
        UserData::class,
        SettingsData::class,
        PurchaseData::class,
        RemovedData::class,
        SurveyData::class
    ], version = SLDatabaseConfig.DB_VERSION
)
/**
 * Entity fields that SQLite cannot store directly are converted through SLDatabaseTypeConverters
 * when read and written.
 */
@TypeConverters(value = [SLDatabaseTypeConverters::class])
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal abstract class SLDatabase : RoomDatabase() {

    internal abstract fun workoutDao(): WorkoutDao

    internal abstract fun workoutDefinitionDao(): WorkoutDefinitionDao

    internal abstract fun exerciseDao(): ExerciseDao

    internal abstract fun programDefinitionDao(): ProgramDefinitionDao

    internal abstract fun exerciseWeightOverrideDao(): ExerciseWeightOverrideDao

    internal abstract fun userDao(): UserDao

    internal abstract fun settingsDao(): SettingsDao

    internal abstract fun purchaseDao(): PurchaseDao

    internal abstract fun removedDataDao(): RemovedDataDao

    internal abstract fun surveyDao(): SurveyDao

    companion object {
        /**
         * Once this is set, later getInstance calls return it and ignore their context and
         * callback arguments.
         */
        private var instance: SLDatabase? = null
        /**
         * Kept apart from instance so the test database and the production database never share an
         * object or a file.
         */
        private var testInstance: SLDatabase? = null

        /**
         * Rebuilds the exercises table instead of altering it, because SQLite's ALTER TABLE cannot
         * change existing column definitions. The rebuild creates a copy, fills it, drops the old
         * table and renames the copy.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("CREATE TABLE new_exercises (\n"
                        + "    id TEXT PRIMARY KEY NOT NULL,\n"
                        + "    name TEXT,\n"
                        + "    shortName TEXT,\n"
                        + "    weightType TEXT,\n"
                        + "    goalType TEXT,\n"
                        + "    warmupType TEXT,\n"
                        + "    muscleType TEXT,\n"
                        + "    movementType TEXT,\n"
                        + "    category TEXT,\n"
                        + "    sets TEXT,\n"
                        + "    warmupSets TEXT,\n"
                        + "    increments TEXT,\n"
                        + "    incrementFrequency INTEGER NOT NULL DEFAULT 1,\n"
                        + "    deloadPercentage INTEGER NOT NULL DEFAULT 10,\n"
                        + "    deloadFrequency INTEGER,\n"
                        + "    youtubeUrl TEXT,\n"
                        + "    isDirty INTEGER NOT NULL\n"
                        + ")"
                )

                // The SELECT maps columns by position onto new_exercises. The literals 1 and 10
                // set incrementFrequency and deloadPercentage on every copied row, so each
                // migrated exercise starts with frequency 1 and deload 10.
                database.execSQL("INSERT INTO new_exercises SELECT id, name, shortName, \n"
                        + "weightType, goalType, warmupType, muscleType, movementType, \n"
                        + "category, sets, warmupSets, increments, 1, \n"
                        + "10, deloadFrequency, youtubeUrl, isDirty FROM exercises"
                )

                // The drop has to come before the rename, since the exercises name must be free
                // before new_exercises can take it.
                database.execSQL("DROP TABLE exercises")

                database.execSQL("ALTER TABLE new_exercises RENAME TO exercises")
            }
        }

        /**
         * SQLite requires a DEFAULT when adding a NOT NULL column, so existing exercises get
         * isUserDefined 0. The nullable columns added after it read as NULL on old rows.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE exercises ADD COLUMN isUserDefined INTEGER NOT NULL DEFAULT 0")

                database.execSQL("ALTER TABLE program_definitions ADD COLUMN scheduledDaysPerWeek INTEGER")
                database.execSQL("ALTER TABLE program_definitions ADD COLUMN scheduledRestDays INTEGER")
                database.execSQL("ALTER TABLE program_definitions ADD COLUMN workoutDays TEXT")
                database.execSQL("ALTER TABLE program_definitions ADD COLUMN workouts TEXT")

                database.execSQL("ALTER TABLE workout_definitions ADD COLUMN exercises TEXT")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing exercises get usesMadcow 0 from the default.
                database.execSQL("ALTER TABLE exercises ADD COLUMN usesMadcow INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE exercises ADD COLUMN onRamp INTEGER")
                database.execSQL("ALTER TABLE exercises ADD COLUMN rampSetIncrement REAL")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE exercises ADD COLUMN backOffPercentage INTEGER")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE workouts ADD COLUMN sourceProgram TEXT")
                database.execSQL("ALTER TABLE exercises ADD COLUMN madcowBackOffPercentage INTEGER")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE workout_definitions ADD COLUMN nickname TEXT")
                database.execSQL("ALTER TABLE program_definitions ADD COLUMN resetToFirstWorkout INTEGER")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE settings ADD COLUMN successTimer TEXT")
                database.execSQL("ALTER TABLE settings ADD COLUMN failTimer TEXT")
                // Existing settings rows get usesIndividualTimers 0, while both timer columns
                // start as NULL.
                database.execSQL("ALTER TABLE settings ADD COLUMN usesIndividualTimers INTEGER NOT NULL DEFAULT 0")

                database.execSQL("ALTER TABLE exercises ADD COLUMN successTimer TEXT")
                database.execSQL("ALTER TABLE exercises ADD COLUMN failTimer TEXT")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The default of 1 marks every purchase stored before version 10 as recurring.
                database.execSQL("ALTER TABLE purchases ADD COLUMN isRecurring INTEGER NOT NULL DEFAULT 1")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE program_definitions ADD COLUMN startDate INTEGER")

                // Both user flags start at 0 for the existing user row.
                database.execSQL("ALTER TABLE user ADD COLUMN receivedHardPaywall INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE user ADD COLUMN wasAndroidFreeTrialUsed INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Builds the production database on first use, then returns the cached one. Room opens the
         * file lazily, so migrations run on first access rather than here.
         */
        fun getInstance(context: Context, callback: RoomDatabase.Callback? = null): SLDatabase {
            if (null != instance)
                return instance!!

            val builder =
                Room.databaseBuilder(context, SLDatabase::class.java, SLDatabaseConfig.DB_NAME)

            // The callback is registered only when it is non-null. It is lost if the database was
            // already built by an earlier call.
            callback?.let { builder.addCallback(callback) }

            // Room chains these migrations by version. For example, a version 8 file opened at
            // version 11 runs 8_9, then 9_10, then 10_11. A file with no complete path fails to
            // open, because no destructive fallback is set.
            instance = builder
                .addMigrations(
                    MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                    MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11
                )
                .setQueryCallback({ sqlQuery, bindArgs ->
                    println("SQL Query: $sqlQuery SQL Args: $bindArgs")
                }, Executors.newSingleThreadExecutor())
                .build()

            return instance!!
        }

        /**
         * Same lazy caching as getInstance, but against the separate test file.
         */
        fun getTestInstance(context: Context, callback: RoomDatabase.Callback? = null): SLDatabase {
            if (null != testInstance)
                return testInstance!!

            val builder =
                Room.databaseBuilder(context, SLDatabase::class.java, SLDatabaseConfig.DB_TEST_NAME)

            callback?.let { builder.addCallback(callback) }

            testInstance = builder
                .fallbackToDestructiveMigration()
                .build()

            return testInstance!!
        }
    }
}
