/*
 * Reads every row of the additionalExercise table into LegacyAdditionalExercise objects, blocking
 * the calling thread. getAll runs a SELECT with no arguments, resolves each column index by name
 * once, and then walks the cursor row by row. For each nullable integer column SQL NULL stays
 * null, and the stored exercise text goes through the type converter to become a details object.
 * The cursor and the pooled statement are released in a finally block, whether mapping succeeds or
 * throws.
 */
package com.belvaro.library.legacy.internal.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.belvaro.library.legacy.internal.local.db.LegacyDatabaseTypeConverters;
import com.belvaro.library.legacy.internal.local.model.additional_exercise.LegacyAdditionalExercise;
import com.belvaro.library.legacy.internal.local.model.additional_exercise.LegacyAdditionalExerciseDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LegacyAdditionalExerciseDao_Impl implements LegacyAdditionalExerciseDao {
  private final RoomDatabase __db;

  /**
   * Owned by this DAO and used only to turn the stored exercise text into a details object.
   */
  private final LegacyDatabaseTypeConverters __legacyDatabaseTypeConverters = new LegacyDatabaseTypeConverters();

  public LegacyAdditionalExerciseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  @NonNull
  public List<LegacyAdditionalExercise> getAll() {
    final String _sql = "SELECT * FROM additionalExercise";
    // The statement is taken from a shared pool with zero bind arguments and must be handed back
    // with release once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when called from inside a transaction tied to a coroutine, where this blocking
    // read must not run.
    __db.assertNotSuspendingTransaction();
    // false asks for the database cursor itself rather than an in-memory copy, and null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name before any row is read; a table lacking one of these columns
      // throws IllegalArgumentException here, and no rows are returned.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExercise = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCustomId = CursorUtil.getColumnIndexOrThrow(_cursor, "customId");
      final int _cursorIndexOfWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutId");
      // The list is sized from the row count; an empty table gives an empty list, never null.
      final List<LegacyAdditionalExercise> _result = new ArrayList<LegacyAdditionalExercise>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LegacyAdditionalExercise _item;
        final Integer _tmpId;
        // The isNull check is needed because getInt returns 0 for SQL NULL, which would make a
        // missing id look like id 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final LegacyAdditionalExerciseDetails _tmpExercise;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfExercise)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExercise);
        }
        // The converter is called even when the column is NULL, so it receives null and decides
        // what details value results.
        _tmpExercise = __legacyDatabaseTypeConverters.toLegacyAdditionalExerciseDetails(_tmp);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Integer _tmpCustomId;
        if (_cursor.isNull(_cursorIndexOfCustomId)) {
          _tmpCustomId = null;
        } else {
          _tmpCustomId = _cursor.getInt(_cursorIndexOfCustomId);
        }
        final Integer _tmpWorkoutId;
        if (_cursor.isNull(_cursorIndexOfWorkoutId)) {
          _tmpWorkoutId = null;
        } else {
          _tmpWorkoutId = _cursor.getInt(_cursorIndexOfWorkoutId);
        }
        _item = new LegacyAdditionalExercise(_tmpId,_tmpExercise,_tmpType,_tmpCustomId,_tmpWorkoutId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup or the converter throws, so neither the cursor nor the pooled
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
