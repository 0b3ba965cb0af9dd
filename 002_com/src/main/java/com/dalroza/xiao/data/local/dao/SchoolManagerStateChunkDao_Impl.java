/*
 * Implements SchoolManagerStateChunkDao on a RoomDatabase, storing each state key's payload as
 * numbered rows in school_manager_state_chunks. A key can be rewritten by upserting its chunks by
 * index and then dropping the indexes past the new end with deleteChunksFrom. Reads return all of
 * a school's chunks sorted by key and index, so each key's payloads can be joined in order.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiao.data.local.entity.SchoolManagerStateChunkEntity;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the shape of Room's generated DAO code (no annotation processor runs). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SchoolManagerStateChunkDao_Impl implements SchoolManagerStateChunkDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a chunk that collides with an existing key or unique constraint replaces
  // the old row instead of failing, which is what makes upsertChunks an upsert.
  private final EntityInsertionAdapter<SchoolManagerStateChunkEntity> __insertionAdapterOfSchoolManagerStateChunkEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChunksFrom;

  public SchoolManagerStateChunkDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSchoolManagerStateChunkEntity = new EntityInsertionAdapter<SchoolManagerStateChunkEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `school_manager_state_chunks` (`schoolId`,`stateKey`,`chunkIndex`,`payload`,`updatedAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SchoolManagerStateChunkEntity entity) {
        statement.bindString(1, entity.getSchoolId());
        statement.bindString(2, entity.getStateKey());
        statement.bindLong(3, entity.getChunkIndex());
        statement.bindString(4, entity.getPayload());
        statement.bindLong(5, entity.getUpdatedAt());
      }
    };
    // Worked trim: a payload that shrank from chunks 0 to 2 down to one chunk is upserted at 0,
    // then fromIndex 1 drops chunks 1 and 2.
    this.__preparedStmtOfDeleteChunksFrom = DaoSupport.statement(__db, "DELETE FROM `school_manager_state_chunks` WHERE `schoolId` = ? AND `stateKey` = ? AND `chunkIndex` >= ?");
  }

  @Override
  public Object getChunks(final String schoolId, final Continuation<? super List<SchoolManagerStateChunkEntity>> $completion) {
    // Ordered by stateKey, then chunkIndex, so each key's chunks come out next to each other and
    // in index order.
    return DaoSupport.queryList(__db, "SELECT `schoolId`,`stateKey`,`chunkIndex`,`payload`,`updatedAt` FROM `school_manager_state_chunks` WHERE `schoolId` = ? ORDER BY `stateKey`, `chunkIndex`", SchoolManagerStateChunkDao_Impl::readChunk, $completion, schoolId);
  }

  @Override
  public Object getLatestUpdate(final String schoolId, final Continuation<? super Long> $completion) {
    // MAX over no rows still yields one row holding NULL, and the isNull check turns that into
    // null rather than 0.
    return DaoSupport.queryOne(__db, "SELECT MAX(`updatedAt`) FROM `school_manager_state_chunks` WHERE `schoolId` = ?", cursor -> cursor.isNull(0) ? null : cursor.getLong(0), $completion, schoolId);
  }

  @Override
  public Object upsertChunks(final List<SchoolManagerStateChunkEntity> entities, final Continuation<? super Unit> $completion) {
    return DaoSupport.insert(__db, __insertionAdapterOfSchoolManagerStateChunkEntity, entities, $completion);
  }

  @Override
  public Object deleteChunksFrom(final String schoolId, final String stateKey, final int fromIndex, final Continuation<? super Unit> $completion) {
    // Returns Unit, so the number of removed chunks is not reported.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        DaoSupport.executeUpdate(__preparedStmtOfDeleteChunksFrom, schoolId, stateKey, fromIndex);
        return Unit.INSTANCE;
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Deletes the chunks of every school, not just one.
    return DaoSupport.execute(__db, $completion, "DELETE FROM `school_manager_state_chunks`");
  }

  // Package-visible row mapper that looks columns up by name and passes them in
  // SchoolManagerStateChunkEntity's constructor order.
  static SchoolManagerStateChunkEntity readChunk(final Cursor cursor) {
    return new SchoolManagerStateChunkEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")),
        cursor.getString(cursor.getColumnIndexOrThrow("stateKey")),
        cursor.getInt(cursor.getColumnIndexOrThrow("chunkIndex")),
        cursor.getString(cursor.getColumnIndexOrThrow("payload")),
        cursor.getLong(cursor.getColumnIndexOrThrow("updatedAt")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
