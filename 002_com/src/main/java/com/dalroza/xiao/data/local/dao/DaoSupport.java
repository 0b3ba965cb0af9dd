/*
 * Lets each *Dao_Impl class express a method as one call: acquire binds positional arguments to a
 * pooled RoomSQLiteQuery, readAll walks a cursor through a RowReader, and queryList, queryOne and
 * observeList run that on Room's coroutine or flow support. Writes use SharedSQLiteStatement
 * objects from statement(); update, insert and execute wrap their work in a transaction that
 * commits only if nothing threw. Each query statement is released when its read finishes, except
 * in observeList, where it lives as long as the flow's callable.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The pieces the hand-written *Dao_Impl classes share: the query, flow, insert and update bodies
 * Room's code generation writes out once per method. Arguments are bound in order: String, Boolean
 * (0/1), floating and integral values, null.
 */
public final class DaoSupport {
  /**
   * Called once per row with the cursor already on that row; it must not move the cursor.
   */
  public interface RowReader<T> {
    T read(Cursor cursor);
  }

  private DaoSupport() {
  }

  /**
   * Args ("s1", true, 2.5f, null, 7) bind index 1 to "s1", 2 to 1, 3 to 2.5, 4 to NULL and 5 to 7.
   * A value of any other type, such as a Character, fails the cast to Number with
   * ClassCastException.
   */
  public static void bindArgs(final SupportSQLiteProgram program, final Object... args) {
    for (int _i = 0; _i < args.length; _i++) {
      final Object _arg = args[_i];
      if (_arg == null) {
        program.bindNull(_i + 1);
      } else if (_arg instanceof String) {
        program.bindString(_i + 1, (String) _arg);
      } else if (_arg instanceof Boolean) {
        program.bindLong(_i + 1, ((Boolean) _arg) ? 1 : 0);
      } else if (_arg instanceof Double || _arg instanceof Float) {
        program.bindDouble(_i + 1, ((Number) _arg).doubleValue());
      } else {
        program.bindLong(_i + 1, ((Number) _arg).longValue());
      }
    }
  }

  public static int executeUpdate(final SharedSQLiteStatement stmt, final Object... args) {
    // The shared statement is borrowed and returned in finally, even when binding or execution
    // throws, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = stmt.acquire();
    try {
      bindArgs(_stmt, args);
      // Returns the number of rows changed.
      return _stmt.executeUpdateDelete();
    } finally {
      stmt.release(_stmt);
    }
  }

  /**
   * Callers keep the result in a field so the compiled statement is reused across calls.
   */
  public static SharedSQLiteStatement statement(final RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        return sql;
      }
    };
  }

  /** "?,?,?" for n values, for an IN list. */
  public static String placeholders(final int n) {
    final StringBuilder _sb = new StringBuilder();
    for (int _i = 0; _i < n; _i++) {
      _sb.append(_i == 0 ? "?" : ",?");
    }
    return _sb.toString();
  }

  public static <T> List<T> readAll(final RoomDatabase db, final RoomSQLiteQuery statement, final RowReader<T> reader) {
    // The list is sized from the cursor count, and the cursor is closed in finally even if a
    // reader throws.
    final Cursor _cursor = DBUtil.query(db, statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(reader.read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  public static RoomSQLiteQuery acquire(final String sql, final Object... args) {
    // Sized to args.length, so the SQL must hold exactly that many placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bindArgs(_statement, args);
    return _statement;
  }

  public static <T> Object queryList(final RoomDatabase db, final String sql, final RowReader<T> reader, final Continuation<? super List<T>> $completion, final Object... args) {
    final RoomSQLiteQuery _statement = acquire(sql, args);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs outside a transaction, and the statement goes back to the pool in finally once
    // the rows are read.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<T>>() {
      @Override
      public List<T> call() throws Exception {
        try {
          return readAll(db, _statement, reader);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  /** The first row, or null when there is none. */
  public static <T> Object queryOne(final RoomDatabase db, final String sql, final RowReader<T> reader, final Continuation<? super T> $completion, final Object... args) {
    final RoomSQLiteQuery _statement = acquire(sql, args);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<T>() {
      @Override
      public T call() throws Exception {
        try {
          final List<T> _rows = readAll(db, _statement, reader);
          // All matching rows are read and all but the first dropped; no row gives null.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _statement.release();
        }
      }
    }, $completion);
  }

  public static <T> Flow<List<T>> observeList(final RoomDatabase db, final String[] tables, final String sql, final RowReader<T> reader, final Object... args) {
    final RoomSQLiteQuery _statement = acquire(sql, args);
    // The flow reruns the callable whenever one of the named tables changes, so the statement
    // stays bound and is released only when the callable is finalized.
    return CoroutinesRoom.createFlow(db, false, tables, new Callable<List<T>>() {
      @Override
      public List<T> call() throws Exception {
        return readAll(db, _statement, reader);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static Object update(final RoomDatabase db, final SharedSQLiteStatement stmt, final Continuation<? super Integer> $completion, final Object... args) {
    // Runs in a write transaction; endTransaction in finally commits only if
    // setTransactionSuccessful was reached, otherwise it rolls back.
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          final int _result = executeUpdate(stmt, args);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  public static <T> Object insert(final RoomDatabase db, final EntityInsertionAdapter<T> adapter, final Iterable<? extends T> entities, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // All entities are inserted in one transaction, so a failure part way rolls back every
          // row of the batch.
          adapter.insert(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  public static Object execute(final RoomDatabase db, final Continuation<? super Unit> $completion, final String... sql) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // Statements run in the given order; if one throws, the whole group rolls back.
          for (String _sql : sql) {
            db.getOpenHelper().getWritableDatabase().execSQL(_sql);
          }
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }
}
