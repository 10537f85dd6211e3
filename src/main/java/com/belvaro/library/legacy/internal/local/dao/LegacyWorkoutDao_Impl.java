/*
 * Reads every row of the workouts table into LegacyWorkout objects, blocking the calling thread.
 * getAll resolves the eleven column indexes by name once, then maps each row. NULL stays null for
 * every column, the three exercise columns pass through the type converter, and the temporary flag
 * turns from an integer into a Boolean. The cursor and pooled statement are released in a finally
 * block whether mapping succeeds or throws.
 */
package com.belvaro.library.legacy.internal.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.belvaro.library.legacy.internal.local.db.LegacyDatabaseTypeConverters;
import com.belvaro.library.legacy.internal.local.model.workout.LegacyExercise;
import com.belvaro.library.legacy.internal.local.model.workout.LegacyWorkout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LegacyWorkoutDao_Impl implements LegacyWorkoutDao {
  private final RoomDatabase __db;

  /**
   * Owned by this DAO and used only to turn each stored exercise text into a LegacyExercise.
   */
  private final LegacyDatabaseTypeConverters __legacyDatabaseTypeConverters = new LegacyDatabaseTypeConverters();

  public LegacyWorkoutDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  @NonNull
  public List<LegacyWorkout> getAll() {
    final String _sql = "SELECT * FROM workouts";
    // Pooled statement with zero bind arguments, returned to the pool by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called inside a coroutine-bound transaction, where this blocking read must
    // not run.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All columns are resolved before the first row, so a missing column throws
      // IllegalArgumentException and nothing is returned.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfWorkout = CursorUtil.getColumnIndexOrThrow(_cursor, "workout");
      final int _cursorIndexOfE1 = CursorUtil.getColumnIndexOrThrow(_cursor, "e1");
      final int _cursorIndexOfE2 = CursorUtil.getColumnIndexOrThrow(_cursor, "e2");
      final int _cursorIndexOfE3 = CursorUtil.getColumnIndexOrThrow(_cursor, "e3");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfBodyWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyWeight");
      final int _cursorIndexOfArmWork = CursorUtil.getColumnIndexOrThrow(_cursor, "armWork");
      final int _cursorIndexOfTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "temporary");
      final int _cursorIndexOfCloudId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudId");
      // Capacity from the row count; an empty table gives an empty list, never null.
      final List<LegacyWorkout> _result = new ArrayList<LegacyWorkout>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LegacyWorkout _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        // date is read with getLong rather than getInt, so a full 64-bit value is kept; a value
        // above 2147483647 would not fit an int.
        final Long _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        }
        final String _tmpWorkout;
        if (_cursor.isNull(_cursorIndexOfWorkout)) {
          _tmpWorkout = null;
        } else {
          _tmpWorkout = _cursor.getString(_cursorIndexOfWorkout);
        }
        // e1, e2 and e3 are each read as text and handed to the same converter; a NULL column is
        // passed on as null and the converter decides the result.
        final LegacyExercise _tmpE1;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfE1)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfE1);
        }
        _tmpE1 = __legacyDatabaseTypeConverters.toLegacyExercise(_tmp);
        final LegacyExercise _tmpE2;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfE2)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfE2);
        }
        _tmpE2 = __legacyDatabaseTypeConverters.toLegacyExercise(_tmp_1);
        final LegacyExercise _tmpE3;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfE3)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfE3);
        }
        _tmpE3 = __legacyDatabaseTypeConverters.toLegacyExercise(_tmp_2);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        // bodyWeight and armWork are read as text, not numbers, so they reach the model exactly as
        // stored.
        final String _tmpBodyWeight;
        if (_cursor.isNull(_cursorIndexOfBodyWeight)) {
          _tmpBodyWeight = null;
        } else {
          _tmpBodyWeight = _cursor.getString(_cursorIndexOfBodyWeight);
        }
        final String _tmpArmWork;
        if (_cursor.isNull(_cursorIndexOfArmWork)) {
          _tmpArmWork = null;
        } else {
          _tmpArmWork = _cursor.getString(_cursorIndexOfArmWork);
        }
        // Read as Integer first so NULL stays null; then any nonzero value becomes true, so 1
        // gives true, 0 gives false and 5 gives true.
        final Boolean _tmpTemporary;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTemporary)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfTemporary);
        }
        if (_tmp_3 == null) {
          _tmpTemporary = null;
        } else {
          _tmpTemporary = _tmp_3 != 0;
        }
        final String _tmpCloudId;
        if (_cursor.isNull(_cursorIndexOfCloudId)) {
          _tmpCloudId = null;
        } else {
          _tmpCloudId = _cursor.getString(_cursorIndexOfCloudId);
        }
        // Arguments are positional and must follow the LegacyWorkout constructor order; swapping
        // same-typed ones such as e1 and e3, or note and bodyWeight, would still compile but
        // misplace data.
        _item = new LegacyWorkout(_tmpId,_tmpDate,_tmpWorkout,_tmpE1,_tmpE2,_tmpE3,_tmpNote,_tmpBodyWeight,_tmpArmWork,_tmpTemporary,_tmpCloudId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column read or the converter throws, so neither the cursor nor the pooled
      // statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter class has to be supplied from outside; the one used is created by this DAO
    // itself.
    return Collections.emptyList();
  }
}
