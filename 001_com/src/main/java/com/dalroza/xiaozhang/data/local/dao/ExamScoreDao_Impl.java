/*
 * Implements ExamScoreDao against the exam_scores table. The two reads pass a fixed SELECT and
 * their key arguments to DaoSupport.queryList, which uses readScore to turn each cursor row into
 * an ExamScoreEntity. The upsert hands the entity list and the insertion adapter to
 * DaoSupport.insert. The adapter's INSERT statement and its bind method must keep the same eleven
 * columns in the same order, or values land in the wrong columns.
 */
package com.dalroza.xiaozhang.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiaozhang.data.local.entity.ExamScoreEntity;
import com.dalroza.xiao.data.local.dao.DaoSupport;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the shape of Room's generated DAO code (no annotation processor runs). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExamScoreDao_Impl implements ExamScoreDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused for every upsertScores call, so its statement text and bind
  // method stay paired.
  private final EntityInsertionAdapter<ExamScoreEntity> __insertionAdapterOfExamScoreEntity;

  public ExamScoreDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExamScoreEntity = new EntityInsertionAdapter<ExamScoreEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing key replace the old row
        // instead of failing, which lets upsertScores both add and overwrite scores.
        return "INSERT OR REPLACE INTO `exam_scores` (`schoolId`,`examId`,`studentId`,`studentName`,`classId`,`subjectName`,`score`,`maxScore`,`rank`,`examYear`,`examMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ExamScoreEntity entity) {
        // Placeholders are 1-based and follow the column list in createQuery: 1 is schoolId, 5 is
        // classId and 11 is examMonth.
        statement.bindString(1, entity.getSchoolId());
        statement.bindString(2, entity.getExamId());
        statement.bindString(3, entity.getStudentId());
        statement.bindString(4, entity.getStudentName());
        // classId is the only column bound as possibly absent, so it binds SQL NULL rather than a
        // string when the entity has none.
        if (entity.getClassId() == null) { statement.bindNull(5); } else { statement.bindString(5, entity.getClassId()); }
        statement.bindString(6, entity.getSubjectName());
        statement.bindDouble(7, entity.getScore());
        statement.bindDouble(8, entity.getMaxScore());
        statement.bindLong(9, entity.getRank());
        statement.bindLong(10, entity.getExamYear());
        statement.bindLong(11, entity.getExamMonth());
      }
    };
  }

  @Override
  public Object getScoresForExam(final String schoolId, final String examId, final Continuation<? super List<ExamScoreEntity>> $completion) {
    // Rows come back sorted by rank in ascending order, so rank 1 heads the list.
    return DaoSupport.queryList(__db, "SELECT `schoolId`,`examId`,`studentId`,`studentName`,`classId`,`subjectName`,`score`,`maxScore`,`rank`,`examYear`,`examMonth` FROM `exam_scores` WHERE `schoolId` = ? AND `examId` = ? ORDER BY `rank`", ExamScoreDao_Impl::readScore, $completion, schoolId, examId);
  }

  @Override
  public Object getScoresForStudent(final String schoolId, final String studentId, final Continuation<? super List<ExamScoreEntity>> $completion) {
    // Sorted by year and then month, so an exam in year 2023 month 12 comes before year 2024 month
    // 1; rows within the same month have no set order.
    return DaoSupport.queryList(__db, "SELECT `schoolId`,`examId`,`studentId`,`studentName`,`classId`,`subjectName`,`score`,`maxScore`,`rank`,`examYear`,`examMonth` FROM `exam_scores` WHERE `schoolId` = ? AND `studentId` = ? ORDER BY `examYear`, `examMonth`", ExamScoreDao_Impl::readScore, $completion, schoolId, studentId);
  }

  @Override
  public Object upsertScores(final List<ExamScoreEntity> entities, final Continuation<? super Unit> $completion) {
    return DaoSupport.insert(__db, __insertionAdapterOfExamScoreEntity, entities, $completion);
  }

  // Looks up every column by name, so the order of columns in the SELECT does not matter, but a
  // column missing from the query throws; a NULL classId is read back as null.
  static ExamScoreEntity readScore(final Cursor cursor) {
    return new ExamScoreEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")),
        cursor.getString(cursor.getColumnIndexOrThrow("examId")),
        cursor.getString(cursor.getColumnIndexOrThrow("studentId")),
        cursor.getString(cursor.getColumnIndexOrThrow("studentName")),
        cursor.isNull(cursor.getColumnIndexOrThrow("classId")) ? null : cursor.getString(cursor.getColumnIndexOrThrow("classId")),
        cursor.getString(cursor.getColumnIndexOrThrow("subjectName")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("score")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("maxScore")),
        cursor.getInt(cursor.getColumnIndexOrThrow("rank")),
        cursor.getInt(cursor.getColumnIndexOrThrow("examYear")),
        cursor.getInt(cursor.getColumnIndexOrThrow("examMonth")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a string, a number or null.
    return Collections.emptyList();
  }
}
