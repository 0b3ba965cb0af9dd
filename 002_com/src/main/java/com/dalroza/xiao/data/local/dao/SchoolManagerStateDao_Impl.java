/*
 * Reads and clears the school_manager_states table, where each row holds a school id, a state key,
 * a single payload and an update time. There is no insert or update path here; the only write is
 * deleteAll.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiao.data.local.entity.SchoolManagerStateEntity;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the shape of Room's generated DAO code (no annotation processor runs). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SchoolManagerStateDao_Impl implements SchoolManagerStateDao {
  private final RoomDatabase __db;

  public SchoolManagerStateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Object getStates(final String schoolId, final Continuation<? super List<SchoolManagerStateEntity>> $completion) {
    // No ORDER BY, so the query does not define the order of the returned rows or their keys.
    return DaoSupport.queryList(__db, "SELECT `schoolId`,`stateKey`,`payload`,`updatedAt` FROM `school_manager_states` WHERE `schoolId` = ?", SchoolManagerStateDao_Impl::readState, $completion, schoolId);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Removes the rows of every school.
    return DaoSupport.execute(__db, $completion, "DELETE FROM `school_manager_states`");
  }

  // Maps one row by column name into SchoolManagerStateEntity's constructor order;
  // getColumnIndexOrThrow throws at once if the select list loses a column.
  static SchoolManagerStateEntity readState(final Cursor cursor) {
    return new SchoolManagerStateEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")),
        cursor.getString(cursor.getColumnIndexOrThrow("stateKey")),
        cursor.getString(cursor.getColumnIndexOrThrow("payload")),
        cursor.getLong(cursor.getColumnIndexOrThrow("updatedAt")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
