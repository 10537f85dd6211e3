package com.belvaro.lib.core.internal.db.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.belvaro.lib.core.internal.db.room.dao.ExerciseDao
import com.belvaro.lib.core.internal.db.room.dao.ExerciseDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.ExerciseWeightOverrideDao
import com.belvaro.lib.core.internal.db.room.dao.ExerciseWeightOverrideDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.ProgramDefinitionDao
import com.belvaro.lib.core.internal.db.room.dao.ProgramDefinitionDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.PurchaseDao
import com.belvaro.lib.core.internal.db.room.dao.PurchaseDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.RemovedDataDao
import com.belvaro.lib.core.internal.db.room.dao.RemovedDataDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.SettingsDao
import com.belvaro.lib.core.internal.db.room.dao.SettingsDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.SurveyDao
import com.belvaro.lib.core.internal.db.room.dao.SurveyDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.UserDao
import com.belvaro.lib.core.internal.db.room.dao.UserDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.WorkoutDao
import com.belvaro.lib.core.internal.db.room.dao.WorkoutDao_Impl
import com.belvaro.lib.core.internal.db.room.dao.WorkoutDefinitionDao
import com.belvaro.lib.core.internal.db.room.dao.WorkoutDefinitionDao_Impl
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

/**
 * The implementation Room's annotation processor would generate for [SLDatabase], written in the
 * shape room-compiler 2.7 emits; Room.databaseBuilder finds it by the name SLDatabase_Impl. The
 * tables match the entities listed on SLDatabase and the columns the DAO implementations read and
 * write. Opening an existing file of an older version runs the migrations registered in
 * SLDatabase.getInstance, and the result must pass [RoomOpenDelegate.onValidateSchema] below.
 */
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class SLDatabase_Impl : SLDatabase() {
  private val _workoutDao: Lazy<WorkoutDao> = lazy {
    WorkoutDao_Impl(this)
  }

  private val _workoutDefinitionDao: Lazy<WorkoutDefinitionDao> = lazy {
    WorkoutDefinitionDao_Impl(this)
  }

  private val _exerciseDao: Lazy<ExerciseDao> = lazy {
    ExerciseDao_Impl(this)
  }

  private val _programDefinitionDao: Lazy<ProgramDefinitionDao> = lazy {
    ProgramDefinitionDao_Impl(this)
  }

  private val _exerciseWeightOverrideDao: Lazy<ExerciseWeightOverrideDao> = lazy {
    ExerciseWeightOverrideDao_Impl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _settingsDao: Lazy<SettingsDao> = lazy {
    SettingsDao_Impl(this)
  }

  private val _purchaseDao: Lazy<PurchaseDao> = lazy {
    PurchaseDao_Impl(this)
  }

  private val _removedDataDao: Lazy<RemovedDataDao> = lazy {
    RemovedDataDao_Impl(this)
  }

  private val _surveyDao: Lazy<SurveyDao> = lazy {
    SurveyDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(11, "5e25a6af68cc53ce1d98a063b09827b7", "5e25a6af68cc53ce1d98a063b09827b7") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workouts` (`id` TEXT NOT NULL, `start` INTEGER, `finish` INTEGER, `definition` TEXT, `note` TEXT, `bodyweight` TEXT, `sourceProgram` TEXT, `kilocalories` INTEGER, `exercises` TEXT, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `workout_definitions` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `nickname` TEXT, `exerciseIds` TEXT NOT NULL, `exercises` TEXT, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exercises` (`id` TEXT NOT NULL, `name` TEXT, `shortName` TEXT, `weightType` TEXT, `goalType` TEXT, `warmupType` TEXT, `muscleType` TEXT, `movementType` TEXT, `category` TEXT, `sets` TEXT, `warmupSets` TEXT, `increments` TEXT, `incrementFrequency` INTEGER NOT NULL, `deloadPercentage` INTEGER NOT NULL, `deloadFrequency` INTEGER, `youtubeUrl` TEXT, `usesMadcow` INTEGER NOT NULL, `rampSetIncrement` REAL, `onRamp` INTEGER, `backOffPercentage` INTEGER, `madcowBackOffPercentage` INTEGER, `successTimer` TEXT, `failTimer` TEXT, `isDirty` INTEGER NOT NULL, `isUserDefined` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `program_definitions` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `scheduledDaysPerWeek` INTEGER, `scheduledRestDays` INTEGER, `workoutDays` TEXT, `workoutIds` TEXT NOT NULL, `workouts` TEXT, `resetToFirstWorkout` INTEGER, `startDate` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exercise_weight_overrides` (`exerciseId` TEXT NOT NULL, `weightOverride` TEXT NOT NULL, PRIMARY KEY(`exerciseId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`_id` INTEGER NOT NULL, `id` TEXT, `email` TEXT, `created` INTEGER, `firstName` TEXT, `lastName` TEXT, `avatar` TEXT, `age` INTEGER, `gender` TEXT, `weight` TEXT, `height` TEXT, `receivedHardPaywall` INTEGER NOT NULL, `wasAndroidFreeTrialUsed` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`_id` INTEGER NOT NULL, `weightUnit` TEXT, `bodyweightUnit` TEXT, `workoutProgram` TEXT, `scheduledDaysPerWeek` INTEGER, `scheduledRestDays` INTEGER, `workoutDays` TEXT, `weightSettings` TEXT, `successTimer` TEXT, `failTimer` TEXT, `usesIndividualTimers` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`receipt` TEXT NOT NULL, `sku` TEXT, `timestamp` INTEGER, `what` TEXT, `expires` INTEGER, `isRenewing` INTEGER NOT NULL, `isRecurring` INTEGER NOT NULL, `device` TEXT, PRIMARY KEY(`receipt`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `removed_data` (`_id` INTEGER NOT NULL, `removedProgramDefinitions` TEXT NOT NULL, `removedWorkoutDefinitions` TEXT NOT NULL, `removedWorkouts` TEXT NOT NULL, `removedExercises` TEXT NOT NULL, `removedPurchases` TEXT NOT NULL, PRIMARY KEY(`_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `survey` (`_id` INTEGER NOT NULL, `mainGoal` TEXT, `initialStrengthLevel` TEXT, `equipment` TEXT, PRIMARY KEY(`_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e25a6af68cc53ce1d98a063b09827b7')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `workouts`")
        connection.execSQL("DROP TABLE IF EXISTS `workout_definitions`")
        connection.execSQL("DROP TABLE IF EXISTS `exercises`")
        connection.execSQL("DROP TABLE IF EXISTS `program_definitions`")
        connection.execSQL("DROP TABLE IF EXISTS `exercise_weight_overrides`")
        connection.execSQL("DROP TABLE IF EXISTS `user`")
        connection.execSQL("DROP TABLE IF EXISTS `settings`")
        connection.execSQL("DROP TABLE IF EXISTS `purchases`")
        connection.execSQL("DROP TABLE IF EXISTS `removed_data`")
        connection.execSQL("DROP TABLE IF EXISTS `survey`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsWorkouts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkouts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("start", TableInfo.Column("start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("finish", TableInfo.Column("finish", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("definition", TableInfo.Column("definition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("note", TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("bodyweight", TableInfo.Column("bodyweight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("sourceProgram", TableInfo.Column("sourceProgram", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("kilocalories", TableInfo.Column("kilocalories", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("exercises", TableInfo.Column("exercises", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkouts.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkouts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkouts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWorkouts: TableInfo = TableInfo("workouts", _columnsWorkouts, _foreignKeysWorkouts, _indicesWorkouts)
        val _existingWorkouts: TableInfo = read(connection, "workouts")
        if (!_infoWorkouts.equals(_existingWorkouts)) {
          return RoomOpenDelegate.ValidationResult(false, """workouts(WorkoutData).
          | Expected:
          |""".trimMargin() + _infoWorkouts + """
          |
          | Found:
          |""".trimMargin() + _existingWorkouts)
        }
        val _columnsWorkoutDefinitions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWorkoutDefinitions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutDefinitions.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutDefinitions.put("nickname", TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutDefinitions.put("exerciseIds", TableInfo.Column("exerciseIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutDefinitions.put("exercises", TableInfo.Column("exercises", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWorkoutDefinitions.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWorkoutDefinitions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWorkoutDefinitions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWorkoutDefinitions: TableInfo = TableInfo("workout_definitions", _columnsWorkoutDefinitions, _foreignKeysWorkoutDefinitions, _indicesWorkoutDefinitions)
        val _existingWorkoutDefinitions: TableInfo = read(connection, "workout_definitions")
        if (!_infoWorkoutDefinitions.equals(_existingWorkoutDefinitions)) {
          return RoomOpenDelegate.ValidationResult(false, """workout_definitions(WorkoutDefinitionData).
          | Expected:
          |""".trimMargin() + _infoWorkoutDefinitions + """
          |
          | Found:
          |""".trimMargin() + _existingWorkoutDefinitions)
        }
        val _columnsExercises: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExercises.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("shortName", TableInfo.Column("shortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("weightType", TableInfo.Column("weightType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("goalType", TableInfo.Column("goalType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("warmupType", TableInfo.Column("warmupType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("muscleType", TableInfo.Column("muscleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("movementType", TableInfo.Column("movementType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("category", TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("sets", TableInfo.Column("sets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("warmupSets", TableInfo.Column("warmupSets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("increments", TableInfo.Column("increments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("incrementFrequency", TableInfo.Column("incrementFrequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("deloadPercentage", TableInfo.Column("deloadPercentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("deloadFrequency", TableInfo.Column("deloadFrequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("youtubeUrl", TableInfo.Column("youtubeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("usesMadcow", TableInfo.Column("usesMadcow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("rampSetIncrement", TableInfo.Column("rampSetIncrement", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("onRamp", TableInfo.Column("onRamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("backOffPercentage", TableInfo.Column("backOffPercentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("madcowBackOffPercentage", TableInfo.Column("madcowBackOffPercentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("successTimer", TableInfo.Column("successTimer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("failTimer", TableInfo.Column("failTimer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("isUserDefined", TableInfo.Column("isUserDefined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExercises: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExercises: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExercises: TableInfo = TableInfo("exercises", _columnsExercises, _foreignKeysExercises, _indicesExercises)
        val _existingExercises: TableInfo = read(connection, "exercises")
        if (!_infoExercises.equals(_existingExercises)) {
          return RoomOpenDelegate.ValidationResult(false, """exercises(ExerciseData).
          | Expected:
          |""".trimMargin() + _infoExercises + """
          |
          | Found:
          |""".trimMargin() + _existingExercises)
        }
        val _columnsProgramDefinitions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsProgramDefinitions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("scheduledDaysPerWeek", TableInfo.Column("scheduledDaysPerWeek", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("scheduledRestDays", TableInfo.Column("scheduledRestDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("workoutDays", TableInfo.Column("workoutDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("workoutIds", TableInfo.Column("workoutIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("workouts", TableInfo.Column("workouts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("resetToFirstWorkout", TableInfo.Column("resetToFirstWorkout", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("startDate", TableInfo.Column("startDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgramDefinitions.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgramDefinitions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesProgramDefinitions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoProgramDefinitions: TableInfo = TableInfo("program_definitions", _columnsProgramDefinitions, _foreignKeysProgramDefinitions, _indicesProgramDefinitions)
        val _existingProgramDefinitions: TableInfo = read(connection, "program_definitions")
        if (!_infoProgramDefinitions.equals(_existingProgramDefinitions)) {
          return RoomOpenDelegate.ValidationResult(false, """program_definitions(ProgramDefinitionData).
          | Expected:
          |""".trimMargin() + _infoProgramDefinitions + """
          |
          | Found:
          |""".trimMargin() + _existingProgramDefinitions)
        }
        val _columnsExerciseWeightOverrides: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsExerciseWeightOverrides.put("exerciseId", TableInfo.Column("exerciseId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsExerciseWeightOverrides.put("weightOverride", TableInfo.Column("weightOverride", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExerciseWeightOverrides: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExerciseWeightOverrides: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExerciseWeightOverrides: TableInfo = TableInfo("exercise_weight_overrides", _columnsExerciseWeightOverrides, _foreignKeysExerciseWeightOverrides, _indicesExerciseWeightOverrides)
        val _existingExerciseWeightOverrides: TableInfo = read(connection, "exercise_weight_overrides")
        if (!_infoExerciseWeightOverrides.equals(_existingExerciseWeightOverrides)) {
          return RoomOpenDelegate.ValidationResult(false, """exercise_weight_overrides(ExerciseWeightOverride).
          | Expected:
          |""".trimMargin() + _infoExerciseWeightOverrides + """
          |
          | Found:
          |""".trimMargin() + _existingExerciseWeightOverrides)
        }
        val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsUser.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("id", TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("email", TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("created", TableInfo.Column("created", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("lastName", TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("avatar", TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("age", TableInfo.Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("gender", TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("weight", TableInfo.Column("weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("height", TableInfo.Column("height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("receivedHardPaywall", TableInfo.Column("receivedHardPaywall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("wasAndroidFreeTrialUsed", TableInfo.Column("wasAndroidFreeTrialUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUser: TableInfo = TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser)
        val _existingUser: TableInfo = read(connection, "user")
        if (!_infoUser.equals(_existingUser)) {
          return RoomOpenDelegate.ValidationResult(false, """user(UserData).
          | Expected:
          |""".trimMargin() + _infoUser + """
          |
          | Found:
          |""".trimMargin() + _existingUser)
        }
        val _columnsSettings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSettings.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("weightUnit", TableInfo.Column("weightUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("bodyweightUnit", TableInfo.Column("bodyweightUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("workoutProgram", TableInfo.Column("workoutProgram", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("scheduledDaysPerWeek", TableInfo.Column("scheduledDaysPerWeek", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("scheduledRestDays", TableInfo.Column("scheduledRestDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("workoutDays", TableInfo.Column("workoutDays", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("weightSettings", TableInfo.Column("weightSettings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("successTimer", TableInfo.Column("successTimer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("failTimer", TableInfo.Column("failTimer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("usesIndividualTimers", TableInfo.Column("usesIndividualTimers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettings.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSettings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSettings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSettings: TableInfo = TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings)
        val _existingSettings: TableInfo = read(connection, "settings")
        if (!_infoSettings.equals(_existingSettings)) {
          return RoomOpenDelegate.ValidationResult(false, """settings(SettingsData).
          | Expected:
          |""".trimMargin() + _infoSettings + """
          |
          | Found:
          |""".trimMargin() + _existingSettings)
        }
        val _columnsPurchases: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPurchases.put("receipt", TableInfo.Column("receipt", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchases.put("sku", TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchases.put("timestamp", TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchases.put("what", TableInfo.Column("what", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchases.put("expires", TableInfo.Column("expires", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchases.put("isRenewing", TableInfo.Column("isRenewing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchases.put("isRecurring", TableInfo.Column("isRecurring", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchases.put("device", TableInfo.Column("device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPurchases: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchases: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPurchases: TableInfo = TableInfo("purchases", _columnsPurchases, _foreignKeysPurchases, _indicesPurchases)
        val _existingPurchases: TableInfo = read(connection, "purchases")
        if (!_infoPurchases.equals(_existingPurchases)) {
          return RoomOpenDelegate.ValidationResult(false, """purchases(PurchaseData).
          | Expected:
          |""".trimMargin() + _infoPurchases + """
          |
          | Found:
          |""".trimMargin() + _existingPurchases)
        }
        val _columnsRemovedData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRemovedData.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRemovedData.put("removedProgramDefinitions", TableInfo.Column("removedProgramDefinitions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRemovedData.put("removedWorkoutDefinitions", TableInfo.Column("removedWorkoutDefinitions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRemovedData.put("removedWorkouts", TableInfo.Column("removedWorkouts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRemovedData.put("removedExercises", TableInfo.Column("removedExercises", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRemovedData.put("removedPurchases", TableInfo.Column("removedPurchases", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRemovedData: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRemovedData: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRemovedData: TableInfo = TableInfo("removed_data", _columnsRemovedData, _foreignKeysRemovedData, _indicesRemovedData)
        val _existingRemovedData: TableInfo = read(connection, "removed_data")
        if (!_infoRemovedData.equals(_existingRemovedData)) {
          return RoomOpenDelegate.ValidationResult(false, """removed_data(RemovedData).
          | Expected:
          |""".trimMargin() + _infoRemovedData + """
          |
          | Found:
          |""".trimMargin() + _existingRemovedData)
        }
        val _columnsSurvey: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSurvey.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurvey.put("mainGoal", TableInfo.Column("mainGoal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurvey.put("initialStrengthLevel", TableInfo.Column("initialStrengthLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSurvey.put("equipment", TableInfo.Column("equipment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSurvey: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSurvey: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSurvey: TableInfo = TableInfo("survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey)
        val _existingSurvey: TableInfo = read(connection, "survey")
        if (!_infoSurvey.equals(_existingSurvey)) {
          return RoomOpenDelegate.ValidationResult(false, """survey(SurveyData).
          | Expected:
          |""".trimMargin() + _infoSurvey + """
          |
          | Found:
          |""".trimMargin() + _existingSurvey)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "workouts", "workout_definitions", "exercises", "program_definitions", "exercise_weight_overrides", "user", "settings", "purchases", "removed_data", "survey")
  }

  public override fun clearAllTables() {
    super.performClear(false, "workouts", "workout_definitions", "exercises", "program_definitions", "exercise_weight_overrides", "user", "settings", "purchases", "removed_data", "survey")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(WorkoutDao::class, WorkoutDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WorkoutDefinitionDao::class, WorkoutDefinitionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExerciseDao::class, ExerciseDao_Impl.requiredConverters)
    _typeConvertersMap.put(ProgramDefinitionDao::class, ProgramDefinitionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExerciseWeightOverrideDao::class, ExerciseWeightOverrideDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDao_Impl.requiredConverters)
    _typeConvertersMap.put(SettingsDao::class, SettingsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseDao::class, PurchaseDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RemovedDataDao::class, RemovedDataDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SurveyDao::class, SurveyDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  internal override fun workoutDao(): WorkoutDao = _workoutDao.value

  internal override fun workoutDefinitionDao(): WorkoutDefinitionDao = _workoutDefinitionDao.value

  internal override fun exerciseDao(): ExerciseDao = _exerciseDao.value

  internal override fun programDefinitionDao(): ProgramDefinitionDao = _programDefinitionDao.value

  internal override fun exerciseWeightOverrideDao(): ExerciseWeightOverrideDao = _exerciseWeightOverrideDao.value

  internal override fun userDao(): UserDao = _userDao.value

  internal override fun settingsDao(): SettingsDao = _settingsDao.value

  internal override fun purchaseDao(): PurchaseDao = _purchaseDao.value

  internal override fun removedDataDao(): RemovedDataDao = _removedDataDao.value

  internal override fun surveyDao(): SurveyDao = _surveyDao.value
}
