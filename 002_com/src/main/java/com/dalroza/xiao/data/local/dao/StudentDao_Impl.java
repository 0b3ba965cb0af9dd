/*
 * Implements StudentDao over the `students` table, always scoped by schoolId. Reads build a SELECT
 * from the shared COLUMNS list and map rows with readStudent; the observe methods return Flows
 * that query again when the table is written. Single-row status changes use statements compiled
 * once in the constructor. Batch updates loop over one shared statement inside a single
 * transaction. Id-list updates compile a fresh statement in updateIn because their number of
 * placeholders varies. The IfActive updates and most reads add the ACTIVE clause, so dropped or
 * graduated students are neither modified nor returned by them.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiao.data.local.entity.StudentEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Written by hand in the shape of Room's generated DAO code (no annotation processor runs). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StudentDao_Impl implements StudentDao {
  // Column order shared by the insert and every SELECT: the 36 names match the insert's 36
  // placeholders and bind indexes 1 to 36, so adding a column means changing this list, bind and
  // readStudent together.
  private static final String COLUMNS = "`id`,`name`,`courseId`,`schoolId`,`classId`,`gradeLevel`,`intelligence`,`physical`,`social`,`creativity`,`morality`,`backgroundTier`,`talent`,`motivation`,`traitsJson`,`status`,`semesterMastery`,`satisfaction`,`academicScore`,`gaoKaoScore`,`admittedUniversity`,`universityTier`,`healthStatus`,`mealQuality`,`dormSatisfaction`,`exerciseLevel`,`consecutiveSickDays`,`enrollYear`,`enrollMonth`,`lastPromotionYear`,`graduateYear`,`graduateMonth`,`graduationProjectionState`,`reviewRating`,`reviewComment`,`reviewReputationImpact`";

  // SQL fragment appended after AND; spelling it once keeps every active-student filter on the
  // same two statuses.
  private static final String ACTIVE = "`status` IN ('ENROLLED', 'STUDYING')";

  // Table set the Flows watch; a write that invalidates `students` makes them run their query
  // again.
  private static final String[] TABLES = {"students"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StudentEntity> __insertionAdapterOfStudentEntity;

  private final SharedSQLiteStatement __preparedStmtOfMarkDroppedIfActive;

  private final SharedSQLiteStatement __preparedStmtOfGraduateStudentIfActive;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProgressIfActive;

  public StudentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudentEntity = new EntityInsertionAdapter<StudentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `students` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StudentEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getCourseId());
        statement.bindString(4, entity.getSchoolId());
        // classId is nullable: an unassigned student is stored with NULL, which
        // getUnassignedStudents selects with IS NULL.
        if (entity.getClassId() == null) { statement.bindNull(5); } else { statement.bindString(5, entity.getClassId()); }
        statement.bindString(6, entity.getGradeLevel());
        statement.bindDouble(7, entity.getIntelligence());
        statement.bindDouble(8, entity.getPhysical());
        statement.bindDouble(9, entity.getSocial());
        statement.bindDouble(10, entity.getCreativity());
        statement.bindDouble(11, entity.getMorality());
        statement.bindString(12, entity.getBackgroundTier());
        statement.bindDouble(13, entity.getTalent());
        statement.bindDouble(14, entity.getMotivation());
        statement.bindString(15, entity.getTraitsJson());
        statement.bindString(16, entity.getStatus());
        statement.bindDouble(17, entity.getSemesterMastery());
        statement.bindDouble(18, entity.getSatisfaction());
        statement.bindDouble(19, entity.getAcademicScore());
        statement.bindDouble(20, entity.getGaoKaoScore());
        if (entity.getAdmittedUniversity() == null) { statement.bindNull(21); } else { statement.bindString(21, entity.getAdmittedUniversity()); }
        if (entity.getUniversityTier() == null) { statement.bindNull(22); } else { statement.bindString(22, entity.getUniversityTier()); }
        statement.bindString(23, entity.getHealthStatus());
        statement.bindDouble(24, entity.getMealQuality());
        statement.bindDouble(25, entity.getDormSatisfaction());
        statement.bindDouble(26, entity.getExerciseLevel());
        statement.bindLong(27, entity.getConsecutiveSickDays());
        statement.bindLong(28, entity.getEnrollYear());
        statement.bindLong(29, entity.getEnrollMonth());
        statement.bindLong(30, entity.getLastPromotionYear());
        // graduateYear and graduateMonth stay NULL until the student is dropped or graduated,
        // since both of those paths write them.
        if (entity.getGraduateYear() == null) { statement.bindNull(31); } else { statement.bindLong(31, entity.getGraduateYear()); }
        if (entity.getGraduateMonth() == null) { statement.bindNull(32); } else { statement.bindLong(32, entity.getGraduateMonth()); }
        statement.bindLong(33, entity.getGraduationProjectionState());
        if (entity.getReviewRating() == null) { statement.bindNull(34); } else { statement.bindLong(34, entity.getReviewRating()); }
        if (entity.getReviewComment() == null) { statement.bindNull(35); } else { statement.bindString(35, entity.getReviewComment()); }
        if (entity.getReviewReputationImpact() == null) { statement.bindNull(36); } else { statement.bindLong(36, entity.getReviewReputationImpact()); }
      }
    };
    // Placeholders are bound as dropYear, dropMonth, schoolId, id, and the drop date goes into the
    // graduate columns. The ACTIVE guard means a second call for the same student, or a call for a
    // graduated one, changes nothing and returns 0.
    this.__preparedStmtOfMarkDroppedIfActive = DaoSupport.statement(__db, "UPDATE `students` SET `status` = 'DROPPED', `graduateYear` = ?, `graduateMonth` = ? WHERE `schoolId` = ? AND `id` = ? AND " + ACTIVE);
    this.__preparedStmtOfUpdateProgressIfActive = DaoSupport.statement(__db, "UPDATE `students` SET `semesterMastery` = ?, `satisfaction` = ?, `academicScore` = ? WHERE `schoolId` = ? AND `id` = ? AND " + ACTIVE);
    // Eight placeholders: the six SET values, then schoolId and id, which is the order
    // graduateStudentsIfActive passes them in.
    this.__preparedStmtOfGraduateStudentIfActive = DaoSupport.statement(__db, "UPDATE `students` SET `status` = 'GRADUATED', `academicScore` = ?, `gaoKaoScore` = ?, `admittedUniversity` = ?, `universityTier` = ?, `graduateYear` = ?, `graduateMonth` = ? WHERE `schoolId` = ? AND `id` = ? AND " + ACTIVE);
  }

  // Helper for the suspend reads: where is appended after WHERE and may carry ORDER BY or LIMIT,
  // and args must follow its placeholders in order.
  private Object list(final String where, final Continuation<? super List<StudentEntity>> $completion, final Object... args) {
    return DaoSupport.queryList(__db, "SELECT " + COLUMNS + " FROM `students` WHERE " + where, StudentDao_Impl::readStudent, $completion, args);
  }

  @Override
  public Flow<Integer> observeActiveStudentCount(final String schoolId) {
    return CoroutinesRoom.createFlow(__db, false, TABLES, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // COUNT(*) without GROUP BY always yields one row, so the 0 fallback covers only an empty
        // cursor; the cursor is closed in finally even when reading throws.
        final Cursor _cursor = __db.query("SELECT COUNT(*) FROM `students` WHERE `schoolId` = ? AND " + ACTIVE, new Object[] {schoolId});
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<List<StudentEntity>> observeDroppedStudents(final String schoolId) {
    // Newest departure comes first, because markDroppedIfActive stores the drop date in
    // graduateYear and graduateMonth and both are sorted descending.
    return DaoSupport.observeList(__db, TABLES, "SELECT " + COLUMNS + " FROM `students` WHERE `schoolId` = ? AND `status` = 'DROPPED' ORDER BY `graduateYear` DESC, `graduateMonth` DESC", StudentDao_Impl::readStudent, schoolId);
  }

  @Override
  public Flow<List<StudentEntity>> observeGraduatedStudents(final String schoolId) {
    return DaoSupport.observeList(__db, TABLES, "SELECT " + COLUMNS + " FROM `students` WHERE `schoolId` = ? AND `status` = 'GRADUATED' ORDER BY `graduateYear` DESC, `graduateMonth` DESC", StudentDao_Impl::readStudent, schoolId);
  }

  @Override
  public Object getActiveStudents(final String schoolId, final Continuation<? super List<StudentEntity>> $completion) {
    return list("`schoolId` = ? AND " + ACTIVE, $completion, schoolId);
  }

  @Override
  public Object getCurrentStudents(final String schoolId, final Continuation<? super List<StudentEntity>> $completion) {
    // Current means active and placed in a class; together with getUnassignedStudents it splits
    // the active students on whether classId is NULL.
    return list("`schoolId` = ? AND `classId` IS NOT NULL AND " + ACTIVE, $completion, schoolId);
  }

  @Override
  public Object getUnassignedStudents(final String schoolId, final Continuation<? super List<StudentEntity>> $completion) {
    return list("`schoolId` = ? AND `classId` IS NULL AND " + ACTIVE, $completion, schoolId);
  }

  @Override
  public Object getRecentGraduates(final String schoolId, final int limit, final Continuation<? super List<StudentEntity>> $completion) {
    // ORDER BY and LIMIT travel in the where string, so limit is the last bound arg. Graduates of
    // the same year and month are ranked by gaoKaoScore, highest first.
    return list("`schoolId` = ? AND `status` = 'GRADUATED' ORDER BY `graduateYear` DESC, `graduateMonth` DESC, `gaoKaoScore` DESC LIMIT ?", $completion, schoolId, limit);
  }

  @Override
  public Object getStudentsByClass(final String schoolId, final String classId, final Continuation<? super List<StudentEntity>> $completion) {
    return list("`schoolId` = ? AND `classId` = ? AND " + ACTIVE, $completion, schoolId, classId);
  }

  @Override
  public Object getStudentsByCourse(final String schoolId, final String courseId, final Continuation<? super List<StudentEntity>> $completion) {
    return list("`schoolId` = ? AND `courseId` = ? AND " + ACTIVE, $completion, schoolId, courseId);
  }

  @Override
  public Object getStudentsByGrade(final String schoolId, final String grade, final Continuation<? super List<StudentEntity>> $completion) {
    return list("`schoolId` = ? AND `gradeLevel` = ? AND " + ACTIVE, $completion, schoolId, grade);
  }

  @Override
  public Object getAverageSatisfaction(final String schoolId, final Continuation<? super Double> $completion) {
    // AVG over no matching rows gives NULL, which comes back as null rather than 0, so a school
    // with no active students differs from one that averages 0.
    return DaoSupport.queryOne(__db, "SELECT AVG(`satisfaction`) FROM `students` WHERE `schoolId` = ? AND " + ACTIVE, cursor -> cursor.isNull(0) ? null : cursor.getDouble(0), $completion, schoolId);
  }

  @Override
  public Object insertStudents(final List<StudentEntity> students, final Continuation<? super Unit> $completion) {
    // Uses the INSERT OR REPLACE adapter, so a student whose id already exists is replaced by all
    // 36 columns of the new entity.
    return DaoSupport.insert(__db, __insertionAdapterOfStudentEntity, students, $completion);
  }

  @Override
  public Object markDroppedIfActive(final String schoolId, final String studentId, final int dropYear, final int dropMonth, final Continuation<? super Integer> $completion) {
    return DaoSupport.update(__db, __preparedStmtOfMarkDroppedIfActive, $completion, dropYear, dropMonth, schoolId, studentId);
  }

  @Override
  public Object updateProgressIfActive(final String schoolId, final List<StudentEntity> students, final Continuation<? super Integer> $completion) {
    // One transaction wraps the whole loop: if any update throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every student's change.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          for (StudentEntity _s : students) {
            // Adds up each execution's affected-row count. A student who is no longer active, or
            // who belongs to another school, adds 0, so three students with one already graduated
            // give 2.
            _total += DaoSupport.executeUpdate(__preparedStmtOfUpdateProgressIfActive, _s.getSemesterMastery(), _s.getSatisfaction(), _s.getAcademicScore(), schoolId, _s.getId());
          }
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object graduateStudentsIfActive(final String schoolId, final List<StudentEntity> students, final Continuation<? super Integer> $completion) {
    // Same transaction and summing pattern as updateProgressIfActive, with the eight values in the
    // order of the graduate statement's placeholders.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          for (StudentEntity _s : students) {
            _total += DaoSupport.executeUpdate(__preparedStmtOfGraduateStudentIfActive, _s.getAcademicScore(), _s.getGaoKaoScore(), _s.getAdmittedUniversity(), _s.getUniversityTier(), _s.getGraduateYear(), _s.getGraduateMonth(), schoolId, _s.getId());
          }
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markGraduationProjectionsCompleted(final String schoolId, final List<String> ids, final Continuation<? super Integer> $completion) {
    // schoolId goes first, then each id in list order, matching one schoolId placeholder followed
    // by the IN list.
    final List<Object> _args = new ArrayList<Object>();
    _args.add(schoolId);
    _args.addAll(ids);
    // Only rows still in state 0 move to 1, so ids that are already completed are skipped and add
    // nothing to the returned count.
    return updateIn("UPDATE `students` SET `graduationProjectionState` = 1 WHERE `schoolId` = ? AND `graduationProjectionState` = 0 AND `id` IN (" + DaoSupport.placeholders(ids.size()) + ")", _args, $completion);
  }

  @Override
  public Object applyYearEndTransition(final String schoolId, final List<String> ids, final String expectedGrade, final String newGrade, final String targetClassId, final int processingYear, final Continuation<? super Integer> $completion) {
    final List<Object> _args = new ArrayList<Object>();
    // Argument order follows the SQL: newGrade, targetClassId and processingYear for SET, then
    // schoolId, expectedGrade and processingYear again for WHERE, then the ids.
    Collections.addAll(_args, newGrade, targetClassId, processingYear, schoolId, expectedGrade, processingYear);
    _args.addAll(ids);
    // COALESCE keeps gradeLevel when newGrade is null, while classId is always overwritten, so a
    // null targetClassId leaves the student unassigned. The lastPromotionYear < ? test lets a
    // student move once per year: one stamped 3 and processed for year 4 is moved and stamped 4,
    // and a second run for 4 matches nothing. Students whose grade no longer equals expectedGrade
    // are skipped too.
    return updateIn("UPDATE `students` SET `gradeLevel` = COALESCE(?, `gradeLevel`), `classId` = ?, `lastPromotionYear` = ? WHERE `schoolId` = ? AND `gradeLevel` = ? AND `lastPromotionYear` < ? AND `id` IN (" + DaoSupport.placeholders(ids.size()) + ")", _args, $completion);
  }

  // Compiles a fresh statement on each call because the IN list length changes with ids; the
  // update runs in a transaction and returns its affected-row count.
  private Object updateIn(final String sql, final List<Object> args, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        __db.beginTransaction();
        try {
          DaoSupport.bindArgs(_stmt, args.toArray());
          final int _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Nullable columns are checked with isNull first, so a NULL stays null in the entity rather than
  // being read as a number or string; real columns are read with getFloat.
  static StudentEntity readStudent(final Cursor cursor) {
    return new StudentEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("courseId")),
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")),
        cursor.isNull(cursor.getColumnIndexOrThrow("classId")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("classId")),
        cursor.getString(cursor.getColumnIndexOrThrow("gradeLevel")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("intelligence")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("physical")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("social")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("creativity")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("morality")),
        cursor.getString(cursor.getColumnIndexOrThrow("backgroundTier")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("talent")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("motivation")),
        cursor.getString(cursor.getColumnIndexOrThrow("traitsJson")),
        cursor.getString(cursor.getColumnIndexOrThrow("status")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("semesterMastery")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("satisfaction")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("academicScore")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("gaoKaoScore")),
        cursor.isNull(cursor.getColumnIndexOrThrow("admittedUniversity")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("admittedUniversity")),
        cursor.isNull(cursor.getColumnIndexOrThrow("universityTier")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("universityTier")),
        cursor.getString(cursor.getColumnIndexOrThrow("healthStatus")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("mealQuality")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("dormSatisfaction")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("exerciseLevel")),
        cursor.getInt(cursor.getColumnIndexOrThrow("consecutiveSickDays")),
        cursor.getInt(cursor.getColumnIndexOrThrow("enrollYear")),
        cursor.getInt(cursor.getColumnIndexOrThrow("enrollMonth")),
        cursor.getInt(cursor.getColumnIndexOrThrow("lastPromotionYear")),
        cursor.isNull(cursor.getColumnIndexOrThrow("graduateYear")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("graduateYear")),
        cursor.isNull(cursor.getColumnIndexOrThrow("graduateMonth")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("graduateMonth")),
        cursor.getInt(cursor.getColumnIndexOrThrow("graduationProjectionState")),
        cursor.isNull(cursor.getColumnIndexOrThrow("reviewRating")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("reviewRating")),
        cursor.isNull(cursor.getColumnIndexOrThrow("reviewComment")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("reviewComment")),
        cursor.isNull(cursor.getColumnIndexOrThrow("reviewReputationImpact")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("reviewReputationImpact")));
  }

  // No type converters: traits are kept in a JSON string column, and every other field maps to a
  // plain column.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
