/*
 * Maps Exercise objects to and from rows of the SQLite table `exercises` through Room's blocking
 * and coroutine helpers. Writes go through two adapters built once in init: an insert adapter that
 * binds all 25 fields in column order for INSERT OR REPLACE, and a delete adapter that binds only
 * the id. Reads prepare a SELECT, look up each column's index by name, then step through the rows
 * and rebuild each Exercise field by field, turning text columns back into enums, lists and Weight
 * values with one shared SLDatabaseTypeConverters instance. Blocking calls run through
 * performBlocking, with reads read-only and writes inside a transaction, while observe returns a
 * Flow that re-runs its query when the table changes. Every prepared statement is closed in a
 * finally block whatever the outcome.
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
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements ExerciseDao over the `exercises` table. The suppressions silence cast, unchecked-cast
 * and local-variable-name warnings for the underscore-prefixed names such as __db and _tmp_1 used
 * throughout. The constructor only stores the database and builds the adapters, so creating an
 * instance opens no connection.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName")
public class ExerciseDao_Impl(
  __db: RoomDatabase,
) : ExerciseDao {
  /**
   * Source of every connection used here. Each public method hands it to performBlocking or
   * createFlow and never opens a connection itself.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance serves the insert adapter and every read method, so each enum, list and
   * Weight column is encoded and decoded by the same object. It is built here and not supplied by
   * the database, which is why requiredConverters at the bottom is empty.
   */
  private val __sLDatabaseTypeConverters: SLDatabaseTypeConverters = SLDatabaseTypeConverters()

  /**
   * Prepares the INSERT OR REPLACE statement and binds one Exercise for each execution. Both
   * insertOrUpdate overloads go through this adapter.
   */
  private val __insertAdapterOfExercise: EntityInsertAdapter<Exercise>

  /**
   * Deletes by id only. Both delete overloads go through it, and no other field of the passed
   * Exercise affects which row is removed.
   */
  private val __deleteAdapterOfExercise: EntityDeleteOrUpdateAdapter<Exercise>
  /**
   * Assigns the three vals declared above. The adapters are anonymous objects, so their bind
   * methods reach the converter field through this@ExerciseDao_Impl, because inside each object
   * `this` is the adapter itself.
   */
  init {
    this.__db = __db
    // The SQL and the binding order must match: createQuery lists 25 columns, and bind fills
    // placeholders 1 to 25 in that same order. A shift in either one writes values into the wrong
    // columns.
    this.__insertAdapterOfExercise = object : EntityInsertAdapter<Exercise>() {
      // With INSERT OR REPLACE, SQLite deletes any existing row that would break a uniqueness
      // constraint, such as a matching key, and then inserts the new row, so one call handles both
      // create and update. Adding a column means adding its name here, one more ?, and a bind step
      // at the next index.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `exercises` (`id`,`name`,`shortName`,`weightType`,`goalType`,`warmupType`,`muscleType`,`movementType`,`category`,`sets`,`warmupSets`,`increments`,`incrementFrequency`,`deloadPercentage`,`deloadFrequency`,`youtubeUrl`,`usesMadcow`,`rampSetIncrement`,`onRamp`,`backOffPercentage`,`madcowBackOffPercentage`,`successTimer`,`failTimer`,`isDirty`,`isUserDefined`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds placeholders by 1-based position. Each nullable value has a bindNull branch, so a
      // Kotlin null becomes SQL NULL. Non-null Int and Boolean fields are always bound as
      // integers.
      protected override fun bind(statement: SQLiteStatement, entity: Exercise) {
        // id is non-nullable and is bound directly as text. The delete adapter and get(id) match
        // rows on this same column.
        statement.bindText(1, entity.id)
        // Nullable strings follow one pattern: NULL when absent, text otherwise. For example, a
        // null shortName binds NULL at position 3, and the readers turn it back into null through
        // their isNull check.
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpShortName: String? = entity.shortName
        if (_tmpShortName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpShortName)
        }
        // Enums are not bound directly. The converter first turns the value into a string, and
        // whenever the converter returns null, the column is stored as NULL.
        val _tmpWeightType: Exercise.WeightType? = entity.weightType
        val _tmp: String? = this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromExerciseWeightType(_tmpWeightType)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp)
        }
        // goalType takes the same enum-to-text path at position 5. The converter call sits between
        // the field and the bind, so a change to that converter's output changes what is stored.
        val _tmpGoalType: Exercise.GoalType? = entity.goalType
        val _tmp_1: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromExerciseGoalType(_tmpGoalType)
        if (_tmp_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_1)
        }
        // warmupType, position 6, converted the same way.
        val _tmpWarmupType: Exercise.WarmupType? = entity.warmupType
        val _tmp_2: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromExerciseWarmupType(_tmpWarmupType)
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_2)
        }
        // muscleType, position 7, converted the same way.
        val _tmpMuscleType: Exercise.MuscleType? = entity.muscleType
        val _tmp_3: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromExerciseMuscleType(_tmpMuscleType)
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_3)
        }
        // movementType, position 8, converted the same way.
        val _tmpMovementType: Exercise.MovementType? = entity.movementType
        val _tmp_4: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromExerciseMovementType(_tmpMovementType)
        if (_tmp_4 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_4)
        }
        // category, position 9, is the last enum column before the list columns.
        val _tmpCategory: Exercise.Category? = entity.category
        val _tmp_5: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromExerciseCategory(_tmpCategory)
        if (_tmp_5 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_5)
        }
        // The set list is serialized into one text value by fromExerciseSetList. The readers
        // decode it with toExerciseSet, so those two converter methods must agree on the format
        // for a round trip to return an equal list.
        val _tmpSets: List<Exercise.Set>? = entity.sets
        val _tmp_6: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromExerciseSetList(_tmpSets)
        if (_tmp_6 == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmp_6)
        }
        // warmupSets uses the same list converter as sets, so both columns share one text format.
        val _tmpWarmupSets: List<Exercise.Set>? = entity.warmupSets
        val _tmp_7: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromExerciseSetList(_tmpWarmupSets)
        if (_tmp_7 == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmp_7)
        }
        // increments holds a Weight, which fromWeight flattens to text and toWeight rebuilds when
        // the row is read.
        val _tmpIncrements: Weight? = entity.increments
        val _tmp_8: String? = this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromWeight(_tmpIncrements)
        if (_tmp_8 == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmp_8)
        }
        // incrementFrequency and deloadPercentage are non-null Int fields. They are widened to
        // Long for bindLong with no null branch, and the readers likewise read them without an
        // isNull check.
        statement.bindLong(13, entity.incrementFrequency.toLong())
        statement.bindLong(14, entity.deloadPercentage.toLong())
        // deloadFrequency may be absent, so null is stored as SQL NULL and not as 0. A later read
        // can then tell an unset value apart from zero.
        val _tmpDeloadFrequency: Int? = entity.deloadFrequency
        if (_tmpDeloadFrequency == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpDeloadFrequency.toLong())
        }
        // A missing URL is stored as NULL through the same nullable-string pattern.
        val _tmpYoutubeUrl: String? = entity.youtubeUrl
        if (_tmpYoutubeUrl == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpYoutubeUrl)
        }
        // Booleans become integers: true binds 1 and false binds 0 at position 17. The readers
        // decode with != 0, so the stored 1 comes back as true.
        val _tmp_9: Int = if (entity.usesMadcow) 1 else 0
        statement.bindLong(17, _tmp_9.toLong())
        // rampSetIncrement is the only floating-point column. It is bound with bindDouble and read
        // back with getDouble.
        val _tmpRampSetIncrement: Double? = entity.rampSetIncrement
        if (_tmpRampSetIncrement == null) {
          statement.bindNull(18)
        } else {
          statement.bindDouble(18, _tmpRampSetIncrement)
        }
        // onRamp, backOffPercentage and madcowBackOffPercentage are nullable Ints. Each is stored
        // as NULL when absent, so a stored zero stays a real value.
        val _tmpOnRamp: Int? = entity.onRamp
        if (_tmpOnRamp == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmpOnRamp.toLong())
        }
        // backOffPercentage, position 20, follows the nullable-Int pattern.
        val _tmpBackOffPercentage: Int? = entity.backOffPercentage
        if (_tmpBackOffPercentage == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpBackOffPercentage.toLong())
        }
        // madcowBackOffPercentage, position 21, follows the same pattern.
        val _tmpMadcowBackOffPercentage: Int? = entity.madcowBackOffPercentage
        if (_tmpMadcowBackOffPercentage == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpMadcowBackOffPercentage.toLong())
        }
        // Timer lists become text through fromIntList, and the readers restore them with
        // toIntList.
        val _tmpSuccessTimer: List<Int>? = entity.successTimer
        val _tmp_10: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromIntList(_tmpSuccessTimer)
        if (_tmp_10 == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmp_10)
        }
        // failTimer shares the successTimer format, position 23.
        val _tmpFailTimer: List<Int>? = entity.failTimer
        val _tmp_11: String? =
            this@ExerciseDao_Impl.__sLDatabaseTypeConverters.fromIntList(_tmpFailTimer)
        if (_tmp_11 == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmp_11)
        }
        // isDirty is stored as exactly 1 or 0. getDirty filters with isDirty = 1, so it finds
        // exactly the rows bound here with true.
        val _tmp_12: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(24, _tmp_12.toLong())
        // isUserDefined is the last column and fills placeholder 25. Any column appended after it
        // needs placeholder 26 and a matching entry in the column list.
        val _tmp_13: Int = if (entity.isUserDefined) 1 else 0
        statement.bindLong(25, _tmp_13.toLong())
      }
    }
    // Delete adapter built on the same base type used for updates. It defines only a WHERE id = ?
    // statement and one binding.
    this.__deleteAdapterOfExercise = object : EntityDeleteOrUpdateAdapter<Exercise>() {
      // Matches a single row by id. Deleting an Exercise whose id is not in the table changes
      // nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `exercises` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Exercise) {
        // Only the id is bound, so two Exercise objects with the same id delete the same row, even
        // if their other fields differ.
        statement.bindText(1, entity.id)
      }
    }
  }

  /**
   * Stores one exercise. The flags ask performBlocking for a writable connection (isReadOnly
   * false) inside a transaction (inTransaction true), and the calling thread blocks until the
   * write finishes.
   */
  public override fun insertOrUpdate(exercise: Exercise): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfExercise.insert(_connection, exercise)
  }

  /**
   * Stores a whole list in one transaction. An exception on any element abandons the transaction,
   * so rows written earlier in the same call are not committed. An empty list writes nothing.
   */
  public override fun insertOrUpdate(exercises: List<Exercise>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfExercise.insert(_connection, exercises)
  }

  /**
   * Looks up one exercise by id and returns null when no row has that id.
   */
  public override fun get(id: String): Exercise? {
    // LIMIT 1 stops SQLite after the first match, and the code below steps at most once.
    val _sql: String = "SELECT * FROM exercises WHERE id = ? LIMIT 1"
    // Uses a read-only connection and no transaction, since a single SELECT needs neither. The
    // lambda's value becomes the method's return value.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the statement on every path, including when a column lookup or a
      // converter throws.
      try {
        var _argIndex: Int = 1
        // The id fills the query's only placeholder, at index 1.
        _stmt.bindText(_argIndex, id)
        // Column positions are looked up by name once, before reading, so the order in which
        // SELECT * returns the columns does not matter. getColumnIndexOrThrow throws if a name is
        // missing, for instance when the table lacks a column this mapping expects.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
        val _columnIndexOfWeightType: Int = getColumnIndexOrThrow(_stmt, "weightType")
        val _columnIndexOfGoalType: Int = getColumnIndexOrThrow(_stmt, "goalType")
        val _columnIndexOfWarmupType: Int = getColumnIndexOrThrow(_stmt, "warmupType")
        val _columnIndexOfMuscleType: Int = getColumnIndexOrThrow(_stmt, "muscleType")
        val _columnIndexOfMovementType: Int = getColumnIndexOrThrow(_stmt, "movementType")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSets: Int = getColumnIndexOrThrow(_stmt, "sets")
        val _columnIndexOfWarmupSets: Int = getColumnIndexOrThrow(_stmt, "warmupSets")
        val _columnIndexOfIncrements: Int = getColumnIndexOrThrow(_stmt, "increments")
        val _columnIndexOfIncrementFrequency: Int = getColumnIndexOrThrow(_stmt,
            "incrementFrequency")
        val _columnIndexOfDeloadPercentage: Int = getColumnIndexOrThrow(_stmt, "deloadPercentage")
        val _columnIndexOfDeloadFrequency: Int = getColumnIndexOrThrow(_stmt, "deloadFrequency")
        val _columnIndexOfYoutubeUrl: Int = getColumnIndexOrThrow(_stmt, "youtubeUrl")
        val _columnIndexOfUsesMadcow: Int = getColumnIndexOrThrow(_stmt, "usesMadcow")
        val _columnIndexOfRampSetIncrement: Int = getColumnIndexOrThrow(_stmt, "rampSetIncrement")
        val _columnIndexOfOnRamp: Int = getColumnIndexOrThrow(_stmt, "onRamp")
        val _columnIndexOfBackOffPercentage: Int = getColumnIndexOrThrow(_stmt, "backOffPercentage")
        val _columnIndexOfMadcowBackOffPercentage: Int = getColumnIndexOrThrow(_stmt,
            "madcowBackOffPercentage")
        val _columnIndexOfSuccessTimer: Int = getColumnIndexOrThrow(_stmt, "successTimer")
        val _columnIndexOfFailTimer: Int = getColumnIndexOrThrow(_stmt, "failTimer")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _columnIndexOfIsUserDefined: Int = getColumnIndexOrThrow(_stmt, "isUserDefined")
        // Assigned exactly once: the decoded Exercise if step() lands on a row, or null if the
        // query matched nothing.
        val _result: Exercise?
        if (_stmt.step()) {
          val _tmpId: String
          // id is read without an isNull check, matching its non-null Kotlin type.
          _tmpId = _stmt.getText(_columnIndexOfId)
          // Each nullable text column is checked with isNull first, so SQL NULL maps to Kotlin
          // null without calling getText.
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpShortName: String?
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName)
          }
          // Enum columns are read as raw text, or null, and handed to the matching converter. What
          // an unrecognized string turns into is decided by that converter.
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightType)
          }
          val _tmpWeightType: Exercise.WeightType? =
              __sLDatabaseTypeConverters.toExerciseWeightType(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGoalType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoalType)
          }
          val _tmpGoalType: Exercise.GoalType? =
              __sLDatabaseTypeConverters.toExerciseGoalType(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfWarmupType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfWarmupType)
          }
          val _tmpWarmupType: Exercise.WarmupType? =
              __sLDatabaseTypeConverters.toExerciseWarmupType(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfMuscleType)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfMuscleType)
          }
          val _tmpMuscleType: Exercise.MuscleType? =
              __sLDatabaseTypeConverters.toExerciseMuscleType(_tmp_3)
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMovementType)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMovementType)
          }
          val _tmpMovementType: Exercise.MovementType? =
              __sLDatabaseTypeConverters.toExerciseMovementType(_tmp_4)
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCategory: Exercise.Category? =
              __sLDatabaseTypeConverters.toExerciseCategory(_tmp_5)
          // The set-list text is parsed back by toExerciseSet, the counterpart of
          // fromExerciseSetList used when binding.
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfSets)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfSets)
          }
          val _tmpSets: List<Exercise.Set>? = __sLDatabaseTypeConverters.toExerciseSet(_tmp_6)
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfWarmupSets)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfWarmupSets)
          }
          // warmupSets decodes with the same converter as sets.
          val _tmpWarmupSets: List<Exercise.Set>? =
              __sLDatabaseTypeConverters.toExerciseSet(_tmp_7)
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfIncrements)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfIncrements)
          }
          // The Weight is rebuilt from its text form by toWeight.
          val _tmpIncrements: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp_8)
          // Non-null integer columns are read as Long and narrowed with toInt(), so a stored value
          // outside the Int range would keep only its low 32 bits. Values bound by this DAO came
          // from an Int, so they fit.
          val _tmpIncrementFrequency: Int
          _tmpIncrementFrequency = _stmt.getLong(_columnIndexOfIncrementFrequency).toInt()
          val _tmpDeloadPercentage: Int
          _tmpDeloadPercentage = _stmt.getLong(_columnIndexOfDeloadPercentage).toInt()
          // deloadFrequency returns to null when the column is NULL, mirroring the bindNull branch
          // on write.
          val _tmpDeloadFrequency: Int?
          if (_stmt.isNull(_columnIndexOfDeloadFrequency)) {
            _tmpDeloadFrequency = null
          } else {
            _tmpDeloadFrequency = _stmt.getLong(_columnIndexOfDeloadFrequency).toInt()
          }
          val _tmpYoutubeUrl: String?
          if (_stmt.isNull(_columnIndexOfYoutubeUrl)) {
            _tmpYoutubeUrl = null
          } else {
            _tmpYoutubeUrl = _stmt.getText(_columnIndexOfYoutubeUrl)
          }
          // Boolean decoding: the integer is narrowed to Int and compared with 0, so 1 gives true
          // and 0 gives false.
          val _tmpUsesMadcow: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfUsesMadcow).toInt()
          _tmpUsesMadcow = _tmp_9 != 0
          // rampSetIncrement is read with getDouble when present, mirroring the bindDouble on
          // write.
          val _tmpRampSetIncrement: Double?
          if (_stmt.isNull(_columnIndexOfRampSetIncrement)) {
            _tmpRampSetIncrement = null
          } else {
            _tmpRampSetIncrement = _stmt.getDouble(_columnIndexOfRampSetIncrement)
          }
          // The three nullable Int columns from here on use the same isNull-then-getLong pattern
          // as deloadFrequency.
          val _tmpOnRamp: Int?
          if (_stmt.isNull(_columnIndexOfOnRamp)) {
            _tmpOnRamp = null
          } else {
            _tmpOnRamp = _stmt.getLong(_columnIndexOfOnRamp).toInt()
          }
          val _tmpBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfBackOffPercentage)) {
            _tmpBackOffPercentage = null
          } else {
            _tmpBackOffPercentage = _stmt.getLong(_columnIndexOfBackOffPercentage).toInt()
          }
          val _tmpMadcowBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfMadcowBackOffPercentage)) {
            _tmpMadcowBackOffPercentage = null
          } else {
            _tmpMadcowBackOffPercentage =
                _stmt.getLong(_columnIndexOfMadcowBackOffPercentage).toInt()
          }
          // Timer lists come back through toIntList, and a NULL column reaches the converter as
          // null.
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfSuccessTimer)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfSuccessTimer)
          }
          val _tmpSuccessTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_10)
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfFailTimer)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfFailTimer)
          }
          val _tmpFailTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_11)
          // isDirty and isUserDefined decode like usesMadcow: any nonzero value becomes true.
          val _tmpIsDirty: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_12 != 0
          val _tmpIsUserDefined: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsUserDefined).toInt()
          _tmpIsUserDefined = _tmp_13 != 0
          // Arguments are passed by position, so their order must match the parameters of the
          // Exercise constructor. Swapping two fields of the same type would still compile and
          // assign them to each other's slots.
          _result =
              Exercise(_tmpId,_tmpName,_tmpShortName,_tmpWeightType,_tmpGoalType,_tmpWarmupType,_tmpMuscleType,_tmpMovementType,_tmpCategory,_tmpSets,_tmpWarmupSets,_tmpIncrements,_tmpIncrementFrequency,_tmpDeloadPercentage,_tmpDeloadFrequency,_tmpYoutubeUrl,_tmpUsesMadcow,_tmpRampSetIncrement,_tmpOnRamp,_tmpBackOffPercentage,_tmpMadcowBackOffPercentage,_tmpSuccessTimer,_tmpFailTimer,_tmpIsDirty,_tmpIsUserDefined)
        } else {
          // When no row matches, the method returns null and does not throw.
          _result = null
        }
        // Last expression of the try block, so it becomes the lambda's result and the method's
        // return value.
        _result
      } finally {
        // Runs inside the lambda, so the statement is closed before performBlocking returns.
        _stmt.close()
      }
    }
  }

  /**
   * Fetches every exercise whose id appears in ids. Each row matches the IN list once, so
   * duplicate ids do not duplicate results, and an id with no row is simply absent from the
   * returned list.
   */
  public override fun get(ids: List<String>): List<Exercise> {
    // The SQL is built on every call because the number of placeholders depends on ids.size. For
    // three ids it reads SELECT * FROM exercises WHERE id IN (?,?,?).
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM exercises WHERE id IN (")
    val _inputSize: Int = ids.size
    // appendPlaceholders writes one ? per id, separated by commas. With an empty list the query
    // ends in IN (), which SQLite accepts and which matches no rows, so the result is an empty
    // list. A list longer than SQLite's host-parameter limit makes prepare fail.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Read-only and outside a transaction, like get(id).
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds the ids in list order starting at index 1. For a two-element list, the first id
        // goes to placeholder 1 and the second to placeholder 2, matching the placeholders
        // appended above.
        var _argIndex: Int = 1
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Indices are looked up once, before the loop, and reused for every row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
        val _columnIndexOfWeightType: Int = getColumnIndexOrThrow(_stmt, "weightType")
        val _columnIndexOfGoalType: Int = getColumnIndexOrThrow(_stmt, "goalType")
        val _columnIndexOfWarmupType: Int = getColumnIndexOrThrow(_stmt, "warmupType")
        val _columnIndexOfMuscleType: Int = getColumnIndexOrThrow(_stmt, "muscleType")
        val _columnIndexOfMovementType: Int = getColumnIndexOrThrow(_stmt, "movementType")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSets: Int = getColumnIndexOrThrow(_stmt, "sets")
        val _columnIndexOfWarmupSets: Int = getColumnIndexOrThrow(_stmt, "warmupSets")
        val _columnIndexOfIncrements: Int = getColumnIndexOrThrow(_stmt, "increments")
        val _columnIndexOfIncrementFrequency: Int = getColumnIndexOrThrow(_stmt,
            "incrementFrequency")
        val _columnIndexOfDeloadPercentage: Int = getColumnIndexOrThrow(_stmt, "deloadPercentage")
        val _columnIndexOfDeloadFrequency: Int = getColumnIndexOrThrow(_stmt, "deloadFrequency")
        val _columnIndexOfYoutubeUrl: Int = getColumnIndexOrThrow(_stmt, "youtubeUrl")
        val _columnIndexOfUsesMadcow: Int = getColumnIndexOrThrow(_stmt, "usesMadcow")
        val _columnIndexOfRampSetIncrement: Int = getColumnIndexOrThrow(_stmt, "rampSetIncrement")
        val _columnIndexOfOnRamp: Int = getColumnIndexOrThrow(_stmt, "onRamp")
        val _columnIndexOfBackOffPercentage: Int = getColumnIndexOrThrow(_stmt, "backOffPercentage")
        val _columnIndexOfMadcowBackOffPercentage: Int = getColumnIndexOrThrow(_stmt,
            "madcowBackOffPercentage")
        val _columnIndexOfSuccessTimer: Int = getColumnIndexOrThrow(_stmt, "successTimer")
        val _columnIndexOfFailTimer: Int = getColumnIndexOrThrow(_stmt, "failTimer")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _columnIndexOfIsUserDefined: Int = getColumnIndexOrThrow(_stmt, "isUserDefined")
        // Collects rows in the order SQLite returns them. There is no ORDER BY, so this order need
        // not follow the order of ids.
        val _result: MutableList<Exercise> = mutableListOf()
        // step() returns false once the rows run out. If no row matched, the list stays empty.
        while (_stmt.step()) {
          val _item_1: Exercise
          val _tmpId: String
          // From here each column decodes exactly as in get(id): nullable columns through isNull;
          // enums, lists and Weight through the converters; integer flags through != 0.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpShortName: String?
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightType)
          }
          val _tmpWeightType: Exercise.WeightType? =
              __sLDatabaseTypeConverters.toExerciseWeightType(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGoalType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoalType)
          }
          val _tmpGoalType: Exercise.GoalType? =
              __sLDatabaseTypeConverters.toExerciseGoalType(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfWarmupType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfWarmupType)
          }
          val _tmpWarmupType: Exercise.WarmupType? =
              __sLDatabaseTypeConverters.toExerciseWarmupType(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfMuscleType)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfMuscleType)
          }
          val _tmpMuscleType: Exercise.MuscleType? =
              __sLDatabaseTypeConverters.toExerciseMuscleType(_tmp_3)
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMovementType)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMovementType)
          }
          val _tmpMovementType: Exercise.MovementType? =
              __sLDatabaseTypeConverters.toExerciseMovementType(_tmp_4)
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCategory: Exercise.Category? =
              __sLDatabaseTypeConverters.toExerciseCategory(_tmp_5)
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfSets)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfSets)
          }
          val _tmpSets: List<Exercise.Set>? = __sLDatabaseTypeConverters.toExerciseSet(_tmp_6)
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfWarmupSets)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfWarmupSets)
          }
          val _tmpWarmupSets: List<Exercise.Set>? =
              __sLDatabaseTypeConverters.toExerciseSet(_tmp_7)
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfIncrements)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfIncrements)
          }
          val _tmpIncrements: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp_8)
          val _tmpIncrementFrequency: Int
          _tmpIncrementFrequency = _stmt.getLong(_columnIndexOfIncrementFrequency).toInt()
          val _tmpDeloadPercentage: Int
          _tmpDeloadPercentage = _stmt.getLong(_columnIndexOfDeloadPercentage).toInt()
          val _tmpDeloadFrequency: Int?
          if (_stmt.isNull(_columnIndexOfDeloadFrequency)) {
            _tmpDeloadFrequency = null
          } else {
            _tmpDeloadFrequency = _stmt.getLong(_columnIndexOfDeloadFrequency).toInt()
          }
          val _tmpYoutubeUrl: String?
          if (_stmt.isNull(_columnIndexOfYoutubeUrl)) {
            _tmpYoutubeUrl = null
          } else {
            _tmpYoutubeUrl = _stmt.getText(_columnIndexOfYoutubeUrl)
          }
          val _tmpUsesMadcow: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfUsesMadcow).toInt()
          _tmpUsesMadcow = _tmp_9 != 0
          val _tmpRampSetIncrement: Double?
          if (_stmt.isNull(_columnIndexOfRampSetIncrement)) {
            _tmpRampSetIncrement = null
          } else {
            _tmpRampSetIncrement = _stmt.getDouble(_columnIndexOfRampSetIncrement)
          }
          val _tmpOnRamp: Int?
          if (_stmt.isNull(_columnIndexOfOnRamp)) {
            _tmpOnRamp = null
          } else {
            _tmpOnRamp = _stmt.getLong(_columnIndexOfOnRamp).toInt()
          }
          val _tmpBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfBackOffPercentage)) {
            _tmpBackOffPercentage = null
          } else {
            _tmpBackOffPercentage = _stmt.getLong(_columnIndexOfBackOffPercentage).toInt()
          }
          val _tmpMadcowBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfMadcowBackOffPercentage)) {
            _tmpMadcowBackOffPercentage = null
          } else {
            _tmpMadcowBackOffPercentage =
                _stmt.getLong(_columnIndexOfMadcowBackOffPercentage).toInt()
          }
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfSuccessTimer)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfSuccessTimer)
          }
          val _tmpSuccessTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_10)
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfFailTimer)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfFailTimer)
          }
          val _tmpFailTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_11)
          val _tmpIsDirty: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_12 != 0
          val _tmpIsUserDefined: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsUserDefined).toInt()
          _tmpIsUserDefined = _tmp_13 != 0
          // Same positional constructor call as in the other read methods. Every copy needs
          // updating together when Exercise gains a field.
          _item_1 =
              Exercise(_tmpId,_tmpName,_tmpShortName,_tmpWeightType,_tmpGoalType,_tmpWarmupType,_tmpMuscleType,_tmpMovementType,_tmpCategory,_tmpSets,_tmpWarmupSets,_tmpIncrements,_tmpIncrementFrequency,_tmpDeloadPercentage,_tmpDeloadFrequency,_tmpYoutubeUrl,_tmpUsesMadcow,_tmpRampSetIncrement,_tmpOnRamp,_tmpBackOffPercentage,_tmpMadcowBackOffPercentage,_tmpSuccessTimer,_tmpFailTimer,_tmpIsDirty,_tmpIsUserDefined)
          // Each decoded row is appended, with no deduplication here.
          _result.add(_item_1)
        }
        // Returned as the lambda's value, a MutableList exposed through the List return type.
        _result
      } finally {
        // Closed whether the loop finished or a decode threw.
        _stmt.close()
      }
    }
  }

  /**
   * Loads the whole table into memory in one blocking read. With no WHERE or ORDER BY, the list
   * holds every row in SQLite's scan order, and an empty table gives an empty list.
   */
  public override fun getAll(): List<Exercise> {
    val _sql: String = "SELECT * FROM exercises"
    // performBlocking with the read-only flag set and no transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, as in the other readers, so a renamed column fails here
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
        val _columnIndexOfWeightType: Int = getColumnIndexOrThrow(_stmt, "weightType")
        val _columnIndexOfGoalType: Int = getColumnIndexOrThrow(_stmt, "goalType")
        val _columnIndexOfWarmupType: Int = getColumnIndexOrThrow(_stmt, "warmupType")
        val _columnIndexOfMuscleType: Int = getColumnIndexOrThrow(_stmt, "muscleType")
        val _columnIndexOfMovementType: Int = getColumnIndexOrThrow(_stmt, "movementType")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSets: Int = getColumnIndexOrThrow(_stmt, "sets")
        val _columnIndexOfWarmupSets: Int = getColumnIndexOrThrow(_stmt, "warmupSets")
        val _columnIndexOfIncrements: Int = getColumnIndexOrThrow(_stmt, "increments")
        val _columnIndexOfIncrementFrequency: Int = getColumnIndexOrThrow(_stmt,
            "incrementFrequency")
        val _columnIndexOfDeloadPercentage: Int = getColumnIndexOrThrow(_stmt, "deloadPercentage")
        val _columnIndexOfDeloadFrequency: Int = getColumnIndexOrThrow(_stmt, "deloadFrequency")
        val _columnIndexOfYoutubeUrl: Int = getColumnIndexOrThrow(_stmt, "youtubeUrl")
        val _columnIndexOfUsesMadcow: Int = getColumnIndexOrThrow(_stmt, "usesMadcow")
        val _columnIndexOfRampSetIncrement: Int = getColumnIndexOrThrow(_stmt, "rampSetIncrement")
        val _columnIndexOfOnRamp: Int = getColumnIndexOrThrow(_stmt, "onRamp")
        val _columnIndexOfBackOffPercentage: Int = getColumnIndexOrThrow(_stmt, "backOffPercentage")
        val _columnIndexOfMadcowBackOffPercentage: Int = getColumnIndexOrThrow(_stmt,
            "madcowBackOffPercentage")
        val _columnIndexOfSuccessTimer: Int = getColumnIndexOrThrow(_stmt, "successTimer")
        val _columnIndexOfFailTimer: Int = getColumnIndexOrThrow(_stmt, "failTimer")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _columnIndexOfIsUserDefined: Int = getColumnIndexOrThrow(_stmt, "isUserDefined")
        // A fresh list on each call, filled row by row.
        val _result: MutableList<Exercise> = mutableListOf()
        while (_stmt.step()) {
          val _item: Exercise
          val _tmpId: String
          // The row decoding below repeats get(id) field for field.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpShortName: String?
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightType)
          }
          val _tmpWeightType: Exercise.WeightType? =
              __sLDatabaseTypeConverters.toExerciseWeightType(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGoalType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoalType)
          }
          val _tmpGoalType: Exercise.GoalType? =
              __sLDatabaseTypeConverters.toExerciseGoalType(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfWarmupType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfWarmupType)
          }
          val _tmpWarmupType: Exercise.WarmupType? =
              __sLDatabaseTypeConverters.toExerciseWarmupType(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfMuscleType)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfMuscleType)
          }
          val _tmpMuscleType: Exercise.MuscleType? =
              __sLDatabaseTypeConverters.toExerciseMuscleType(_tmp_3)
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMovementType)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMovementType)
          }
          val _tmpMovementType: Exercise.MovementType? =
              __sLDatabaseTypeConverters.toExerciseMovementType(_tmp_4)
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCategory: Exercise.Category? =
              __sLDatabaseTypeConverters.toExerciseCategory(_tmp_5)
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfSets)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfSets)
          }
          val _tmpSets: List<Exercise.Set>? = __sLDatabaseTypeConverters.toExerciseSet(_tmp_6)
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfWarmupSets)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfWarmupSets)
          }
          val _tmpWarmupSets: List<Exercise.Set>? =
              __sLDatabaseTypeConverters.toExerciseSet(_tmp_7)
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfIncrements)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfIncrements)
          }
          val _tmpIncrements: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp_8)
          val _tmpIncrementFrequency: Int
          _tmpIncrementFrequency = _stmt.getLong(_columnIndexOfIncrementFrequency).toInt()
          val _tmpDeloadPercentage: Int
          _tmpDeloadPercentage = _stmt.getLong(_columnIndexOfDeloadPercentage).toInt()
          val _tmpDeloadFrequency: Int?
          if (_stmt.isNull(_columnIndexOfDeloadFrequency)) {
            _tmpDeloadFrequency = null
          } else {
            _tmpDeloadFrequency = _stmt.getLong(_columnIndexOfDeloadFrequency).toInt()
          }
          val _tmpYoutubeUrl: String?
          if (_stmt.isNull(_columnIndexOfYoutubeUrl)) {
            _tmpYoutubeUrl = null
          } else {
            _tmpYoutubeUrl = _stmt.getText(_columnIndexOfYoutubeUrl)
          }
          val _tmpUsesMadcow: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfUsesMadcow).toInt()
          _tmpUsesMadcow = _tmp_9 != 0
          val _tmpRampSetIncrement: Double?
          if (_stmt.isNull(_columnIndexOfRampSetIncrement)) {
            _tmpRampSetIncrement = null
          } else {
            _tmpRampSetIncrement = _stmt.getDouble(_columnIndexOfRampSetIncrement)
          }
          val _tmpOnRamp: Int?
          if (_stmt.isNull(_columnIndexOfOnRamp)) {
            _tmpOnRamp = null
          } else {
            _tmpOnRamp = _stmt.getLong(_columnIndexOfOnRamp).toInt()
          }
          val _tmpBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfBackOffPercentage)) {
            _tmpBackOffPercentage = null
          } else {
            _tmpBackOffPercentage = _stmt.getLong(_columnIndexOfBackOffPercentage).toInt()
          }
          val _tmpMadcowBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfMadcowBackOffPercentage)) {
            _tmpMadcowBackOffPercentage = null
          } else {
            _tmpMadcowBackOffPercentage =
                _stmt.getLong(_columnIndexOfMadcowBackOffPercentage).toInt()
          }
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfSuccessTimer)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfSuccessTimer)
          }
          val _tmpSuccessTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_10)
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfFailTimer)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfFailTimer)
          }
          val _tmpFailTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_11)
          val _tmpIsDirty: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_12 != 0
          val _tmpIsUserDefined: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsUserDefined).toInt()
          _tmpIsUserDefined = _tmp_13 != 0
          // Positional construction again, which must stay aligned with the Exercise constructor.
          _item =
              Exercise(_tmpId,_tmpName,_tmpShortName,_tmpWeightType,_tmpGoalType,_tmpWarmupType,_tmpMuscleType,_tmpMovementType,_tmpCategory,_tmpSets,_tmpWarmupSets,_tmpIncrements,_tmpIncrementFrequency,_tmpDeloadPercentage,_tmpDeloadFrequency,_tmpYoutubeUrl,_tmpUsesMadcow,_tmpRampSetIncrement,_tmpOnRamp,_tmpBackOffPercentage,_tmpMadcowBackOffPercentage,_tmpSuccessTimer,_tmpFailTimer,_tmpIsDirty,_tmpIsUserDefined)
          _result.add(_item)
        }
        // The complete list becomes the method's return value.
        _result
      } finally {
        // Closed in finally so a failing row still releases the statement.
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow instead of a list. The query runs when the flow is collected and runs again
   * whenever Room invalidates the exercises table, so writes made while a collector is active lead
   * to a fresh full list.
   */
  public override fun observe(): Flow<List<Exercise>> {
    val _sql: String = "SELECT * FROM exercises"
    // false means each run is not wrapped in a transaction. arrayOf("exercises") names the table
    // whose invalidation triggers the block again, so a query that also read another table would
    // need that table listed here too.
    return createFlow(__db, false, arrayOf("exercises")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
        val _columnIndexOfWeightType: Int = getColumnIndexOrThrow(_stmt, "weightType")
        val _columnIndexOfGoalType: Int = getColumnIndexOrThrow(_stmt, "goalType")
        val _columnIndexOfWarmupType: Int = getColumnIndexOrThrow(_stmt, "warmupType")
        val _columnIndexOfMuscleType: Int = getColumnIndexOrThrow(_stmt, "muscleType")
        val _columnIndexOfMovementType: Int = getColumnIndexOrThrow(_stmt, "movementType")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSets: Int = getColumnIndexOrThrow(_stmt, "sets")
        val _columnIndexOfWarmupSets: Int = getColumnIndexOrThrow(_stmt, "warmupSets")
        val _columnIndexOfIncrements: Int = getColumnIndexOrThrow(_stmt, "increments")
        val _columnIndexOfIncrementFrequency: Int = getColumnIndexOrThrow(_stmt,
            "incrementFrequency")
        val _columnIndexOfDeloadPercentage: Int = getColumnIndexOrThrow(_stmt, "deloadPercentage")
        val _columnIndexOfDeloadFrequency: Int = getColumnIndexOrThrow(_stmt, "deloadFrequency")
        val _columnIndexOfYoutubeUrl: Int = getColumnIndexOrThrow(_stmt, "youtubeUrl")
        val _columnIndexOfUsesMadcow: Int = getColumnIndexOrThrow(_stmt, "usesMadcow")
        val _columnIndexOfRampSetIncrement: Int = getColumnIndexOrThrow(_stmt, "rampSetIncrement")
        val _columnIndexOfOnRamp: Int = getColumnIndexOrThrow(_stmt, "onRamp")
        val _columnIndexOfBackOffPercentage: Int = getColumnIndexOrThrow(_stmt, "backOffPercentage")
        val _columnIndexOfMadcowBackOffPercentage: Int = getColumnIndexOrThrow(_stmt,
            "madcowBackOffPercentage")
        val _columnIndexOfSuccessTimer: Int = getColumnIndexOrThrow(_stmt, "successTimer")
        val _columnIndexOfFailTimer: Int = getColumnIndexOrThrow(_stmt, "failTimer")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _columnIndexOfIsUserDefined: Int = getColumnIndexOrThrow(_stmt, "isUserDefined")
        // A new list on each run, so no list handed out earlier is changed by this code
        // afterwards.
        val _result: MutableList<Exercise> = mutableListOf()
        while (_stmt.step()) {
          val _item: Exercise
          val _tmpId: String
          // Decoding matches getAll; only the delivery differs.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpShortName: String?
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightType)
          }
          val _tmpWeightType: Exercise.WeightType? =
              __sLDatabaseTypeConverters.toExerciseWeightType(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGoalType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoalType)
          }
          val _tmpGoalType: Exercise.GoalType? =
              __sLDatabaseTypeConverters.toExerciseGoalType(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfWarmupType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfWarmupType)
          }
          val _tmpWarmupType: Exercise.WarmupType? =
              __sLDatabaseTypeConverters.toExerciseWarmupType(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfMuscleType)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfMuscleType)
          }
          val _tmpMuscleType: Exercise.MuscleType? =
              __sLDatabaseTypeConverters.toExerciseMuscleType(_tmp_3)
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMovementType)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMovementType)
          }
          val _tmpMovementType: Exercise.MovementType? =
              __sLDatabaseTypeConverters.toExerciseMovementType(_tmp_4)
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCategory: Exercise.Category? =
              __sLDatabaseTypeConverters.toExerciseCategory(_tmp_5)
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfSets)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfSets)
          }
          val _tmpSets: List<Exercise.Set>? = __sLDatabaseTypeConverters.toExerciseSet(_tmp_6)
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfWarmupSets)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfWarmupSets)
          }
          val _tmpWarmupSets: List<Exercise.Set>? =
              __sLDatabaseTypeConverters.toExerciseSet(_tmp_7)
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfIncrements)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfIncrements)
          }
          val _tmpIncrements: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp_8)
          val _tmpIncrementFrequency: Int
          _tmpIncrementFrequency = _stmt.getLong(_columnIndexOfIncrementFrequency).toInt()
          val _tmpDeloadPercentage: Int
          _tmpDeloadPercentage = _stmt.getLong(_columnIndexOfDeloadPercentage).toInt()
          val _tmpDeloadFrequency: Int?
          if (_stmt.isNull(_columnIndexOfDeloadFrequency)) {
            _tmpDeloadFrequency = null
          } else {
            _tmpDeloadFrequency = _stmt.getLong(_columnIndexOfDeloadFrequency).toInt()
          }
          val _tmpYoutubeUrl: String?
          if (_stmt.isNull(_columnIndexOfYoutubeUrl)) {
            _tmpYoutubeUrl = null
          } else {
            _tmpYoutubeUrl = _stmt.getText(_columnIndexOfYoutubeUrl)
          }
          val _tmpUsesMadcow: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfUsesMadcow).toInt()
          _tmpUsesMadcow = _tmp_9 != 0
          val _tmpRampSetIncrement: Double?
          if (_stmt.isNull(_columnIndexOfRampSetIncrement)) {
            _tmpRampSetIncrement = null
          } else {
            _tmpRampSetIncrement = _stmt.getDouble(_columnIndexOfRampSetIncrement)
          }
          val _tmpOnRamp: Int?
          if (_stmt.isNull(_columnIndexOfOnRamp)) {
            _tmpOnRamp = null
          } else {
            _tmpOnRamp = _stmt.getLong(_columnIndexOfOnRamp).toInt()
          }
          val _tmpBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfBackOffPercentage)) {
            _tmpBackOffPercentage = null
          } else {
            _tmpBackOffPercentage = _stmt.getLong(_columnIndexOfBackOffPercentage).toInt()
          }
          val _tmpMadcowBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfMadcowBackOffPercentage)) {
            _tmpMadcowBackOffPercentage = null
          } else {
            _tmpMadcowBackOffPercentage =
                _stmt.getLong(_columnIndexOfMadcowBackOffPercentage).toInt()
          }
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfSuccessTimer)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfSuccessTimer)
          }
          val _tmpSuccessTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_10)
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfFailTimer)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfFailTimer)
          }
          val _tmpFailTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_11)
          val _tmpIsDirty: Boolean
          val _tmp_12: Int
          _tmp_12 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_12 != 0
          val _tmpIsUserDefined: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsUserDefined).toInt()
          _tmpIsUserDefined = _tmp_13 != 0
          // Positional construction, kept in the same order as the other readers.
          _item =
              Exercise(_tmpId,_tmpName,_tmpShortName,_tmpWeightType,_tmpGoalType,_tmpWarmupType,_tmpMuscleType,_tmpMovementType,_tmpCategory,_tmpSets,_tmpWarmupSets,_tmpIncrements,_tmpIncrementFrequency,_tmpDeloadPercentage,_tmpDeloadFrequency,_tmpYoutubeUrl,_tmpUsesMadcow,_tmpRampSetIncrement,_tmpOnRamp,_tmpBackOffPercentage,_tmpMadcowBackOffPercentage,_tmpSuccessTimer,_tmpFailTimer,_tmpIsDirty,_tmpIsUserDefined)
          _result.add(_item)
        }
        // Each run yields the full table contents, not only the rows that changed.
        _result
      } finally {
        // Closing here means the next run always prepares a new statement.
        _stmt.close()
      }
    }
  }

  /**
   * Returns only the rows whose isDirty column is 1.
   */
  public override fun getDirty(): List<Exercise> {
    // Compares against 1, the value bind writes for true. A row holding another nonzero value
    // would decode as dirty in the readers but would not be selected by this query.
    val _sql: String = "SELECT * FROM exercises WHERE isDirty = 1"
    // Blocking, read-only, and no transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfShortName: Int = getColumnIndexOrThrow(_stmt, "shortName")
        val _columnIndexOfWeightType: Int = getColumnIndexOrThrow(_stmt, "weightType")
        val _columnIndexOfGoalType: Int = getColumnIndexOrThrow(_stmt, "goalType")
        val _columnIndexOfWarmupType: Int = getColumnIndexOrThrow(_stmt, "warmupType")
        val _columnIndexOfMuscleType: Int = getColumnIndexOrThrow(_stmt, "muscleType")
        val _columnIndexOfMovementType: Int = getColumnIndexOrThrow(_stmt, "movementType")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfSets: Int = getColumnIndexOrThrow(_stmt, "sets")
        val _columnIndexOfWarmupSets: Int = getColumnIndexOrThrow(_stmt, "warmupSets")
        val _columnIndexOfIncrements: Int = getColumnIndexOrThrow(_stmt, "increments")
        val _columnIndexOfIncrementFrequency: Int = getColumnIndexOrThrow(_stmt,
            "incrementFrequency")
        val _columnIndexOfDeloadPercentage: Int = getColumnIndexOrThrow(_stmt, "deloadPercentage")
        val _columnIndexOfDeloadFrequency: Int = getColumnIndexOrThrow(_stmt, "deloadFrequency")
        val _columnIndexOfYoutubeUrl: Int = getColumnIndexOrThrow(_stmt, "youtubeUrl")
        val _columnIndexOfUsesMadcow: Int = getColumnIndexOrThrow(_stmt, "usesMadcow")
        val _columnIndexOfRampSetIncrement: Int = getColumnIndexOrThrow(_stmt, "rampSetIncrement")
        val _columnIndexOfOnRamp: Int = getColumnIndexOrThrow(_stmt, "onRamp")
        val _columnIndexOfBackOffPercentage: Int = getColumnIndexOrThrow(_stmt, "backOffPercentage")
        val _columnIndexOfMadcowBackOffPercentage: Int = getColumnIndexOrThrow(_stmt,
            "madcowBackOffPercentage")
        val _columnIndexOfSuccessTimer: Int = getColumnIndexOrThrow(_stmt, "successTimer")
        val _columnIndexOfFailTimer: Int = getColumnIndexOrThrow(_stmt, "failTimer")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _columnIndexOfIsUserDefined: Int = getColumnIndexOrThrow(_stmt, "isUserDefined")
        val _result: MutableList<Exercise> = mutableListOf()
        while (_stmt.step()) {
          val _item: Exercise
          val _tmpId: String
          // The columns decode the same way as in getAll; only the WHERE clause differs.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpShortName: String?
          if (_stmt.isNull(_columnIndexOfShortName)) {
            _tmpShortName = null
          } else {
            _tmpShortName = _stmt.getText(_columnIndexOfShortName)
          }
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfWeightType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfWeightType)
          }
          val _tmpWeightType: Exercise.WeightType? =
              __sLDatabaseTypeConverters.toExerciseWeightType(_tmp)
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfGoalType)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfGoalType)
          }
          val _tmpGoalType: Exercise.GoalType? =
              __sLDatabaseTypeConverters.toExerciseGoalType(_tmp_1)
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfWarmupType)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfWarmupType)
          }
          val _tmpWarmupType: Exercise.WarmupType? =
              __sLDatabaseTypeConverters.toExerciseWarmupType(_tmp_2)
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfMuscleType)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfMuscleType)
          }
          val _tmpMuscleType: Exercise.MuscleType? =
              __sLDatabaseTypeConverters.toExerciseMuscleType(_tmp_3)
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfMovementType)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfMovementType)
          }
          val _tmpMovementType: Exercise.MovementType? =
              __sLDatabaseTypeConverters.toExerciseMovementType(_tmp_4)
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpCategory: Exercise.Category? =
              __sLDatabaseTypeConverters.toExerciseCategory(_tmp_5)
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfSets)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfSets)
          }
          val _tmpSets: List<Exercise.Set>? = __sLDatabaseTypeConverters.toExerciseSet(_tmp_6)
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfWarmupSets)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfWarmupSets)
          }
          val _tmpWarmupSets: List<Exercise.Set>? =
              __sLDatabaseTypeConverters.toExerciseSet(_tmp_7)
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfIncrements)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfIncrements)
          }
          val _tmpIncrements: Weight? = __sLDatabaseTypeConverters.toWeight(_tmp_8)
          val _tmpIncrementFrequency: Int
          _tmpIncrementFrequency = _stmt.getLong(_columnIndexOfIncrementFrequency).toInt()
          val _tmpDeloadPercentage: Int
          _tmpDeloadPercentage = _stmt.getLong(_columnIndexOfDeloadPercentage).toInt()
          val _tmpDeloadFrequency: Int?
          if (_stmt.isNull(_columnIndexOfDeloadFrequency)) {
            _tmpDeloadFrequency = null
          } else {
            _tmpDeloadFrequency = _stmt.getLong(_columnIndexOfDeloadFrequency).toInt()
          }
          val _tmpYoutubeUrl: String?
          if (_stmt.isNull(_columnIndexOfYoutubeUrl)) {
            _tmpYoutubeUrl = null
          } else {
            _tmpYoutubeUrl = _stmt.getText(_columnIndexOfYoutubeUrl)
          }
          val _tmpUsesMadcow: Boolean
          val _tmp_9: Int
          _tmp_9 = _stmt.getLong(_columnIndexOfUsesMadcow).toInt()
          _tmpUsesMadcow = _tmp_9 != 0
          val _tmpRampSetIncrement: Double?
          if (_stmt.isNull(_columnIndexOfRampSetIncrement)) {
            _tmpRampSetIncrement = null
          } else {
            _tmpRampSetIncrement = _stmt.getDouble(_columnIndexOfRampSetIncrement)
          }
          val _tmpOnRamp: Int?
          if (_stmt.isNull(_columnIndexOfOnRamp)) {
            _tmpOnRamp = null
          } else {
            _tmpOnRamp = _stmt.getLong(_columnIndexOfOnRamp).toInt()
          }
          val _tmpBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfBackOffPercentage)) {
            _tmpBackOffPercentage = null
          } else {
            _tmpBackOffPercentage = _stmt.getLong(_columnIndexOfBackOffPercentage).toInt()
          }
          val _tmpMadcowBackOffPercentage: Int?
          if (_stmt.isNull(_columnIndexOfMadcowBackOffPercentage)) {
            _tmpMadcowBackOffPercentage = null
          } else {
            _tmpMadcowBackOffPercentage =
                _stmt.getLong(_columnIndexOfMadcowBackOffPercentage).toInt()
          }
          val _tmp_10: String?
          if (_stmt.isNull(_columnIndexOfSuccessTimer)) {
            _tmp_10 = null
          } else {
            _tmp_10 = _stmt.getText(_columnIndexOfSuccessTimer)
          }
          val _tmpSuccessTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_10)
          val _tmp_11: String?
          if (_stmt.isNull(_columnIndexOfFailTimer)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getText(_columnIndexOfFailTimer)
          }
          val _tmpFailTimer: List<Int>? = __sLDatabaseTypeConverters.toIntList(_tmp_11)
          val _tmpIsDirty: Boolean
          val _tmp_12: Int
          // Every row here passed isDirty = 1, so this always decodes to true.
          _tmp_12 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_12 != 0
          val _tmpIsUserDefined: Boolean
          val _tmp_13: Int
          _tmp_13 = _stmt.getLong(_columnIndexOfIsUserDefined).toInt()
          _tmpIsUserDefined = _tmp_13 != 0
          _item =
              Exercise(_tmpId,_tmpName,_tmpShortName,_tmpWeightType,_tmpGoalType,_tmpWarmupType,_tmpMuscleType,_tmpMovementType,_tmpCategory,_tmpSets,_tmpWarmupSets,_tmpIncrements,_tmpIncrementFrequency,_tmpDeloadPercentage,_tmpDeloadFrequency,_tmpYoutubeUrl,_tmpUsesMadcow,_tmpRampSetIncrement,_tmpOnRamp,_tmpBackOffPercentage,_tmpMadcowBackOffPercentage,_tmpSuccessTimer,_tmpFailTimer,_tmpIsDirty,_tmpIsUserDefined)
          // Only rows that passed the filter reach the list, so an empty list means no row has
          // isDirty set to 1.
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally, as in the other readers.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the row with this exercise's id inside a write transaction. handle reports how many
   * rows it removed, but that count is dropped because the method returns Unit.
   */
  public override fun delete(exercise: Exercise): Unit = performBlocking(__db, false, true) { _connection
      ->
    __deleteAdapterOfExercise.handle(_connection, exercise)
  }

  /**
   * Deletes each listed exercise by id in a single transaction, so an exception partway through
   * leaves none of this call's deletions committed. Ids missing from the table affect no rows and
   * raise no error.
   */
  public override fun delete(exercises: List<Exercise>): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfExercise.handleMultiple(_connection, exercises)
  }

  /**
   * Empties the table with one statement inside a write transaction. Collectors of observe() get
   * an empty list once Room invalidates the table.
   */
  public override fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM exercises"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so a single step() executes it and its return value is not
        // needed.
        _stmt.step()
      } finally {
        // The statement is closed even if the DELETE throws.
        _stmt.close()
      }
    }
  }

  /**
   * Companion that exposes requiredConverters for this DAO.
   */
  public companion object {
    /**
     * Empty because the DAO constructs SLDatabaseTypeConverters itself, so no converter instance
     * has to be supplied to the database builder for it.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
