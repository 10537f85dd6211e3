/*
 * Implements the exercise weight override DAO on Room for the exercise_weight_overrides table,
 * whose rows pair an exerciseId string with a weightOverride stored as text. Writes go through the
 * insertion and deletion adapters or the shared delete-all statement, each inside an explicit
 * transaction run by CoroutinesRoom.execute. Reads acquire a RoomSQLiteQuery, walk the cursor, and
 * rebuild each ExerciseWeightOverride, converting the stored text back to a Weight with the shared
 * converter instance. observe returns a Flow that reruns the full-table query each time Room
 * reports a change to that table.
 */
package com.belvaro.lib.core.temp.data.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvaro.lib.core.temp.data.model.base.Weight;
import com.belvaro.lib.core.temp.data.model.overrides.ExerciseWeightOverride;
import com.belvaro.lib.core.temp.data.room.db.RoomDatabaseTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExerciseWeightOverrideDao_Impl implements ExerciseWeightOverrideDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ExerciseWeightOverride> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ExerciseWeightOverride> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  // One instance is shared by the write binding, which uses fromWeight, and every read path, which
  // uses toWeight.
  private final RoomDatabaseTypeConverters __roomDatabaseTypeConverters = new RoomDatabaseTypeConverters();

  // The adapters and the shared statement are all created against the given database and reused by
  // every call on this DAO.
  public ExerciseWeightOverrideDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<ExerciseWeightOverride>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint is replaced instead of
        // failing the insert. Both insertOrUpdate overloads rely on this to update an existing
        // override.
        return "INSERT OR REPLACE INTO `exercise_weight_overrides` (`exerciseId`,`weightOverride`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseWeightOverride value) {
        // Positions 1 and 2 follow the column order in the query above, and a null value at either
        // position is bound as SQL NULL.
        if (value.getExerciseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExerciseId());
        }
        // The Weight is stored in the converter's string form; if fromWeight yields null, the
        // column gets NULL.
        final String _tmp = __roomDatabaseTypeConverters.fromWeight(value.getWeightOverride());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ExerciseWeightOverride>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on exerciseId alone, so the weightOverride of the entity passed in
        // plays no part.
        return "DELETE FROM `exercise_weight_overrides` WHERE `exerciseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseWeightOverride value) {
        // A null id binds NULL, which = ? never matches, so such a delete removes nothing.
        if (value.getExerciseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getExerciseId());
        }
      }
    };
    // A single compiled statement is reused across calls. Each use must acquire it and release it
    // afterwards, as deleteAll does.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM exercise_weight_overrides";
        return _query;
      }
    };
  }

  // Returns an empty list; the only converter used is constructed in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertOrUpdate(final ExerciseWeightOverride exerciseWeightOverride,
      final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable in a transaction context. The begin and end
    // calls still wrap the insert, so it commits only if setTransactionSuccessful runs before
    // endTransaction.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(exerciseWeightOverride);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrUpdate(final List<ExerciseWeightOverride> exerciseWeightOverrides,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows in the list are inserted in one transaction. If any insert throws,
        // endTransaction runs without success set and the whole batch rolls back.
        db.beginTransaction();
        try {
          insertionAdapter.insert(exerciseWeightOverrides);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final ExerciseWeightOverride exerciseWeightOverride, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the DELETE bound to this entity's exerciseId; a row that does not exist is
          // not an error, nothing is deleted.
          deletionAdapter.handle(exerciseWeightOverride);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<ExerciseWeightOverride> exerciseWeightOverrides, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Every entity is deleted in the same transaction, so a failure part way through also
          // undoes the earlier deletes.
          deletionAdapter.handleMultiple(exerciseWeightOverrides);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after endTransaction in
        // the finally block, so it is handed back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final String exerciseId, final Continuation<? super ExerciseWeightOverride> continuation) {
    // LIMIT 1 caps the result at one row; if nothing matches, the callable returns null.
    final String _sql = "SELECT * FROM exercise_weight_overrides WHERE exerciseId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and exerciseId = NULL is never true in SQL, so that lookup finds
    // nothing and yields null.
    if (exerciseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exerciseId);
    }
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag makes this a plain read, not run inside a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ExerciseWeightOverride>() {
      @Override
      public ExerciseWeightOverride call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before any row is read; a missing column
          // throws here rather than per row.
          final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
          final int _cursorIndexOfWeightOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "weightOverride");
          final ExerciseWeightOverride _result;
          // On an empty cursor moveToFirst returns false, which leads to the null result below.
          if (_cursor.moveToFirst()) {
            final String _tmpExerciseId;
            if (_cursor.isNull(_cursorIndexOfExerciseId)) {
              _tmpExerciseId = null;
            } else {
              _tmpExerciseId = _cursor.getString(_cursorIndexOfExerciseId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWeightOverride)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWeightOverride);
            }
            final Weight _tmpWeightOverride;
            // The stored text, possibly null, is given to toWeight to rebuild the Weight.
            _tmpWeightOverride = __roomDatabaseTypeConverters.toWeight(_tmp);
            _result = new ExerciseWeightOverride(_tmpExerciseId,_tmpWeightOverride);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released, so each call uses its statement exactly
          // once.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final List<String> exerciseIds,
      final Continuation<? super List<ExerciseWeightOverride>> continuation) {
    // The IN list is sized to the input. For three ids the SQL ends in IN (?,?,?), and the ids
    // bind to positions 1, 2 and 3 in list order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM exercise_weight_overrides WHERE exerciseId IN (");
    final int _inputSize = exerciseIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Each id needs exactly one bind argument, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : exerciseIds) {
      // A null entry binds NULL, which IN never matches, so it contributes no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ExerciseWeightOverride>>() {
      @Override
      public List<ExerciseWeightOverride> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
          final int _cursorIndexOfWeightOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "weightOverride");
          // The list is presized to the row count. Rows arrive in the cursor's order, since no
          // ORDER BY ties them to the input list, and an id listed twice still yields its row
          // once.
          final List<ExerciseWeightOverride> _result = new ArrayList<ExerciseWeightOverride>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseWeightOverride _item_1;
            final String _tmpExerciseId;
            if (_cursor.isNull(_cursorIndexOfExerciseId)) {
              _tmpExerciseId = null;
            } else {
              _tmpExerciseId = _cursor.getString(_cursorIndexOfExerciseId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWeightOverride)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWeightOverride);
            }
            final Weight _tmpWeightOverride;
            _tmpWeightOverride = __roomDatabaseTypeConverters.toWeight(_tmp);
            _item_1 = new ExerciseWeightOverride(_tmpExerciseId,_tmpWeightOverride);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<ExerciseWeightOverride>> continuation) {
    // Reads the whole table; an empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM exercise_weight_overrides";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ExerciseWeightOverride>>() {
      @Override
      public List<ExerciseWeightOverride> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
          final int _cursorIndexOfWeightOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "weightOverride");
          // Each row becomes one entity, with a null column carried through as null before
          // conversion.
          final List<ExerciseWeightOverride> _result = new ArrayList<ExerciseWeightOverride>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseWeightOverride _item;
            final String _tmpExerciseId;
            if (_cursor.isNull(_cursorIndexOfExerciseId)) {
              _tmpExerciseId = null;
            } else {
              _tmpExerciseId = _cursor.getString(_cursorIndexOfExerciseId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWeightOverride)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWeightOverride);
            }
            final Weight _tmpWeightOverride;
            _tmpWeightOverride = __roomDatabaseTypeConverters.toWeight(_tmp);
            _item = new ExerciseWeightOverride(_tmpExerciseId,_tmpWeightOverride);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<ExerciseWeightOverride>> observe() {
    final String _sql = "SELECT * FROM exercise_weight_overrides";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells Room which changes should rerun the callable. Each rerun queries afresh
    // and emits a new list.
    return CoroutinesRoom.createFlow(db, false, new String[]{"exercise_weight_overrides"}, new Callable<List<ExerciseWeightOverride>>() {
      @Override
      public List<ExerciseWeightOverride> call() throws Exception {
        // Only the cursor is closed after each run, because the statement must survive every rerun
        // of this callable.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
          final int _cursorIndexOfWeightOverride = CursorUtil.getColumnIndexOrThrow(_cursor, "weightOverride");
          final List<ExerciseWeightOverride> _result = new ArrayList<ExerciseWeightOverride>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseWeightOverride _item;
            final String _tmpExerciseId;
            if (_cursor.isNull(_cursorIndexOfExerciseId)) {
              _tmpExerciseId = null;
            } else {
              _tmpExerciseId = _cursor.getString(_cursorIndexOfExerciseId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfWeightOverride)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfWeightOverride);
            }
            final Weight _tmpWeightOverride;
            _tmpWeightOverride = __roomDatabaseTypeConverters.toWeight(_tmp);
            _item = new ExerciseWeightOverride(_tmpExerciseId,_tmpWeightOverride);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, since the flow
        // may reuse it for as long as the callable is reachable.
        _statement.release();
      }
    });
  }
}
