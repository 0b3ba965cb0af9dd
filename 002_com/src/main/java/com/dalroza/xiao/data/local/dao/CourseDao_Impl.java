/*
 * Maps CourseEntity to the courses table. getCourses passes its SQL and schoolId to
 * DaoSupport.queryList with readCourse converting each row; upsertCourse wraps the entity in a
 * one-element list and writes it inside a write transaction through an insertion adapter built
 * once in the constructor. The same 24 columns must stay in matching order in the INSERT column
 * list, the bind indices and the CourseEntity constructor call, so a new field touches all three
 * and the SELECT.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiao.data.local.entity.CourseEntity;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the shape of Room's generated DAO code (no annotation processor runs). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseDao_Impl implements CourseDao {
  private final RoomDatabase __db;

  // Holds the compiled insert so each upsert reuses it.
  private final EntityInsertionAdapter<CourseEntity> __insertionAdapterOfCourseEntity;

  public CourseDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseEntity = new EntityInsertionAdapter<CourseEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE: a row that conflicts on a key or unique constraint is replaced rather than
        // failing the insert.
        return "INSERT OR REPLACE INTO `courses` (`id`,`name`,`subject`,`theme`,`courseType`,`targetDistrict`,`scale`,`preparationProgress`,`problemCount`,`qualityScore`,`designScore`,`status`,`teamIdsJson`,`methodIdsJson`,`ipId`,`enrollment`,`revenue`,`monthlyEnrollment`,`releaseDate`,`releaseYear`,`releaseMonth`,`heat`,`marketingSpend`,`schoolId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final CourseEntity entity) {
        // Indices start at 1 and follow the column list, so index 8 is preparationProgress.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getSubject());
        statement.bindString(4, entity.getTheme());
        statement.bindString(5, entity.getCourseType());
        statement.bindString(6, entity.getTargetDistrict());
        statement.bindString(7, entity.getScale());
        statement.bindDouble(8, entity.getPreparationProgress());
        // Int values are bound as long.
        statement.bindLong(9, entity.getProblemCount());
        statement.bindDouble(10, entity.getQualityScore());
        statement.bindDouble(11, entity.getDesignScore());
        statement.bindString(12, entity.getStatus());
        statement.bindString(13, entity.getTeamIdsJson());
        statement.bindString(14, entity.getMethodIdsJson());
        // Each nullable column is checked first and bound as NULL; passing null to bindString or
        // unboxing a null Long for bindLong would throw.
        if (entity.getIpId() == null) { statement.bindNull(15); } else { statement.bindString(15, entity.getIpId()); }
        statement.bindLong(16, entity.getEnrollment());
        statement.bindDouble(17, entity.getRevenue());
        statement.bindLong(18, entity.getMonthlyEnrollment());
        if (entity.getReleaseDate() == null) { statement.bindNull(19); } else { statement.bindLong(19, entity.getReleaseDate()); }
        if (entity.getReleaseYear() == null) { statement.bindNull(20); } else { statement.bindLong(20, entity.getReleaseYear()); }
        if (entity.getReleaseMonth() == null) { statement.bindNull(21); } else { statement.bindLong(21, entity.getReleaseMonth()); }
        statement.bindDouble(22, entity.getHeat());
        statement.bindDouble(23, entity.getMarketingSpend());
        statement.bindString(24, entity.getSchoolId());
      }
    };
  }

  @Override
  public Object getCourses(final String schoolId, final Continuation<? super List<CourseEntity>> $completion) {
    // The query has no ORDER BY, so rows come back in no defined order; a school with no courses
    // gives an empty list.
    return DaoSupport.queryList(__db, "SELECT `id`,`name`,`subject`,`theme`,`courseType`,`targetDistrict`,`scale`,`preparationProgress`,`problemCount`,`qualityScore`,`designScore`,`status`,`teamIdsJson`,`methodIdsJson`,`ipId`,`enrollment`,`revenue`,`monthlyEnrollment`,`releaseDate`,`releaseYear`,`releaseMonth`,`heat`,`marketingSpend`,`schoolId` FROM `courses` WHERE `schoolId` = ?", CourseDao_Impl::readCourse, $completion, schoolId);
  }

  @Override
  public Object upsertCourse(final CourseEntity entity, final Continuation<? super Unit> $completion) {
    // A single entity goes through the same list-based insert path as a batch.
    return DaoSupport.insert(__db, __insertionAdapterOfCourseEntity, Collections.singletonList(entity), $completion);
  }

  // Columns are found by name, so the SELECT order does not matter, but the arguments must follow
  // CourseEntity's constructor order; a missing column throws IllegalArgumentException. Nullable
  // columns are tested with isNull first because getLong and getInt return 0 for NULL.
  static CourseEntity readCourse(final Cursor cursor) {
    return new CourseEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("subject")),
        cursor.getString(cursor.getColumnIndexOrThrow("theme")),
        cursor.getString(cursor.getColumnIndexOrThrow("courseType")),
        cursor.getString(cursor.getColumnIndexOrThrow("targetDistrict")),
        cursor.getString(cursor.getColumnIndexOrThrow("scale")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("preparationProgress")),
        cursor.getInt(cursor.getColumnIndexOrThrow("problemCount")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("qualityScore")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("designScore")),
        cursor.getString(cursor.getColumnIndexOrThrow("status")),
        cursor.getString(cursor.getColumnIndexOrThrow("teamIdsJson")),
        cursor.getString(cursor.getColumnIndexOrThrow("methodIdsJson")),
        cursor.isNull(cursor.getColumnIndexOrThrow("ipId")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("ipId")),
        cursor.getInt(cursor.getColumnIndexOrThrow("enrollment")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("revenue")),
        cursor.getInt(cursor.getColumnIndexOrThrow("monthlyEnrollment")),
        cursor.isNull(cursor.getColumnIndexOrThrow("releaseDate")) ? null : cursor.getLong(cursor.getColumnIndexOrThrow("releaseDate")),
        cursor.isNull(cursor.getColumnIndexOrThrow("releaseYear")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("releaseYear")),
        cursor.isNull(cursor.getColumnIndexOrThrow("releaseMonth")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("releaseMonth")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("heat")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("marketingSpend")),
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; every column maps to a plain string, number or null.
    return Collections.emptyList();
  }
}
