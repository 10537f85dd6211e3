/*
 * Reads every row of the customExercise table into LegacyCustomExercise objects on the calling
 * thread. getAll resolves the twelve column indexes by name once, then maps each row field by
 * field, keeping SQL NULL as null for every column. The three flag columns are stored as integers
 * and become Booleans. The cursor and pooled statement are released in a finally block, so the
 * method leaves nothing open whether it returns or throws.
 */
package com.belvaro.library.legacy.internal.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.belvaro.library.legacy.internal.local.model.custom_exercise.LegacyCustomExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LegacyCustomExerciseDao_Impl implements LegacyCustomExerciseDao {
  private final RoomDatabase __db;

  public LegacyCustomExerciseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  @NonNull
  public List<LegacyCustomExercise> getAll() {
    final String _sql = "SELECT * FROM customExercise";
    // Pooled statement with zero bind arguments; release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called inside a coroutine-bound transaction, where this blocking read must
    // not run.
    __db.assertNotSuspendingTransaction();
    // false requests the database cursor directly rather than a copy, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column names are checked before any row is read, so a table missing any of these twelve
      // columns throws IllegalArgumentException and returns no rows at all.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReps = CursorUtil.getColumnIndexOrThrow(_cursor, "reps");
      final int _cursorIndexOfSets = CursorUtil.getColumnIndexOrThrow(_cursor, "sets");
      final int _cursorIndexOfWorkoutA = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutA");
      final int _cursorIndexOfWorkoutB = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutB");
      final int _cursorIndexOfIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "increment");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfExerciseOrderA = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseOrderA");
      final int _cursorIndexOfExerciseOrderB = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseOrderB");
      final int _cursorIndexOfCustomExerciseType = CursorUtil.getColumnIndexOrThrow(_cursor, "customExerciseType");
      final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
      // The capacity comes from the row count; an empty table yields an empty list, never null.
      final List<LegacyCustomExercise> _result = new ArrayList<LegacyCustomExercise>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LegacyCustomExercise _item;
        final Integer _tmpId;
        // isNull is checked first because getInt returns 0 for SQL NULL, which would turn a
        // missing value into a real 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpReps;
        if (_cursor.isNull(_cursorIndexOfReps)) {
          _tmpReps = null;
        } else {
          _tmpReps = _cursor.getInt(_cursorIndexOfReps);
        }
        final Integer _tmpSets;
        if (_cursor.isNull(_cursorIndexOfSets)) {
          _tmpSets = null;
        } else {
          _tmpSets = _cursor.getInt(_cursorIndexOfSets);
        }
        // Flags are read as Integer first so NULL stays null, and then any nonzero value counts as
        // true: 1 gives true, 0 gives false, and 2 or -1 also give true.
        final Boolean _tmpWorkoutA;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkoutA)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkoutA);
        }
        if (_tmp == null) {
          _tmpWorkoutA = null;
        } else {
          _tmpWorkoutA = _tmp != 0;
        }
        final Boolean _tmpWorkoutB;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfWorkoutB)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfWorkoutB);
        }
        if (_tmp_1 == null) {
          _tmpWorkoutB = null;
        } else {
          _tmpWorkoutB = _tmp_1 != 0;
        }
        // increment is read as text, not as a number, so it reaches the model exactly as stored.
        final String _tmpIncrement;
        if (_cursor.isNull(_cursorIndexOfIncrement)) {
          _tmpIncrement = null;
        } else {
          _tmpIncrement = _cursor.getString(_cursorIndexOfIncrement);
        }
        // Same NULL-preserving integer to Boolean rule as the workout flags: null stays null and
        // any nonzero value becomes true.
        final Boolean _tmpDeleted;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDeleted);
        }
        if (_tmp_2 == null) {
          _tmpDeleted = null;
        } else {
          _tmpDeleted = _tmp_2 != 0;
        }
        final Integer _tmpExerciseOrderA;
        if (_cursor.isNull(_cursorIndexOfExerciseOrderA)) {
          _tmpExerciseOrderA = null;
        } else {
          _tmpExerciseOrderA = _cursor.getInt(_cursorIndexOfExerciseOrderA);
        }
        final Integer _tmpExerciseOrderB;
        if (_cursor.isNull(_cursorIndexOfExerciseOrderB)) {
          _tmpExerciseOrderB = null;
        } else {
          _tmpExerciseOrderB = _cursor.getInt(_cursorIndexOfExerciseOrderB);
        }
        final Integer _tmpCustomExerciseType;
        if (_cursor.isNull(_cursorIndexOfCustomExerciseType)) {
          _tmpCustomExerciseType = null;
        } else {
          _tmpCustomExerciseType = _cursor.getInt(_cursorIndexOfCustomExerciseType);
        }
        final String _tmpCloudId;
        if (_cursor.isNull(_cursorIndexOfCloudId)) {
          _tmpCloudId = null;
        } else {
          _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        }
        // Arguments are positional, so their order must match the LegacyCustomExercise
        // constructor; swapping same-typed ones such as reps and sets would still compile but mix
        // up the values.
        _item = new LegacyCustomExercise(_tmpId,_tmpName,_tmpReps,_tmpSets,_tmpWorkoutA,_tmpWorkoutB,_tmpIncrement,_tmpDeleted,_tmpExerciseOrderA,_tmpExerciseOrderB,_tmpCustomExerciseType,_tmpCloudId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws, so neither the cursor nor the pooled statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter class has to be supplied from outside, since every column is read with plain
    // cursor getters.
    return Collections.emptyList();
  }
}
