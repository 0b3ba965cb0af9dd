/*
 * Implements SchoolDao on a RoomDatabase. It reads the single school's scalar columns and writes
 * either the full row or targeted column updates through statements built once in the constructor
 * and reused on every call. Guarded updates (cash deduction, graduation commit, year end) put
 * their condition in the WHERE clause, so a 0 result means nothing changed. The writes that carry
 * manager JSON run in a transaction that updates the row first and, only when exactly one row
 * changed, replaces the matching state chunks, so the row and the chunks change together or not at
 * all.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiao.data.local.entity.SchoolCoreEntity;
import com.dalroza.xiao.data.local.entity.SchoolEntity;
import com.dalroza.xiao.data.local.entity.SchoolManagerStateKeys;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Written by hand in the shape of Room's generated DAO code (no annotation processor runs). The
 * commits that carry manager JSON also rewrite that key's state chunk, in the same transaction, so
 * SchoolRepositoryImpl.loadSchool reads what they wrote.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SchoolDao_Impl implements SchoolDao {
  // Selects the 24 scalar columns and none of the *Json ones, and LIMIT 1 takes whichever row
  // SQLite returns first. readCore looks columns up by name, so this select list and readCore must
  // name the same columns.
  private static final String CORE_QUERY = "SELECT `id`,`name`,`principalName`,`cash`,`marketCap`,`reputation`,`starRating`,`foundedYear`,`currentYear`,`currentMonth`,`currentDay`,`campusLevel`,`levelUpYear`,`maxTeachers`,`branchSchools`,`hasOwnTextbook`,`hasOwnTech`,`totalCoursesReleased`,`totalRevenue`,`wasNearBankrupt`,`lastYearEndProcessingYear`,`lastMonthlySettlementYear`,`lastMonthlySettlementMonth`,`lastSaveTime` FROM `schools` LIMIT 1";

  // Tables that clearTables empties. The two manager-state tables are not listed here; each is
  // emptied through the deleteAll of its own DAO.
  private static final String[] GAME_TABLES = {"schools", "teachers", "courses", "teaching_methods", "stocks", "stock_holdings", "stock_price_history", "students"};

  private final RoomDatabase __db;

  // Full-row insert shared by insertSchool and replaceWithNewSchool, and the only write here that
  // sets every *Json column.
  private final EntityInsertionAdapter<SchoolEntity> __insertionAdapterOfSchoolEntity;

  // Each SharedSQLiteStatement below is compiled once and shared across calls: acquire hands it
  // out and release returns it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSchoolCore;

  private final SharedSQLiteStatement __preparedStmtOfAdvanceDayCore;

  private final SharedSQLiteStatement __preparedStmtOfDeductCashIfEnough;

  private final SharedSQLiteStatement __preparedStmtOfCommitGraduationProjection;

  private final SharedSQLiteStatement __preparedStmtOfCompleteStudentYearEnd;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClassTierMap;

  // Used only by replaceStateChunk: deletes every chunk index of one school and state key.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStateChunks;

  // Always writes chunkIndex 0, so after replaceStateChunk a key holds its whole payload in one
  // chunk.
  private final SharedSQLiteStatement __preparedStmtOfInsertStateChunk;

  public SchoolDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSchoolEntity = new EntityInsertionAdapter<SchoolEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT: a row that breaks a key or unique constraint fails the statement
        // instead of replacing the old row. The 55 placeholders match bind indexes 1 to 55 below.
        return "INSERT OR ABORT INTO `schools` (`id`,`name`,`principalName`,`cash`,`marketCap`,`reputation`,`starRating`,`foundedYear`,`currentYear`,`currentMonth`,`currentDay`,`campusLevel`,`levelUpYear`,`maxTeachers`,`branchSchools`,`hasOwnTextbook`,`hasOwnTech`,`totalCoursesReleased`,`totalRevenue`,`wasNearBankrupt`,`facilitiesJson`,`studentLifeJson`,`marketingCampaignsJson`,`stockInvestmentsJson`,`reputationJson`,`achievementJson`,`milestoneJson`,`teacherDevJson`,`clubJson`,`scholarshipJson`,`expansionJson`,`governmentJson`,`parentJson`,`policyJson`,`seasonalJson`,`conferenceJson`,`clubActivityJson`,`timetableJson`,`examJson`,`teachingConfigJson`,`statisticsJson`,`financialReportJson`,`pressureJson`,`competitorJson`,`crisisJson`,`alumniJson`,`employmentJson`,`headTeacherMapJson`,`classTierMapJson`,`principalJson`,`suggestionBoxJson`,`lastYearEndProcessingYear`,`lastMonthlySettlementYear`,`lastMonthlySettlementMonth`,`lastSaveTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SchoolEntity entity) {
        // Bind indexes follow the column list above one for one, so moving a column means
        // renumbering every index after it.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getPrincipalName());
        statement.bindDouble(4, entity.getCash());
        statement.bindDouble(5, entity.getMarketCap());
        statement.bindLong(6, entity.getReputation());
        statement.bindDouble(7, entity.getStarRating());
        statement.bindLong(8, entity.getFoundedYear());
        statement.bindLong(9, entity.getCurrentYear());
        statement.bindLong(10, entity.getCurrentMonth());
        statement.bindLong(11, entity.getCurrentDay());
        statement.bindLong(12, entity.getCampusLevel());
        statement.bindLong(13, entity.getLevelUpYear());
        statement.bindLong(14, entity.getMaxTeachers());
        statement.bindLong(15, entity.getBranchSchools());
        // Booleans are stored as 1 or 0, and readCore turns any nonzero value back into true.
        statement.bindLong(16, entity.getHasOwnTextbook() ? 1 : 0);
        statement.bindLong(17, entity.getHasOwnTech() ? 1 : 0);
        statement.bindLong(18, entity.getTotalCoursesReleased());
        statement.bindDouble(19, entity.getTotalRevenue());
        statement.bindLong(20, entity.getWasNearBankrupt() ? 1 : 0);
        statement.bindString(21, entity.getFacilitiesJson());
        statement.bindString(22, entity.getStudentLifeJson());
        statement.bindString(23, entity.getMarketingCampaignsJson());
        statement.bindString(24, entity.getStockInvestmentsJson());
        statement.bindString(25, entity.getReputationJson());
        statement.bindString(26, entity.getAchievementJson());
        statement.bindString(27, entity.getMilestoneJson());
        statement.bindString(28, entity.getTeacherDevJson());
        statement.bindString(29, entity.getClubJson());
        statement.bindString(30, entity.getScholarshipJson());
        statement.bindString(31, entity.getExpansionJson());
        statement.bindString(32, entity.getGovernmentJson());
        statement.bindString(33, entity.getParentJson());
        statement.bindString(34, entity.getPolicyJson());
        statement.bindString(35, entity.getSeasonalJson());
        statement.bindString(36, entity.getConferenceJson());
        statement.bindString(37, entity.getClubActivityJson());
        statement.bindString(38, entity.getTimetableJson());
        statement.bindString(39, entity.getExamJson());
        statement.bindString(40, entity.getTeachingConfigJson());
        statement.bindString(41, entity.getStatisticsJson());
        statement.bindString(42, entity.getFinancialReportJson());
        statement.bindString(43, entity.getPressureJson());
        statement.bindString(44, entity.getCompetitorJson());
        statement.bindString(45, entity.getCrisisJson());
        statement.bindString(46, entity.getAlumniJson());
        statement.bindString(47, entity.getEmploymentJson());
        statement.bindString(48, entity.getHeadTeacherMapJson());
        statement.bindString(49, entity.getClassTierMapJson());
        statement.bindString(50, entity.getPrincipalJson());
        statement.bindString(51, entity.getSuggestionBoxJson());
        statement.bindLong(52, entity.getLastYearEndProcessingYear());
        statement.bindLong(53, entity.getLastMonthlySettlementYear());
        statement.bindLong(54, entity.getLastMonthlySettlementMonth());
        statement.bindLong(55, entity.getLastSaveTime());
      }
    };
    // Writes every core column for a matching id and leaves the *Json columns as they are. It
    // returns 0 when no row has that id.
    this.__preparedStmtOfUpdateSchoolCore = DaoSupport.statement(__db, "UPDATE `schools` SET `name` = ?, `principalName` = ?, `cash` = ?, `marketCap` = ?, `reputation` = ?, `starRating` = ?, `foundedYear` = ?, `currentYear` = ?, `currentMonth` = ?, `currentDay` = ?, `campusLevel` = ?, `levelUpYear` = ?, `maxTeachers` = ?, `branchSchools` = ?, `hasOwnTextbook` = ?, `hasOwnTech` = ?, `totalCoursesReleased` = ?, `totalRevenue` = ?, `wasNearBankrupt` = ?, `lastYearEndProcessingYear` = ?, `lastMonthlySettlementYear` = ?, `lastMonthlySettlementMonth` = ?, `lastSaveTime` = ? WHERE `id` = ?");
    // Unconditional date write that also moves lastSaveTime. A commitGraduationProjection that
    // read the earlier lastSaveTime will then match no row and return 0.
    this.__preparedStmtOfAdvanceDayCore = DaoSupport.statement(__db, "UPDATE `schools` SET `currentYear` = ?, `currentMonth` = ?, `currentDay` = ?, `lastSaveTime` = ? WHERE `id` = ?");
    // Subtracts only when cash covers the amount. With cash 100, an amount of 30 leaves 70 and
    // returns 1, while an amount of 150 matches no row, returns 0 and leaves cash at 100.
    this.__preparedStmtOfDeductCashIfEnough = DaoSupport.statement(__db, "UPDATE `schools` SET `cash` = `cash` - ?, `lastSaveTime` = ? WHERE `id` = ? AND `cash` >= ?");
    // Worked clamp: reputation 5 with a delta of -8 becomes MAX(0, -3) = 0. The lastSaveTime = ?
    // test makes this an optimistic write: once any other update has moved lastSaveTime to a
    // different value, it returns 0.
    this.__preparedStmtOfCommitGraduationProjection = DaoSupport.statement(__db, "UPDATE `schools` SET `cash` = `cash` + ?, `reputation` = MAX(0, `reputation` + ?), `alumniJson` = ?, `employmentJson` = ?, `pressureJson` = ?, `timetableJson` = ?, `headTeacherMapJson` = ?, `classTierMapJson` = ?, `lastSaveTime` = ? WHERE `id` = ? AND `lastSaveTime` = ?");
    // Stored year 4 with processingYear 5 applies and stores 5. A repeat call with 5 finds 5 < 5
    // false and returns 0, so the class map is not written twice.
    this.__preparedStmtOfCompleteStudentYearEnd = DaoSupport.statement(__db, "UPDATE `schools` SET `lastYearEndProcessingYear` = ?, `classTierMapJson` = ?, `lastSaveTime` = ? WHERE `id` = ? AND `lastYearEndProcessingYear` < ?");
    // No guard: overwrites the map whenever the id matches.
    this.__preparedStmtOfUpdateClassTierMap = DaoSupport.statement(__db, "UPDATE `schools` SET `classTierMapJson` = ?, `lastSaveTime` = ? WHERE `id` = ?");
    this.__preparedStmtOfDeleteStateChunks = DaoSupport.statement(__db, "DELETE FROM `school_manager_state_chunks` WHERE `schoolId` = ? AND `stateKey` = ?");
    this.__preparedStmtOfInsertStateChunk = DaoSupport.statement(__db, "INSERT OR REPLACE INTO `school_manager_state_chunks` (`schoolId`,`stateKey`,`chunkIndex`,`payload`,`updatedAt`) VALUES (?,?,0,?,?)");
  }

  @Override
  public Object getSchoolCore(final Continuation<? super SchoolCoreEntity> $completion) {
    // Reads through CORE_QUERY, so the result never carries manager JSON.
    return DaoSupport.queryOne(__db, CORE_QUERY, SchoolDao_Impl::readCore, $completion);
  }

  @Override
  public Flow<SchoolCoreEntity> observeSchool() {
    // The query is acquired once and reused for every emission. It is released in the Callable's
    // finalize, when the callable is garbage-collected, not when collection of the Flow stops.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(CORE_QUERY, 0);
    // Re-runs the query each time Room marks the schools table as changed; the false flag runs it
    // outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"schools"}, new Callable<SchoolCoreEntity>() {
      @Override
      @Nullable
      public SchoolCoreEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Emits null while no school row exists, for example right after clearGameTables.
          return _cursor.moveToFirst() ? readCore(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insertSchool(final SchoolEntity school, final Continuation<? super Unit> $completion) {
    // Single-row insert through the INSERT OR ABORT adapter; nothing is cleared first.
    return DaoSupport.insert(__db, __insertionAdapterOfSchoolEntity, Collections.singletonList(school), $completion);
  }

  @Override
  public Object replaceWithNewSchool(final SchoolEntity school, final Continuation<? super Unit> $completion) {
    // The true flag runs the block on Room's transaction executor, and the explicit begin and end
    // below make the clear and the insert one unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If a delete or the insert throws, setTransactionSuccessful is never reached and
        // endTransaction rolls back, so the previous school and game tables stay intact.
        __db.beginTransaction();
        try {
          clearTables();
          __insertionAdapterOfSchoolEntity.insert(school);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearGameTables(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // One transaction over all the deletes: a failure on any table rolls back the tables
        // already emptied.
        __db.beginTransaction();
        try {
          clearTables();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs raw DELETEs on the writable database and opens no transaction of its own. Both callers
  // wrap it, so the eight deletes commit together. Table names come only from GAME_TABLES.
  private void clearTables() {
    for (String _table : GAME_TABLES) {
      __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + _table + "`");
    }
  }

  @Override
  public Object updateSchoolCore(final SchoolCoreEntity core, final Continuation<? super Integer> $completion) {
    // Arguments follow the SET order, with id last for the WHERE clause.
    return DaoSupport.update(__db, __preparedStmtOfUpdateSchoolCore, $completion, core.getName(), core.getPrincipalName(), core.getCash(), core.getMarketCap(), core.getReputation(), core.getStarRating(), core.getFoundedYear(), core.getCurrentYear(), core.getCurrentMonth(), core.getCurrentDay(), core.getCampusLevel(), core.getLevelUpYear(), core.getMaxTeachers(), core.getBranchSchools(), core.getHasOwnTextbook(), core.getHasOwnTech(), core.getTotalCoursesReleased(), core.getTotalRevenue(), core.getWasNearBankrupt(), core.getLastYearEndProcessingYear(), core.getLastMonthlySettlementYear(), core.getLastMonthlySettlementMonth(), core.getLastSaveTime(), core.getId());
  }

  @Override
  public Object advanceDayCore(final String id, final int year, final int month, final int day, final long saveTime, final Continuation<? super Integer> $completion) {
    return DaoSupport.update(__db, __preparedStmtOfAdvanceDayCore, $completion, year, month, day, saveTime, id);
  }

  @Override
  public Object deductCashIfEnough(final String schoolId, final double amount, final long timestamp, final Continuation<? super Integer> $completion) {
    // amount is passed twice: once for the subtraction and once for the cash >= guard.
    return DaoSupport.update(__db, __preparedStmtOfDeductCashIfEnough, $completion, amount, timestamp, schoolId, amount);
  }

  @Override
  public Object commitGraduationProjection(final String id, final double cashBonus, final long reputationDelta, final long expectedLastSaveTime, final String alumniJson, final String employmentJson, final String pressureJson, final String timetableJson, final String headTeacherMapJson, final String classTierMapJson, final long timestamp, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Arguments follow the placeholders: the nine SET values, then id and
          // expectedLastSaveTime for the WHERE clause.
          final int _result = DaoSupport.executeUpdate(__preparedStmtOfCommitGraduationProjection, cashBonus, reputationDelta, alumniJson, employmentJson, pressureJson, timetableJson, headTeacherMapJson, classTierMapJson, timestamp, id, expectedLastSaveTime);
          // Chunks are rewritten only when exactly one row changed. On 0 the row was stale or
          // missing, and the chunks keep their old contents.
          if (_result == 1) {
            replaceStateChunk(id, SchoolManagerStateKeys.ALUMNI, alumniJson, timestamp);
            replaceStateChunk(id, SchoolManagerStateKeys.EMPLOYMENT, employmentJson, timestamp);
            replaceStateChunk(id, SchoolManagerStateKeys.PRESSURE, pressureJson, timestamp);
            replaceStateChunk(id, SchoolManagerStateKeys.TIMETABLE, timetableJson, timestamp);
            replaceStateChunk(id, SchoolManagerStateKeys.HEAD_TEACHER_MAP, headTeacherMapJson, timestamp);
            replaceStateChunk(id, SchoolManagerStateKeys.CLASS_TIER_MAP, classTierMapJson, timestamp);
          }
          // Marked successful even when nothing changed, so a stale commit ends cleanly and the
          // caller sees 0 as the result.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object completeStudentYearEnd(final String id, final int processingYear, final String classTierMapJson, final long timestamp, final Continuation<? super Integer> $completion) {
    // processingYear is passed twice, once as the new value and once for the < guard. The separate
    // id, map and timestamp feed the chunk write.
    return updateWithClassTierMap(__preparedStmtOfCompleteStudentYearEnd, id, classTierMapJson, timestamp, $completion, processingYear, classTierMapJson, timestamp, id, processingYear);
  }

  @Override
  public Object updateClassTierMap(final String id, final String classTierMapJson, final long timestamp, final Continuation<? super Integer> $completion) {
    // Same shared path with no guard; it returns 0 only when no row has this id.
    return updateWithClassTierMap(__preparedStmtOfUpdateClassTierMap, id, classTierMapJson, timestamp, $completion, classTierMapJson, timestamp, id);
  }

  // Runs the given class-tier statement with args bound in order. On exactly one changed row it
  // replaces the CLASS_TIER_MAP chunk with the same JSON and timestamp, all inside one
  // transaction, so after a commit the row and the chunk hold the same map.
  private Object updateWithClassTierMap(final SharedSQLiteStatement stmt, final String id, final String classTierMapJson, final long timestamp, final Continuation<? super Integer> $completion, final Object... args) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _result = DaoSupport.executeUpdate(stmt, args);
          if (_result == 1) {
            replaceStateChunk(id, SchoolManagerStateKeys.CLASS_TIER_MAP, classTierMapJson, timestamp);
          }
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Called here only inside the callers' transactions. It deletes every chunk of the key, then
  // inserts the whole payload as chunk 0. A payload stored across chunks 0 to 2 ends up as the
  // single chunk 0.
  private void replaceStateChunk(final String schoolId, final String stateKey, final String payload, final long timestamp) {
    DaoSupport.executeUpdate(__preparedStmtOfDeleteStateChunks, schoolId, stateKey);
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertStateChunk.acquire();
    try {
      _stmt.bindString(1, schoolId);
      _stmt.bindString(2, stateKey);
      _stmt.bindString(3, payload);
      _stmt.bindLong(4, timestamp);
      _stmt.executeInsert();
    } finally {
      __preparedStmtOfInsertStateChunk.release(_stmt);
    }
  }

  // Columns are looked up by name, so their order in the query does not matter, but the
  // constructor arguments must stay in SchoolCoreEntity's declared order. getColumnIndexOrThrow
  // throws IllegalArgumentException if a column is missing from the select.
  private static SchoolCoreEntity readCore(final Cursor cursor) {
    return new SchoolCoreEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("principalName")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("cash")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("marketCap")),
        cursor.getLong(cursor.getColumnIndexOrThrow("reputation")),
        cursor.getFloat(cursor.getColumnIndexOrThrow("starRating")),
        cursor.getInt(cursor.getColumnIndexOrThrow("foundedYear")),
        cursor.getInt(cursor.getColumnIndexOrThrow("currentYear")),
        cursor.getInt(cursor.getColumnIndexOrThrow("currentMonth")),
        cursor.getInt(cursor.getColumnIndexOrThrow("currentDay")),
        cursor.getInt(cursor.getColumnIndexOrThrow("campusLevel")),
        cursor.getInt(cursor.getColumnIndexOrThrow("levelUpYear")),
        cursor.getInt(cursor.getColumnIndexOrThrow("maxTeachers")),
        cursor.getInt(cursor.getColumnIndexOrThrow("branchSchools")),
        cursor.getInt(cursor.getColumnIndexOrThrow("hasOwnTextbook")) != 0,
        cursor.getInt(cursor.getColumnIndexOrThrow("hasOwnTech")) != 0,
        cursor.getInt(cursor.getColumnIndexOrThrow("totalCoursesReleased")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("totalRevenue")),
        cursor.getInt(cursor.getColumnIndexOrThrow("wasNearBankrupt")) != 0,
        cursor.getInt(cursor.getColumnIndexOrThrow("lastYearEndProcessingYear")),
        cursor.getInt(cursor.getColumnIndexOrThrow("lastMonthlySettlementYear")),
        cursor.getInt(cursor.getColumnIndexOrThrow("lastMonthlySettlementMonth")),
        cursor.getLong(cursor.getColumnIndexOrThrow("lastSaveTime")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters: every column is bound and read as a string, a number or a 0/1 flag.
    return Collections.emptyList();
  }
}
