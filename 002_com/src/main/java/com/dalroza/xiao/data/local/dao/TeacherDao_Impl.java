/*
 * Implements TeacherDao over the `teachers` table, with every query scoped by schoolId. Reads map
 * rows with readTeacher, and upserts go through an INSERT OR REPLACE adapter; both use the same 20
 * columns in the same order. Training is a single SQL update compiled once in the constructor, so
 * the skill arithmetic happens inside the database and not in a read, modify and write from
 * Kotlin.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiao.data.local.entity.TeacherEntity;
import androidx.room.SharedSQLiteStatement;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the shape of Room's generated DAO code (no annotation processor runs). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TeacherDao_Impl implements TeacherDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TeacherEntity> __insertionAdapterOfTeacherEntity;

  private final SharedSQLiteStatement __preparedStmtOfApplyTraining;

  public TeacherDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeacherEntity = new EntityInsertionAdapter<TeacherEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Twenty columns in a fixed order: bind fills placeholders 1 to 20 in that order, and a
        // key clash replaces the stored teacher.
        return "INSERT OR REPLACE INTO `teachers` (`id`,`name`,`gender`,`level`,`role`,`teaching`,`research`,`management`,`psychology`,`salary`,`fatigue`,`loyalty`,`isWorking`,`isOnVacation`,`hireDate`,`schoolId`,`traits`,`avatarIndex`,`pendingResignation`,`experiencePoints`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TeacherEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getGender());
        statement.bindString(4, entity.getLevel());
        statement.bindString(5, entity.getRole());
        statement.bindLong(6, entity.getTeaching());
        statement.bindLong(7, entity.getResearch());
        statement.bindLong(8, entity.getManagement());
        statement.bindLong(9, entity.getPsychology());
        statement.bindDouble(10, entity.getSalary());
        statement.bindLong(11, entity.getFatigue());
        statement.bindLong(12, entity.getLoyalty());
        // Booleans are stored as 1 or 0, and readTeacher turns any non-zero value back into true.
        statement.bindLong(13, entity.isWorking() ? 1 : 0);
        statement.bindLong(14, entity.isOnVacation() ? 1 : 0);
        statement.bindLong(15, entity.getHireDate());
        statement.bindString(16, entity.getSchoolId());
        statement.bindString(17, entity.getTraits());
        statement.bindLong(18, entity.getAvatarIndex());
        statement.bindLong(19, entity.getPendingResignation() ? 1 : 0);
        statement.bindLong(20, entity.getExperiencePoints());
      }
    };
    // Each skill becomes MIN(100, MAX(current, roll) + gain). With teaching 40, roll 55 and gain 5
    // the result is 60; with teaching 98, roll 50 and gain 5 it would be 103, so it is capped at
    // 100. Only teachers with isWorking = 1 are changed.
    this.__preparedStmtOfApplyTraining = DaoSupport.statement(__db, "UPDATE `teachers` SET `teaching` = MIN(100, MAX(`teaching`, ?) + ?), `research` = MIN(100, MAX(`research`, ?) + ?), `management` = MIN(100, MAX(`management`, ?) + ?), `psychology` = MIN(100, MAX(`psychology`, ?) + ?) WHERE `schoolId` = ? AND `id` = ? AND `isWorking` = 1");
  }

  @Override
  public Object getTeachers(final String schoolId, final Continuation<? super List<TeacherEntity>> $completion) {
    // Ordered by hireDate ascending, so the earliest hire comes first.
    return DaoSupport.queryList(__db, "SELECT `id`,`name`,`gender`,`level`,`role`,`teaching`,`research`,`management`,`psychology`,`salary`,`fatigue`,`loyalty`,`isWorking`,`isOnVacation`,`hireDate`,`schoolId`,`traits`,`avatarIndex`,`pendingResignation`,`experiencePoints` FROM `teachers` WHERE `schoolId` = ? ORDER BY `hireDate`", TeacherDao_Impl::readTeacher, $completion, schoolId);
  }

  @Override
  public Object getTeacherById(final String schoolId, final String teacherId, final Continuation<? super TeacherEntity> $completion) {
    return DaoSupport.queryOne(__db, "SELECT `id`,`name`,`gender`,`level`,`role`,`teaching`,`research`,`management`,`psychology`,`salary`,`fatigue`,`loyalty`,`isWorking`,`isOnVacation`,`hireDate`,`schoolId`,`traits`,`avatarIndex`,`pendingResignation`,`experiencePoints` FROM `teachers` WHERE `schoolId` = ? AND `id` = ?", TeacherDao_Impl::readTeacher, $completion, schoolId, teacherId);
  }

  @Override
  public Object upsertTeacher(final TeacherEntity entity, final Continuation<? super Unit> $completion) {
    // The entity is wrapped in a one-element list so the list-based insert helper can be reused.
    return DaoSupport.insert(__db, __insertionAdapterOfTeacherEntity, Collections.singletonList(entity), $completion);
  }

  @Override
  public Object applyTraining(final String schoolId, final String teacherId, final int teaching, final int research, final int management, final int psychology, final int gain, final Continuation<? super Integer> $completion) {
    // Arguments go in roll and gain pairs for teaching, research, management and psychology, then
    // schoolId and teacherId. The returned count is 0 when the teacher is missing, belongs to
    // another school or is not working.
    return DaoSupport.update(__db, __preparedStmtOfApplyTraining, $completion, teaching, gain, research, gain, management, gain, psychology, gain, schoolId, teacherId);
  }

  // Columns are found by name, so the SELECTs above must list every column read here; hireDate is
  // read as a long, and booleans as ints compared with 0.
  static TeacherEntity readTeacher(final Cursor cursor) {
    return new TeacherEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("gender")),
        cursor.getString(cursor.getColumnIndexOrThrow("level")),
        cursor.getString(cursor.getColumnIndexOrThrow("role")),
        cursor.getInt(cursor.getColumnIndexOrThrow("teaching")),
        cursor.getInt(cursor.getColumnIndexOrThrow("research")),
        cursor.getInt(cursor.getColumnIndexOrThrow("management")),
        cursor.getInt(cursor.getColumnIndexOrThrow("psychology")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("salary")),
        cursor.getInt(cursor.getColumnIndexOrThrow("fatigue")),
        cursor.getInt(cursor.getColumnIndexOrThrow("loyalty")),
        cursor.getInt(cursor.getColumnIndexOrThrow("isWorking")) != 0,
        cursor.getInt(cursor.getColumnIndexOrThrow("isOnVacation")) != 0,
        cursor.getLong(cursor.getColumnIndexOrThrow("hireDate")),
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")),
        cursor.getString(cursor.getColumnIndexOrThrow("traits")),
        cursor.getInt(cursor.getColumnIndexOrThrow("avatarIndex")),
        cursor.getInt(cursor.getColumnIndexOrThrow("pendingResignation")) != 0,
        cursor.getInt(cursor.getColumnIndexOrThrow("experiencePoints")));
  }

  // No converters are needed: booleans are stored as ints and traits as a string.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
