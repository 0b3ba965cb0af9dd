/*
 * Defines the concrete Room database for the app: it creates, checks, drops and empties eleven
 * SQLite tables and hands out one DAO object per DAO interface. createOpenHelper wraps a
 * RoomOpenHelper delegate whose callbacks SQLite drives when the file is opened. A new file gets
 * createAllTables and then onCreate. An older schema version gets onPreMigrate, the migrations and
 * onPostMigrate. onValidateSchema checks the result against the expected layout, and onOpen runs
 * last. The same eleven table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a table added or renamed in one of these must
 * be changed in all five.
 */
package com.dalroza.xiaozhang.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalroza.xiao.data.local.dao.CourseDao;
import com.dalroza.xiao.data.local.dao.CourseDao_Impl;
import com.dalroza.xiaozhang.data.local.dao.ExamScoreDao;
import com.dalroza.xiaozhang.data.local.dao.ExamScoreDao_Impl;
import com.dalroza.xiao.data.local.dao.SchoolDao;
import com.dalroza.xiao.data.local.dao.SchoolDao_Impl;
import com.dalroza.xiao.data.local.dao.SchoolManagerStateChunkDao;
import com.dalroza.xiao.data.local.dao.SchoolManagerStateChunkDao_Impl;
import com.dalroza.xiao.data.local.dao.SchoolManagerStateDao;
import com.dalroza.xiao.data.local.dao.SchoolManagerStateDao_Impl;
import com.dalroza.xiao.data.local.dao.StockDao;
import com.dalroza.xiao.data.local.dao.StockDao_Impl;
import com.dalroza.xiao.data.local.dao.StudentDao;
import com.dalroza.xiao.data.local.dao.StudentDao_Impl;
import com.dalroza.xiao.data.local.dao.TeacherDao;
import com.dalroza.xiao.data.local.dao.TeacherDao_Impl;
import com.dalroza.xiao.data.local.dao.TeachingMethodDao;
import com.dalroza.xiao.data.local.dao.TeachingMethodDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of AppDatabase that holds the schema and the lazily built DAOs. Apart from the
 * RoomDatabase fields it inherits, its only mutable state is the nine DAO cache fields below, each
 * written at most once under the instance lock.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the DAO getters below. Each field is null until its getter first runs and then keeps
  // the same instance for the life of this database. volatile lets a thread that reads the field
  // outside the lock see a fully constructed object, which the double-checked getters depend on.
  private volatile SchoolDao _schoolDao;

  private volatile SchoolManagerStateDao _schoolManagerStateDao;

  private volatile SchoolManagerStateChunkDao _schoolManagerStateChunkDao;

  private volatile TeacherDao _teacherDao;

  private volatile CourseDao _courseDao;

  private volatile TeachingMethodDao _teachingMethodDao;

  private volatile StockDao _stockDao;

  private volatile StudentDao _studentDao;

  private volatile ExamScoreDao _examScoreDao;

  // Builds the SQLite open helper that Room uses for every connection. The delegate passed to
  // RoomOpenHelper holds all schema knowledge: how to create, drop and check tables, and what to
  // run on create and open. RoomOpenHelper decides which of those callbacks to call by comparing
  // the file's stored version and identity hash with the values given here.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 29 passed to Delegate is the schema version. A file whose stored version is lower goes
    // through migration before validation. A file that has no tables goes through createAllTables
    // instead.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(29) {
      // Runs only on a file with no schema yet. IF NOT EXISTS on every statement means a table
      // that already exists is left as it is rather than raising an error.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // One row per school, keyed by the text id. Every *Json column is TEXT NOT NULL, so the
        // entity must always store a string, even for an empty section; writing null fails the NOT
        // NULL constraint and aborts the insert. With 55 columns, this table must match the 55
        // expected columns in onValidateSchema exactly.
        db.execSQL("CREATE TABLE IF NOT EXISTS `schools` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `principalName` TEXT NOT NULL, `cash` REAL NOT NULL, `marketCap` REAL NOT NULL, `reputation` INTEGER NOT NULL, `starRating` REAL NOT NULL, `foundedYear` INTEGER NOT NULL, `currentYear` INTEGER NOT NULL, `currentMonth` INTEGER NOT NULL, `currentDay` INTEGER NOT NULL, `campusLevel` INTEGER NOT NULL, `levelUpYear` INTEGER NOT NULL, `maxTeachers` INTEGER NOT NULL, `branchSchools` INTEGER NOT NULL, `hasOwnTextbook` INTEGER NOT NULL, `hasOwnTech` INTEGER NOT NULL, `totalCoursesReleased` INTEGER NOT NULL, `totalRevenue` REAL NOT NULL, `wasNearBankrupt` INTEGER NOT NULL, `facilitiesJson` TEXT NOT NULL, `studentLifeJson` TEXT NOT NULL, `marketingCampaignsJson` TEXT NOT NULL, `stockInvestmentsJson` TEXT NOT NULL, `reputationJson` TEXT NOT NULL, `achievementJson` TEXT NOT NULL, `milestoneJson` TEXT NOT NULL, `teacherDevJson` TEXT NOT NULL, `clubJson` TEXT NOT NULL, `scholarshipJson` TEXT NOT NULL, `expansionJson` TEXT NOT NULL, `governmentJson` TEXT NOT NULL, `parentJson` TEXT NOT NULL, `policyJson` TEXT NOT NULL, `seasonalJson` TEXT NOT NULL, `conferenceJson` TEXT NOT NULL, `clubActivityJson` TEXT NOT NULL, `timetableJson` TEXT NOT NULL, `examJson` TEXT NOT NULL, `teachingConfigJson` TEXT NOT NULL, `statisticsJson` TEXT NOT NULL, `financialReportJson` TEXT NOT NULL, `pressureJson` TEXT NOT NULL, `competitorJson` TEXT NOT NULL, `crisisJson` TEXT NOT NULL, `alumniJson` TEXT NOT NULL, `employmentJson` TEXT NOT NULL, `headTeacherMapJson` TEXT NOT NULL, `classTierMapJson` TEXT NOT NULL, `principalJson` TEXT NOT NULL, `suggestionBoxJson` TEXT NOT NULL, `lastYearEndProcessingYear` INTEGER NOT NULL, `lastMonthlySettlementYear` INTEGER NOT NULL, `lastMonthlySettlementMonth` INTEGER NOT NULL, `lastSaveTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite primary key allows one payload row per (schoolId, stateKey) pair. For
        // example, ("s1", "a") and ("s1", "b") can coexist, but a second ("s1", "a") insert
        // conflicts unless the DAO replaces the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `school_manager_states` (`schoolId` TEXT NOT NULL, `stateKey` TEXT NOT NULL, `payload` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`schoolId`, `stateKey`))");
        // Adds chunkIndex to the key, so a single (schoolId, stateKey) pair can own several
        // payload rows, such as chunk indexes 0, 1 and 2. Each row is addressed by its index, and
        // only a repeat of all three key values conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `school_manager_state_chunks` (`schoolId` TEXT NOT NULL, `stateKey` TEXT NOT NULL, `chunkIndex` INTEGER NOT NULL, `payload` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`schoolId`, `stateKey`, `chunkIndex`))");
        // Teachers are keyed by id only. schoolId is a plain NOT NULL text column with no foreign
        // key or index, so removing a school does not remove its teachers at the database level.
        db.execSQL("CREATE TABLE IF NOT EXISTS `teachers` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `gender` TEXT NOT NULL, `level` TEXT NOT NULL, `role` TEXT NOT NULL, `teaching` INTEGER NOT NULL, `research` INTEGER NOT NULL, `management` INTEGER NOT NULL, `psychology` INTEGER NOT NULL, `salary` REAL NOT NULL, `fatigue` INTEGER NOT NULL, `loyalty` INTEGER NOT NULL, `isWorking` INTEGER NOT NULL, `isOnVacation` INTEGER NOT NULL, `hireDate` INTEGER NOT NULL, `schoolId` TEXT NOT NULL, `traits` TEXT NOT NULL, `avatarIndex` INTEGER NOT NULL, `pendingResignation` INTEGER NOT NULL, `experiencePoints` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Courses keep ipId, releaseDate, releaseYear and releaseMonth nullable. These are the
        // only columns here that accept NULL; all other course columns reject it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `courses` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `subject` TEXT NOT NULL, `theme` TEXT NOT NULL, `courseType` TEXT NOT NULL, `targetDistrict` TEXT NOT NULL, `scale` TEXT NOT NULL, `preparationProgress` REAL NOT NULL, `problemCount` INTEGER NOT NULL, `qualityScore` REAL NOT NULL, `designScore` REAL NOT NULL, `status` TEXT NOT NULL, `teamIdsJson` TEXT NOT NULL, `methodIdsJson` TEXT NOT NULL, `ipId` TEXT, `enrollment` INTEGER NOT NULL, `revenue` REAL NOT NULL, `monthlyEnrollment` INTEGER NOT NULL, `releaseDate` INTEGER, `releaseYear` INTEGER, `releaseMonth` INTEGER, `heat` REAL NOT NULL, `marketingSpend` REAL NOT NULL, `schoolId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Teaching methods are keyed by id alone. schoolId is stored but is not part of the key,
        // so two schools cannot hold rows with the same method id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `teaching_methods` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `category` TEXT NOT NULL, `unlockYear` INTEGER NOT NULL, `cost` REAL NOT NULL, `researchDays` INTEGER NOT NULL, `bonusType` TEXT NOT NULL, `bonusValue` REAL NOT NULL, `prerequisiteIdsJson` TEXT NOT NULL, `isUnlocked` INTEGER NOT NULL, `isResearching` INTEGER NOT NULL, `remainingResearchDays` INTEGER NOT NULL, `schoolId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Stocks are also keyed by id alone, even though each row carries a schoolId. The same
        // stock id can therefore exist only once across all schools.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stocks` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `basePrice` REAL NOT NULL, `currentPrice` REAL NOT NULL, `volatility` REAL NOT NULL, `trend` TEXT NOT NULL, `sector` TEXT NOT NULL, `schoolId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Holdings have their own text id as primary key. The unique index created next adds a
        // second rule on top of that key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stock_holdings` (`id` TEXT NOT NULL, `stockId` TEXT NOT NULL, `shares` INTEGER NOT NULL, `avgBuyPrice` REAL NOT NULL, `schoolId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The unique index allows at most one holding row per (schoolId, stockId). A second row
        // for the same school and stock with a different id still fails with a constraint error.
        // The index name, uniqueness flag and column order must stay identical to the expected
        // index in onValidateSchema.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stock_holdings_schoolId_stockId` ON `stock_holdings` (`schoolId`, `stockId`)");
        // SQLite assigns id values here. Because of AUTOINCREMENT, ids of deleted rows are never
        // handed out again; the table is the only one in this schema with a generated key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stock_price_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stockId` TEXT NOT NULL, `schoolId` TEXT NOT NULL, `gameDay` INTEGER NOT NULL, `open` REAL NOT NULL, `close` REAL NOT NULL, `high` REAL NOT NULL, `low` REAL NOT NULL)");
        // Unique over (schoolId, stockId, gameDay), so there is one price row per stock, per
        // school, per game day. Inserting the same day twice conflicts regardless of the generated
        // id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stock_price_history_schoolId_stockId_gameDay` ON `stock_price_history` (`schoolId`, `stockId`, `gameDay`)");
        // Students are keyed by id. classId, admittedUniversity, universityTier, graduateYear,
        // graduateMonth, reviewRating, reviewComment and reviewReputationImpact are nullable;
        // every other student column must be written on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `students` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `courseId` TEXT NOT NULL, `schoolId` TEXT NOT NULL, `classId` TEXT, `gradeLevel` TEXT NOT NULL, `intelligence` REAL NOT NULL, `physical` REAL NOT NULL, `social` REAL NOT NULL, `creativity` REAL NOT NULL, `morality` REAL NOT NULL, `backgroundTier` TEXT NOT NULL, `talent` REAL NOT NULL, `motivation` REAL NOT NULL, `traitsJson` TEXT NOT NULL, `status` TEXT NOT NULL, `semesterMastery` REAL NOT NULL, `satisfaction` REAL NOT NULL, `academicScore` REAL NOT NULL, `gaoKaoScore` REAL NOT NULL, `admittedUniversity` TEXT, `universityTier` TEXT, `healthStatus` TEXT NOT NULL, `mealQuality` REAL NOT NULL, `dormSatisfaction` REAL NOT NULL, `exerciseLevel` REAL NOT NULL, `consecutiveSickDays` INTEGER NOT NULL, `enrollYear` INTEGER NOT NULL, `enrollMonth` INTEGER NOT NULL, `lastPromotionYear` INTEGER NOT NULL, `graduateYear` INTEGER, `graduateMonth` INTEGER, `graduationProjectionState` INTEGER NOT NULL, `reviewRating` INTEGER, `reviewComment` TEXT, `reviewReputationImpact` INTEGER, PRIMARY KEY(`id`))");
        // The four-column key stores one score per subject, per student, per exam, per school. The
        // same student in the same exam therefore has one row per subjectName.
        db.execSQL("CREATE TABLE IF NOT EXISTS `exam_scores` (`schoolId` TEXT NOT NULL, `examId` TEXT NOT NULL, `studentId` TEXT NOT NULL, `studentName` TEXT NOT NULL, `classId` TEXT, `subjectName` TEXT NOT NULL, `score` REAL NOT NULL, `maxScore` REAL NOT NULL, `rank` INTEGER NOT NULL, `examYear` INTEGER NOT NULL, `examMonth` INTEGER NOT NULL, PRIMARY KEY(`schoolId`, `examId`, `studentId`, `subjectName`))");
        // Both exam indexes are non-unique and start with schoolId. Under SQLite's leftmost-prefix
        // rule, a filter on studentId or examId without schoolId cannot use them to narrow the
        // search.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_exam_scores_schoolId_studentId` ON `exam_scores` (`schoolId`, `studentId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_exam_scores_schoolId_examId` ON `exam_scores` (`schoolId`, `examId`)");
        // Room's bookkeeping table. It is created alongside the entity tables, and dropAllTables
        // never drops it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single fixed row holding the identity hash. On later opens
        // Room compares this stored value with the first hash literal passed to RoomOpenHelper
        // below. The two literals must stay equal, or opening an existing file fails the identity
        // check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f3d3aafc8d4eb6b05ece4912b62891e')");
      }

      // Called when Room falls back to destroying and rebuilding the schema instead of migrating.
      // It drops the eleven entity tables but not room_master_table. Callbacks are told only after
      // every drop has run.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `schools`");
        db.execSQL("DROP TABLE IF EXISTS `school_manager_states`");
        db.execSQL("DROP TABLE IF EXISTS `school_manager_state_chunks`");
        db.execSQL("DROP TABLE IF EXISTS `teachers`");
        db.execSQL("DROP TABLE IF EXISTS `courses`");
        db.execSQL("DROP TABLE IF EXISTS `teaching_methods`");
        db.execSQL("DROP TABLE IF EXISTS `stocks`");
        db.execSQL("DROP TABLE IF EXISTS `stock_holdings`");
        db.execSQL("DROP TABLE IF EXISTS `stock_price_history`");
        db.execSQL("DROP TABLE IF EXISTS `students`");
        db.execSQL("DROP TABLE IF EXISTS `exam_scores`");
        // mCallbacks is null when the database was built without callbacks. Copying it to a local
        // keeps the null check and the loop on the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once for a newly created file, after createAllTables. It only forwards to the
      // callbacks registered on the builder, in list order.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migrate step. mDatabase is set first because the
      // invalidation tracker is initialised from it. Callbacks run last, so their queries see a
      // database whose tracker is already in place.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Called before migrations run. It removes the triggers that Room uses to keep full-text
      // tables in sync, so a migration can change tables without those triggers firing against the
      // old layout.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to do after migration here, since this schema declares no full-text tables whose
      // triggers would need recreating.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the live schema with the expected one table by table and stops at the first
      // mismatch. Each TableInfo.Column takes the column name, the SQL type, whether it is NOT
      // NULL, its 1-based position in the primary key (0 when it is not part of the key), a
      // default value (null for all columns here), and a marker that it came from an entity. A
      // failed result carries the entity class name and both layouts. RoomOpenHelper then throws
      // IllegalStateException instead of opening the file.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The initial capacity 55 equals the number of columns in the schools CREATE statement, so
        // the map never needs to resize. The same pattern holds for every table below.
        final HashMap<String, TableInfo.Column> _columnsSchools = new HashMap<String, TableInfo.Column>(55);
        // id is the single key column, so its key position is 1; every other schools column uses
        // 0.
        _columnsSchools.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("principalName", new TableInfo.Column("principalName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("cash", new TableInfo.Column("cash", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("marketCap", new TableInfo.Column("marketCap", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("reputation", new TableInfo.Column("reputation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("starRating", new TableInfo.Column("starRating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("foundedYear", new TableInfo.Column("foundedYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("currentYear", new TableInfo.Column("currentYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("currentMonth", new TableInfo.Column("currentMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("currentDay", new TableInfo.Column("currentDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("campusLevel", new TableInfo.Column("campusLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("levelUpYear", new TableInfo.Column("levelUpYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("maxTeachers", new TableInfo.Column("maxTeachers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("branchSchools", new TableInfo.Column("branchSchools", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("hasOwnTextbook", new TableInfo.Column("hasOwnTextbook", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("hasOwnTech", new TableInfo.Column("hasOwnTech", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("totalCoursesReleased", new TableInfo.Column("totalCoursesReleased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("totalRevenue", new TableInfo.Column("totalRevenue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("wasNearBankrupt", new TableInfo.Column("wasNearBankrupt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("facilitiesJson", new TableInfo.Column("facilitiesJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("studentLifeJson", new TableInfo.Column("studentLifeJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("marketingCampaignsJson", new TableInfo.Column("marketingCampaignsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("stockInvestmentsJson", new TableInfo.Column("stockInvestmentsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("reputationJson", new TableInfo.Column("reputationJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("achievementJson", new TableInfo.Column("achievementJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("milestoneJson", new TableInfo.Column("milestoneJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("teacherDevJson", new TableInfo.Column("teacherDevJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("clubJson", new TableInfo.Column("clubJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("scholarshipJson", new TableInfo.Column("scholarshipJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("expansionJson", new TableInfo.Column("expansionJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("governmentJson", new TableInfo.Column("governmentJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("parentJson", new TableInfo.Column("parentJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("policyJson", new TableInfo.Column("policyJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("seasonalJson", new TableInfo.Column("seasonalJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("conferenceJson", new TableInfo.Column("conferenceJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("clubActivityJson", new TableInfo.Column("clubActivityJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("timetableJson", new TableInfo.Column("timetableJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("examJson", new TableInfo.Column("examJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("teachingConfigJson", new TableInfo.Column("teachingConfigJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("statisticsJson", new TableInfo.Column("statisticsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("financialReportJson", new TableInfo.Column("financialReportJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("pressureJson", new TableInfo.Column("pressureJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("competitorJson", new TableInfo.Column("competitorJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("crisisJson", new TableInfo.Column("crisisJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("alumniJson", new TableInfo.Column("alumniJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("employmentJson", new TableInfo.Column("employmentJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("headTeacherMapJson", new TableInfo.Column("headTeacherMapJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("classTierMapJson", new TableInfo.Column("classTierMapJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("principalJson", new TableInfo.Column("principalJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("suggestionBoxJson", new TableInfo.Column("suggestionBoxJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("lastYearEndProcessingYear", new TableInfo.Column("lastYearEndProcessingYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("lastMonthlySettlementYear", new TableInfo.Column("lastMonthlySettlementYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("lastMonthlySettlementMonth", new TableInfo.Column("lastMonthlySettlementMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("lastSaveTime", new TableInfo.Column("lastSaveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // schools declares no foreign keys or indexes, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchools = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchools = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchools = new TableInfo("schools", _columnsSchools, _foreignKeysSchools, _indicesSchools);
        // Reads the table as it exists in the file, using SQLite's table, index and foreign-key
        // metadata, for comparison with the expected description.
        final TableInfo _existingSchools = TableInfo.read(db, "schools");
        // A single difference fails the whole check, such as a missing column, a changed type, a
        // flipped NOT NULL flag or a different key position. Later tables are not checked.
        if (!_infoSchools.equals(_existingSchools)) {
          return new RoomOpenHelper.ValidationResult(false, "schools(com.dalroza.xiaozhang.data.local.entity.SchoolEntity).\n"
                  + " Expected:\n" + _infoSchools + "\n"
                  + " Found:\n" + _existingSchools);
        }
        // Both key columns of school_manager_states get nonzero positions, schoolId 1 and stateKey
        // 2. These follow the order of the PRIMARY KEY clause in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsSchoolManagerStates = new HashMap<String, TableInfo.Column>(4);
        _columnsSchoolManagerStates.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolManagerStates.put("stateKey", new TableInfo.Column("stateKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolManagerStates.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolManagerStates.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolManagerStates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolManagerStates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolManagerStates = new TableInfo("school_manager_states", _columnsSchoolManagerStates, _foreignKeysSchoolManagerStates, _indicesSchoolManagerStates);
        final TableInfo _existingSchoolManagerStates = TableInfo.read(db, "school_manager_states");
        if (!_infoSchoolManagerStates.equals(_existingSchoolManagerStates)) {
          return new RoomOpenHelper.ValidationResult(false, "school_manager_states(com.dalroza.xiaozhang.data.local.entity.SchoolManagerStateEntity).\n"
                  + " Expected:\n" + _infoSchoolManagerStates + "\n"
                  + " Found:\n" + _existingSchoolManagerStates);
        }
        // Three-part key for chunk rows: schoolId is 1, stateKey is 2 and chunkIndex is 3.
        // Swapping the order in either place breaks validation.
        final HashMap<String, TableInfo.Column> _columnsSchoolManagerStateChunks = new HashMap<String, TableInfo.Column>(5);
        _columnsSchoolManagerStateChunks.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolManagerStateChunks.put("stateKey", new TableInfo.Column("stateKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolManagerStateChunks.put("chunkIndex", new TableInfo.Column("chunkIndex", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolManagerStateChunks.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchoolManagerStateChunks.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolManagerStateChunks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolManagerStateChunks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolManagerStateChunks = new TableInfo("school_manager_state_chunks", _columnsSchoolManagerStateChunks, _foreignKeysSchoolManagerStateChunks, _indicesSchoolManagerStateChunks);
        final TableInfo _existingSchoolManagerStateChunks = TableInfo.read(db, "school_manager_state_chunks");
        if (!_infoSchoolManagerStateChunks.equals(_existingSchoolManagerStateChunks)) {
          return new RoomOpenHelper.ValidationResult(false, "school_manager_state_chunks(com.dalroza.xiaozhang.data.local.entity.SchoolManagerStateChunkEntity).\n"
                  + " Expected:\n" + _infoSchoolManagerStateChunks + "\n"
                  + " Found:\n" + _existingSchoolManagerStateChunks);
        }
        // Expected layout for teachers: 20 columns, all NOT NULL, and id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsTeachers = new HashMap<String, TableInfo.Column>(20);
        _columnsTeachers.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("teaching", new TableInfo.Column("teaching", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("research", new TableInfo.Column("research", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("management", new TableInfo.Column("management", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("psychology", new TableInfo.Column("psychology", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("salary", new TableInfo.Column("salary", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("fatigue", new TableInfo.Column("fatigue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("loyalty", new TableInfo.Column("loyalty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("isWorking", new TableInfo.Column("isWorking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("isOnVacation", new TableInfo.Column("isOnVacation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("hireDate", new TableInfo.Column("hireDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("traits", new TableInfo.Column("traits", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("avatarIndex", new TableInfo.Column("avatarIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("pendingResignation", new TableInfo.Column("pendingResignation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachers.put("experiencePoints", new TableInfo.Column("experiencePoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeachers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeachers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeachers = new TableInfo("teachers", _columnsTeachers, _foreignKeysTeachers, _indicesTeachers);
        final TableInfo _existingTeachers = TableInfo.read(db, "teachers");
        if (!_infoTeachers.equals(_existingTeachers)) {
          return new RoomOpenHelper.ValidationResult(false, "teachers(com.dalroza.xiaozhang.data.local.entity.TeacherEntity).\n"
                  + " Expected:\n" + _infoTeachers + "\n"
                  + " Found:\n" + _existingTeachers);
        }
        // Expected layout for courses: 24 columns.
        final HashMap<String, TableInfo.Column> _columnsCourses = new HashMap<String, TableInfo.Column>(24);
        _columnsCourses.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("courseType", new TableInfo.Column("courseType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("targetDistrict", new TableInfo.Column("targetDistrict", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("scale", new TableInfo.Column("scale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("preparationProgress", new TableInfo.Column("preparationProgress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("problemCount", new TableInfo.Column("problemCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("qualityScore", new TableInfo.Column("qualityScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("designScore", new TableInfo.Column("designScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("teamIdsJson", new TableInfo.Column("teamIdsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("methodIdsJson", new TableInfo.Column("methodIdsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The false here marks ipId as nullable, matching the plain `ipId` TEXT with no NOT NULL
        // in createAllTables. The three release columns below follow the same rule.
        _columnsCourses.put("ipId", new TableInfo.Column("ipId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("enrollment", new TableInfo.Column("enrollment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("revenue", new TableInfo.Column("revenue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("monthlyEnrollment", new TableInfo.Column("monthlyEnrollment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("releaseDate", new TableInfo.Column("releaseDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("releaseYear", new TableInfo.Column("releaseYear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("releaseMonth", new TableInfo.Column("releaseMonth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("heat", new TableInfo.Column("heat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("marketingSpend", new TableInfo.Column("marketingSpend", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourses.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourses = new TableInfo("courses", _columnsCourses, _foreignKeysCourses, _indicesCourses);
        final TableInfo _existingCourses = TableInfo.read(db, "courses");
        if (!_infoCourses.equals(_existingCourses)) {
          return new RoomOpenHelper.ValidationResult(false, "courses(com.dalroza.xiaozhang.data.local.entity.CourseEntity).\n"
                  + " Expected:\n" + _infoCourses + "\n"
                  + " Found:\n" + _existingCourses);
        }
        // Expected layout for teaching_methods: 14 columns, none nullable.
        final HashMap<String, TableInfo.Column> _columnsTeachingMethods = new HashMap<String, TableInfo.Column>(14);
        _columnsTeachingMethods.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("unlockYear", new TableInfo.Column("unlockYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("cost", new TableInfo.Column("cost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("researchDays", new TableInfo.Column("researchDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("bonusType", new TableInfo.Column("bonusType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("bonusValue", new TableInfo.Column("bonusValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("prerequisiteIdsJson", new TableInfo.Column("prerequisiteIdsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("isUnlocked", new TableInfo.Column("isUnlocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("isResearching", new TableInfo.Column("isResearching", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("remainingResearchDays", new TableInfo.Column("remainingResearchDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeachingMethods.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeachingMethods = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeachingMethods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeachingMethods = new TableInfo("teaching_methods", _columnsTeachingMethods, _foreignKeysTeachingMethods, _indicesTeachingMethods);
        final TableInfo _existingTeachingMethods = TableInfo.read(db, "teaching_methods");
        if (!_infoTeachingMethods.equals(_existingTeachingMethods)) {
          return new RoomOpenHelper.ValidationResult(false, "teaching_methods(com.dalroza.xiaozhang.data.local.entity.TeachingMethodEntity).\n"
                  + " Expected:\n" + _infoTeachingMethods + "\n"
                  + " Found:\n" + _existingTeachingMethods);
        }
        // Expected layout for stocks: 8 columns, no indexes.
        final HashMap<String, TableInfo.Column> _columnsStocks = new HashMap<String, TableInfo.Column>(8);
        _columnsStocks.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocks.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocks.put("basePrice", new TableInfo.Column("basePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocks.put("currentPrice", new TableInfo.Column("currentPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocks.put("volatility", new TableInfo.Column("volatility", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocks.put("trend", new TableInfo.Column("trend", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocks.put("sector", new TableInfo.Column("sector", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStocks.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStocks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStocks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStocks = new TableInfo("stocks", _columnsStocks, _foreignKeysStocks, _indicesStocks);
        final TableInfo _existingStocks = TableInfo.read(db, "stocks");
        if (!_infoStocks.equals(_existingStocks)) {
          return new RoomOpenHelper.ValidationResult(false, "stocks(com.dalroza.xiaozhang.data.local.entity.StockEntity).\n"
                  + " Expected:\n" + _infoStocks + "\n"
                  + " Found:\n" + _existingStocks);
        }
        final HashMap<String, TableInfo.Column> _columnsStockHoldings = new HashMap<String, TableInfo.Column>(5);
        _columnsStockHoldings.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockHoldings.put("stockId", new TableInfo.Column("stockId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockHoldings.put("shares", new TableInfo.Column("shares", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockHoldings.put("avgBuyPrice", new TableInfo.Column("avgBuyPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockHoldings.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockHoldings = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 because stock_holdings has exactly one expected index.
        final HashSet<TableInfo.Index> _indicesStockHoldings = new HashSet<TableInfo.Index>(1);
        // The expected index is unique (true) over schoolId then stockId, both ascending. It must
        // agree with the CREATE UNIQUE INDEX statement in name, uniqueness, column order and sort
        // order.
        _indicesStockHoldings.add(new TableInfo.Index("index_stock_holdings_schoolId_stockId", true, Arrays.asList("schoolId", "stockId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoStockHoldings = new TableInfo("stock_holdings", _columnsStockHoldings, _foreignKeysStockHoldings, _indicesStockHoldings);
        final TableInfo _existingStockHoldings = TableInfo.read(db, "stock_holdings");
        if (!_infoStockHoldings.equals(_existingStockHoldings)) {
          return new RoomOpenHelper.ValidationResult(false, "stock_holdings(com.dalroza.xiaozhang.data.local.entity.StockHoldingEntity).\n"
                  + " Expected:\n" + _infoStockHoldings + "\n"
                  + " Found:\n" + _existingStockHoldings);
        }
        // Expected layout for stock_price_history.
        final HashMap<String, TableInfo.Column> _columnsStockPriceHistory = new HashMap<String, TableInfo.Column>(8);
        // The id is expected as INTEGER, NOT NULL, key position 1. The AUTOINCREMENT keyword from
        // the CREATE statement has no counterpart in these arguments.
        _columnsStockPriceHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPriceHistory.put("stockId", new TableInfo.Column("stockId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPriceHistory.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPriceHistory.put("gameDay", new TableInfo.Column("gameDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPriceHistory.put("open", new TableInfo.Column("open", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPriceHistory.put("close", new TableInfo.Column("close", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPriceHistory.put("high", new TableInfo.Column("high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockPriceHistory.put("low", new TableInfo.Column("low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockPriceHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockPriceHistory = new HashSet<TableInfo.Index>(1);
        // Three-column unique index, in the order schoolId, stockId, gameDay. Listing the same
        // columns in a different order counts as a different index.
        _indicesStockPriceHistory.add(new TableInfo.Index("index_stock_price_history_schoolId_stockId_gameDay", true, Arrays.asList("schoolId", "stockId", "gameDay"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoStockPriceHistory = new TableInfo("stock_price_history", _columnsStockPriceHistory, _foreignKeysStockPriceHistory, _indicesStockPriceHistory);
        final TableInfo _existingStockPriceHistory = TableInfo.read(db, "stock_price_history");
        if (!_infoStockPriceHistory.equals(_existingStockPriceHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "stock_price_history(com.dalroza.xiaozhang.data.local.entity.StockPriceHistoryEntity).\n"
                  + " Expected:\n" + _infoStockPriceHistory + "\n"
                  + " Found:\n" + _existingStockPriceHistory);
        }
        // Expected layout for students: 36 columns.
        final HashMap<String, TableInfo.Column> _columnsStudents = new HashMap<String, TableInfo.Column>(36);
        _columnsStudents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // classId is nullable. It is the first of the eight nullable student columns, which are
        // the only ones marked false below.
        _columnsStudents.put("classId", new TableInfo.Column("classId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("gradeLevel", new TableInfo.Column("gradeLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("intelligence", new TableInfo.Column("intelligence", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("physical", new TableInfo.Column("physical", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("social", new TableInfo.Column("social", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("creativity", new TableInfo.Column("creativity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("morality", new TableInfo.Column("morality", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("backgroundTier", new TableInfo.Column("backgroundTier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("talent", new TableInfo.Column("talent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("motivation", new TableInfo.Column("motivation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("traitsJson", new TableInfo.Column("traitsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("semesterMastery", new TableInfo.Column("semesterMastery", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("satisfaction", new TableInfo.Column("satisfaction", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("academicScore", new TableInfo.Column("academicScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("gaoKaoScore", new TableInfo.Column("gaoKaoScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("admittedUniversity", new TableInfo.Column("admittedUniversity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("universityTier", new TableInfo.Column("universityTier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("healthStatus", new TableInfo.Column("healthStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("mealQuality", new TableInfo.Column("mealQuality", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("dormSatisfaction", new TableInfo.Column("dormSatisfaction", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("exerciseLevel", new TableInfo.Column("exerciseLevel", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("consecutiveSickDays", new TableInfo.Column("consecutiveSickDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("enrollYear", new TableInfo.Column("enrollYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("enrollMonth", new TableInfo.Column("enrollMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("lastPromotionYear", new TableInfo.Column("lastPromotionYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("graduateYear", new TableInfo.Column("graduateYear", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("graduateMonth", new TableInfo.Column("graduateMonth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("graduationProjectionState", new TableInfo.Column("graduationProjectionState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("reviewRating", new TableInfo.Column("reviewRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("reviewComment", new TableInfo.Column("reviewComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStudents.put("reviewReputationImpact", new TableInfo.Column("reviewReputationImpact", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudents = new TableInfo("students", _columnsStudents, _foreignKeysStudents, _indicesStudents);
        final TableInfo _existingStudents = TableInfo.read(db, "students");
        if (!_infoStudents.equals(_existingStudents)) {
          return new RoomOpenHelper.ValidationResult(false, "students(com.dalroza.xiaozhang.data.local.entity.StudentEntity).\n"
                  + " Expected:\n" + _infoStudents + "\n"
                  + " Found:\n" + _existingStudents);
        }
        // exam_scores has 11 columns and a four-part key.
        final HashMap<String, TableInfo.Column> _columnsExamScores = new HashMap<String, TableInfo.Column>(11);
        // The key positions follow the PRIMARY KEY clause, not the column order. schoolId is 1,
        // examId 2, studentId 3 and subjectName 4, even though subjectName is the sixth column and
        // the nullable classId sits between them.
        _columnsExamScores.put("schoolId", new TableInfo.Column("schoolId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("examId", new TableInfo.Column("examId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("studentId", new TableInfo.Column("studentId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("studentName", new TableInfo.Column("studentName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("classId", new TableInfo.Column("classId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("subjectName", new TableInfo.Column("subjectName", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("maxScore", new TableInfo.Column("maxScore", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("examYear", new TableInfo.Column("examYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExamScores.put("examMonth", new TableInfo.Column("examMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExamScores = new HashSet<TableInfo.ForeignKey>(0);
        // Two expected indexes, both non-unique (false), so duplicate (schoolId, studentId) or
        // (schoolId, examId) pairs are allowed, as expected for several scores per exam.
        final HashSet<TableInfo.Index> _indicesExamScores = new HashSet<TableInfo.Index>(2);
        _indicesExamScores.add(new TableInfo.Index("index_exam_scores_schoolId_studentId", false, Arrays.asList("schoolId", "studentId"), Arrays.asList("ASC", "ASC")));
        _indicesExamScores.add(new TableInfo.Index("index_exam_scores_schoolId_examId", false, Arrays.asList("schoolId", "examId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoExamScores = new TableInfo("exam_scores", _columnsExamScores, _foreignKeysExamScores, _indicesExamScores);
        final TableInfo _existingExamScores = TableInfo.read(db, "exam_scores");
        if (!_infoExamScores.equals(_existingExamScores)) {
          return new RoomOpenHelper.ValidationResult(false, "exam_scores(com.dalroza.xiaozhang.data.local.entity.ExamScoreEntity).\n"
                  + " Expected:\n" + _infoExamScores + "\n"
                  + " Found:\n" + _existingExamScores);
        }
        // Reached only when all eleven tables match. A valid result lets the open continue to the
        // identity update and onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9f3d3aafc8d4eb6b05ece4912b62891e", "170faebd71304619b5b75181017a9573");
    // The file name comes from the builder configuration. A null name gives an in-memory database,
    // which createAllTables fills from scratch on every open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration creates the actual helper. Room normally defaults it to
    // the framework SQLite helper, so this class does not depend on one implementation.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that tells observers when tables change. It is given no shadow tables and
  // no views, so only the eleven named tables are watched.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the real table names, because queries register interest by table name.
    // A table missing from this list would never notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "schools","school_manager_states","school_manager_state_chunks","teachers","courses","teaching_methods","stocks","stock_holdings","stock_price_history","students","exam_scores");
  }

  // Deletes every row in all eleven tables but keeps the tables, indexes and room_master_table. It
  // refuses to run on the main thread because of the blocking writes and the VACUUM at the end.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eleven DELETEs share one transaction, so a failure in any of them rolls back the
      // earlier ones too. The tables are either all emptied or all left as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `schools`");
      _db.execSQL("DELETE FROM `school_manager_states`");
      _db.execSQL("DELETE FROM `school_manager_state_chunks`");
      _db.execSQL("DELETE FROM `teachers`");
      _db.execSQL("DELETE FROM `courses`");
      _db.execSQL("DELETE FROM `teaching_methods`");
      _db.execSQL("DELETE FROM `stocks`");
      _db.execSQL("DELETE FROM `stock_holdings`");
      _db.execSQL("DELETE FROM `stock_price_history`");
      _db.execSQL("DELETE FROM `students`");
      _db.execSQL("DELETE FROM `exam_scores`");
      // Marks the transaction for commit. If an earlier DELETE throws, this line is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. The checkpoint and VACUUM below therefore also
      // run after a rolled-back attempt.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log pages back into the main file first, so the
      // VACUUM that follows compacts a file that already holds the deletions. The returned cursor
      // is closed right away because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When clearAllTables was called within an outer
      // transaction, endTransaction leaves that transaction open, and the VACUUM is skipped
      // instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs. Room uses this
  // to check that every required converter has been supplied when the DAO is created.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Holds one entry for each of the nine DAO interfaces, matching the nine getters below.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SchoolDao.class, SchoolDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SchoolManagerStateDao.class, SchoolManagerStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SchoolManagerStateChunkDao.class, SchoolManagerStateChunkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeacherDao.class, TeacherDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CourseDao.class, CourseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeachingMethodDao.class, TeachingMethodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StockDao.class, StockDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StudentDao.class, StudentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExamScoreDao.class, ExamScoreDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // This database declares no auto-migration specs, so Room has nothing to instantiate for them.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no automatic migrations. Upgrading to version 29 therefore relies only on migrations
  // or destructive fallback set on the database builder.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation shared by all nine getters. The common case returns the volatile
  // field without locking. On a miss, the check is repeated under the instance lock, so two
  // threads arriving together still build only one SchoolDao_Impl and both get that same object.
  @Override
  public SchoolDao schoolDao() {
    if (_schoolDao != null) {
      return _schoolDao;
    } else {
      // Locks on this database instance, the same monitor used by the other eight getters. Slow
      // first creation of one DAO briefly blocks first calls to the others.
      synchronized(this) {
        // The second check is needed because another thread may have created the DAO between the
        // unlocked check and acquiring the lock.
        if(_schoolDao == null) {
          _schoolDao = new SchoolDao_Impl(this);
        }
        return _schoolDao;
      }
    }
  }

  // Same lazy pattern as schoolDao, caching its instance in _schoolManagerStateDao.
  @Override
  public SchoolManagerStateDao schoolManagerStateDao() {
    if (_schoolManagerStateDao != null) {
      return _schoolManagerStateDao;
    } else {
      synchronized(this) {
        if(_schoolManagerStateDao == null) {
          _schoolManagerStateDao = new SchoolManagerStateDao_Impl(this);
        }
        return _schoolManagerStateDao;
      }
    }
  }

  // Same lazy pattern, caching in _schoolManagerStateChunkDao, a field separate from the state DAO
  // above.
  @Override
  public SchoolManagerStateChunkDao schoolManagerStateChunkDao() {
    if (_schoolManagerStateChunkDao != null) {
      return _schoolManagerStateChunkDao;
    } else {
      synchronized(this) {
        if(_schoolManagerStateChunkDao == null) {
          _schoolManagerStateChunkDao = new SchoolManagerStateChunkDao_Impl(this);
        }
        return _schoolManagerStateChunkDao;
      }
    }
  }

  // Same lazy pattern for TeacherDao. The implementation receives this database, so all DAOs share
  // one connection pool and one invalidation tracker.
  @Override
  public TeacherDao teacherDao() {
    if (_teacherDao != null) {
      return _teacherDao;
    } else {
      synchronized(this) {
        if(_teacherDao == null) {
          _teacherDao = new TeacherDao_Impl(this);
        }
        return _teacherDao;
      }
    }
  }

  // Same lazy pattern for CourseDao. CourseDao_Impl is also the class whose converter list is
  // registered in getRequiredTypeConverters.
  @Override
  public CourseDao courseDao() {
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        if(_courseDao == null) {
          _courseDao = new CourseDao_Impl(this);
        }
        return _courseDao;
      }
    }
  }

  // Same lazy pattern for TeachingMethodDao.
  @Override
  public TeachingMethodDao teachingMethodDao() {
    if (_teachingMethodDao != null) {
      return _teachingMethodDao;
    } else {
      synchronized(this) {
        if(_teachingMethodDao == null) {
          _teachingMethodDao = new TeachingMethodDao_Impl(this);
        }
        return _teachingMethodDao;
      }
    }
  }

  // Same lazy pattern for StockDao.
  @Override
  public StockDao stockDao() {
    if (_stockDao != null) {
      return _stockDao;
    } else {
      synchronized(this) {
        if(_stockDao == null) {
          _stockDao = new StockDao_Impl(this);
        }
        return _stockDao;
      }
    }
  }

  // Same lazy pattern for StudentDao.
  @Override
  public StudentDao studentDao() {
    if (_studentDao != null) {
      return _studentDao;
    } else {
      synchronized(this) {
        if(_studentDao == null) {
          _studentDao = new StudentDao_Impl(this);
        }
        return _studentDao;
      }
    }
  }

  // Same lazy pattern for ExamScoreDao. Once built, the instance stays cached for as long as this
  // database object exists, including after clearAllTables.
  @Override
  public ExamScoreDao examScoreDao() {
    if (_examScoreDao != null) {
      return _examScoreDao;
    } else {
      synchronized(this) {
        if(_examScoreDao == null) {
          _examScoreDao = new ExamScoreDao_Impl(this);
        }
        return _examScoreDao;
      }
    }
  }
}
