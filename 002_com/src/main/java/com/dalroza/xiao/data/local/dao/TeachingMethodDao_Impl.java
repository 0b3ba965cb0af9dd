/*
 * Implements TeachingMethodDao over a Room database with plain SQL. upsertMethod binds an entity's
 * fourteen fields into an INSERT OR REPLACE statement through an insertion adapter. getMethods
 * runs a SELECT filtered by schoolId, and readMethod turns each returned row back into an entity.
 * Both calls pass the work and the caller's continuation to DaoSupport. The insert's column list,
 * the bind indexes, the select's columns and TeachingMethodEntity's constructor must all keep the
 * same field order.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiao.data.local.entity.TeachingMethodEntity;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the shape of Room's generated DAO code (no annotation processor runs). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TeachingMethodDao_Impl implements TeachingMethodDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TeachingMethodEntity> __insertionAdapterOfTeachingMethodEntity;

  public TeachingMethodDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO; the adapter holds the insert text and the binding that every upsert
    // reuses.
    this.__insertionAdapterOfTeachingMethodEntity = new EntityInsertionAdapter<TeachingMethodEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row whose key already exists is overwritten instead of failing, so
        // seeding and research progress can both write the same id again.
        return "INSERT OR REPLACE INTO `teaching_methods` (`id`,`name`,`description`,`category`,`unlockYear`,`cost`,`researchDays`,`bonusType`,`bonusValue`,`prerequisiteIdsJson`,`isUnlocked`,`isResearching`,`remainingResearchDays`,`schoolId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TeachingMethodEntity entity) {
        // Placeholders are 1-based and follow the column list above: index 1 is id and index 14 is
        // schoolId.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getDescription());
        statement.bindString(4, entity.getCategory());
        statement.bindLong(5, entity.getUnlockYear());
        statement.bindDouble(6, entity.getCost());
        statement.bindLong(7, entity.getResearchDays());
        statement.bindString(8, entity.getBonusType());
        statement.bindDouble(9, entity.getBonusValue());
        statement.bindString(10, entity.getPrerequisiteIdsJson());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readMethod reads any
        // nonzero value back as true.
        statement.bindLong(11, entity.isUnlocked() ? 1 : 0);
        statement.bindLong(12, entity.isResearching() ? 1 : 0);
        statement.bindLong(13, entity.getRemainingResearchDays());
        statement.bindString(14, entity.getSchoolId());
      }
    };
  }

  @Override
  public Object getMethods(final String schoolId, final Continuation<? super List<TeachingMethodEntity>> $completion) {
    // Rows come back sorted by unlockYear; the query fixes no order among rows that tie on it.
    return DaoSupport.queryList(__db, "SELECT `id`,`name`,`description`,`category`,`unlockYear`,`cost`,`researchDays`,`bonusType`,`bonusValue`,`prerequisiteIdsJson`,`isUnlocked`,`isResearching`,`remainingResearchDays`,`schoolId` FROM `teaching_methods` WHERE `schoolId` = ? ORDER BY `unlockYear`", TeachingMethodDao_Impl::readMethod, $completion, schoolId);
  }

  @Override
  public Object upsertMethod(final TeachingMethodEntity entity, final Continuation<? super Unit> $completion) {
    return DaoSupport.insert(__db, __insertionAdapterOfTeachingMethodEntity, Collections.singletonList(entity), $completion);
  }

  // Maps the cursor's current row. getColumnIndexOrThrow throws if a named column is missing from
  // the result, so the SELECT must keep every column that this method reads.
  static TeachingMethodEntity readMethod(final Cursor cursor) {
    return new TeachingMethodEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("description")),
        cursor.getString(cursor.getColumnIndexOrThrow("category")),
        cursor.getInt(cursor.getColumnIndexOrThrow("unlockYear")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("cost")),
        cursor.getInt(cursor.getColumnIndexOrThrow("researchDays")),
        cursor.getString(cursor.getColumnIndexOrThrow("bonusType")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("bonusValue")),
        cursor.getString(cursor.getColumnIndexOrThrow("prerequisiteIdsJson")),
        cursor.getInt(cursor.getColumnIndexOrThrow("isUnlocked")) != 0,
        cursor.getInt(cursor.getColumnIndexOrThrow("isResearching")) != 0,
        cursor.getInt(cursor.getColumnIndexOrThrow("remainingResearchDays")),
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a string, number or boolean with no type converter.
    return Collections.emptyList();
  }
}
