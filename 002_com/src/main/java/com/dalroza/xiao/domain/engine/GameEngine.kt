/*
 * Runs the day-by-day simulation of the loaded school. A coroutine loop calls tick at an interval
 * scaled by game speed. Each tick advances construction, runs the monthly settlement when it is
 * due, wears facilities, handles exams, graduation and year end from June, enrollment in
 * September, a random daily event, stocks and daily activities. The managers keep their state in
 * memory. The managerStates table restores them from JSON fields on School and writes them back,
 * and fields that failed to restore are never written. Events go to a pending list and a shared
 * flow unless auto-handling answers them, and applyEventChoice applies the outcome and closes a
 * matching crisis. A watchdog relaunches the loop when ticks stop while unpaused, and a discipline
 * pause blocks resuming.
 */
package com.dalroza.xiao.domain.engine

import android.util.Log
import com.dalroza.xiao.data.local.entity.SchoolManagerStateKeys
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.achievement.AchievementManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.achievement.AchievementStats
import com.dalroza.xiao.domain.autohandle.AutoHandleManager
import com.dalroza.xiao.domain.club.ClubManager
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager
import com.dalroza.xiao.domain.competitor.CompetitorEngine
import com.dalroza.xiao.domain.conference.AcademicConferenceManager
import com.dalroza.xiao.domain.employment.EmploymentMarket
import com.dalroza.xiao.domain.exam.ExamManager
import com.dalroza.xiao.domain.expansion.CampusExpansionManager
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.FinancialReportManager
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.government.GovernmentInspectionManager
import com.dalroza.xiao.domain.milestone.MilestoneManager
import com.dalroza.xiao.domain.model.BackgroundTier
import com.dalroza.xiao.domain.model.ClassTier
import com.dalroza.xiao.domain.model.EventChoice
import com.dalroza.xiao.domain.model.EventConsequence
import com.dalroza.xiao.domain.model.EventType
import com.dalroza.xiao.domain.model.AdmissionTrack
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityCapacity
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.GameEvent
import com.dalroza.xiao.domain.model.HealthStatus
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.Principal
import com.dalroza.xiao.domain.model.StatisticsManager
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.StudentAttributes
import com.dalroza.xiao.domain.model.StudentStatus
import com.dalroza.xiao.domain.model.StudentTraitAssigner
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.model.TeacherRole
import com.dalroza.xiao.domain.model.UniversityAcademicCatalog
import com.dalroza.xiao.domain.model.UniversityTier
import com.dalroza.xiao.domain.notification.NotificationManager
import com.dalroza.xiao.domain.notification.NotificationType
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager
import com.dalroza.xiao.domain.partner.PartnerCommissionManager
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.alumni.GraduateInfo
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.EnrollmentCommitResult
import com.dalroza.xiao.domain.repository.GraduationProjectionCommit
import com.dalroza.xiao.domain.repository.StudentYearEndTransition
import com.dalroza.xiao.domain.repository.TeacherDevelopmentProfileUpdate
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StockRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.domain.reputation.ReputationManager
import com.dalroza.xiao.domain.reputation.ReputationDimension
import com.dalroza.xiao.domain.scholarship.ScholarshipCandidate
import com.dalroza.xiao.domain.scholarship.ScholarshipManager
import com.dalroza.xiao.domain.seasonal.SeasonalActivityManager
import com.dalroza.xiao.domain.studentlife.StudentLifeManager
import com.dalroza.xiao.domain.suggestion.SuggestionBoxManager
import com.dalroza.xiao.domain.teacherdev.ActiveTraining
import com.dalroza.xiao.domain.teacherdev.EvaluationResult
import com.dalroza.xiao.domain.teacherdev.PromotionResult
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager
import com.dalroza.xiao.domain.teacherdev.TeacherTitle
import com.dalroza.xiao.domain.teacherdev.TrainingProgram
import com.dalroza.xiao.domain.teaching.TeachingManager
import com.dalroza.xiao.domain.timetable.TimetableManager
import com.dalroza.xiaozhang.domain.autohandle.AutoHandleResult
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiaozhang.domain.engine.GameEngineCaptureFreezeDiagnosticsComparator
import com.dalroza.xiaozhang.domain.engine.advanceLoopWatchdogStamp
import com.dalroza.xiaozhang.domain.engine.forceResumeTimeFlow
import com.dalroza.xiaozhang.domain.engine.isMonthlySettlementDue
import com.dalroza.xiaozhang.domain.engine.isStudentGraduationDue
import com.dalroza.xiaozhang.domain.engine.recoverLoopWatchdog
import com.dalroza.xiaozhang.domain.engine.retroactivelyRegisterGraduatesSafely
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlin.random.Random

/**
 * 游戏主循环: 每个节拍推进一天, 并按日历触发月结算、九月招生、六月高考毕业与学年结束.
 */
@Singleton
class GameEngine @Inject constructor(
    val schoolRepository: SchoolRepository,
    val teacherRepository: TeacherRepository,
    val courseRepository: CourseRepository,
    val researchRepository: ResearchRepository,
    val stockRepository: StockRepository,
    val studentRepository: StudentRepository,
    val eventGenerator: EventGenerator,
    val stockEventGenerator: StockEventGenerator,
    val settingsDataStore: SettingsDataStore,
    val achievementManager: AchievementManager,
    val milestoneManager: MilestoneManager,
    val competitorEngine: CompetitorEngine,
    val gameOverDetector: GameOverDetector,
    val notificationManager: NotificationManager,
    val alumniNetwork: AlumniNetwork,
    val policyManager: SchoolPolicyManager,
    val clubManager: ClubManager,
    val seasonalActivityManager: SeasonalActivityManager,
    val employmentMarket: EmploymentMarket,
    val reputationManager: ReputationManager,
    val studentLifeManager: StudentLifeManager,
    val campusExpansionManager: CampusExpansionManager,
    val partnerCommissionManager: PartnerCommissionManager,
    val academicConferenceManager: AcademicConferenceManager,
    val clubActivityManager: ClubActivityManager,
    val teacherDevelopmentManager: TeacherDevelopmentManager,
    val financialReportManager: FinancialReportManager,
    val parentSatisfactionManager: ParentSatisfactionManager,
    val governmentInspectionManager: GovernmentInspectionManager,
    val scholarshipManager: ScholarshipManager,
    connectionManager: ConnectionManager,
    val factionManager: FactionManager,
    val classManager: ClassManager,
    val timetableManager: TimetableManager,
    val examManager: ExamManager,
    val teachingManager: TeachingManager,
    val pressureSystemManager: PressureSystemManager,
    val crisisScenarioManager: CrisisScenarioManager,
    val suggestionBoxManager: SuggestionBoxManager,
    val cashShortfallAdManager: CashShortfallAdManager,
    val autoHandleManager: AutoHandleManager,
) {
    // The SupervisorJob keeps one failing child, such as the speed-saving launch, from cancelling
    // the loop or the watchdog.
    private val engineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // Makes concurrent tick calls run one at a time, so two days never advance over each other.
    private val tickMutex = Mutex()
    // Null or inactive means no loop is running; startGame and the watchdog both test isActive on
    // it.
    private var gameLoopJob: Job? = null
    private var watchdogJob: Job? = null

    private val _isPaused = MutableStateFlow(false)
    val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()

    private val _gameSpeed = MutableStateFlow(1f)
    val gameSpeed: StateFlow<Float> = _gameSpeed.asStateFlow()

    // With 32 buffered slots, emit does not suspend until 32 events wait for a slow collector.
    // With no collector the event is not kept here, but it stays in pendingEvents.
    private val _events = MutableSharedFlow<GameEvent>(extraBufferCapacity = 32)
    val events: SharedFlow<GameEvent> = _events.asSharedFlow()

    /** 尚未处理的事件, 最早的在前. */
    private val _pendingEvents = MutableStateFlow<List<GameEvent>>(emptyList())
    // Read by the UI to show events one at a time, and trimmed only by dismissEvent, which
    // applyEventChoice also calls.
    val pendingEvents: StateFlow<List<GameEvent>> = _pendingEvents.asStateFlow()

    /** 待领取的奖励金额 (万), 主界面据此弹出双倍收益提示. */
    private val _pendingBonus = MutableSharedFlow<Double>(extraBufferCapacity = 8)
    // Amounts are in units of 10,000 (万), and projectGraduates emits one only when the bonus is
    // above zero.
    val pendingBonus: SharedFlow<Double> = _pendingBonus.asSharedFlow()

    /** 破产或学校瓦解时的结局; 出现后主循环暂停. */
    private val _gameOver = MutableStateFlow<GameOverResult?>(null)
    // Set by the monthly settlement when gameOverDetector reports a result, and cleared only by
    // resetForNewGame.
    val gameOver: StateFlow<GameOverResult?> = _gameOver.asStateFlow()

    // Replaced whole by loadCurrentSchool and runYearEndTransitions, and some callers change its
    // classes in place.
    val _classes = MutableStateFlow<List<SchoolClass>>(emptyList())
    // Incremented to make classesFlow emit again, because a StateFlow skips a value equal to the
    // current one.
    private val classesRevision = MutableStateFlow(0)

    /** 班级列表的变化; 原地改动班级后 notifyClassesChanged 也会让它再发一次. */
    val classesFlow: Flow<List<SchoolClass>> = combine(_classes, classesRevision) { list, _ -> list }

    /** 当前班级列表 (班主任任命直接改动其中的班级). */
    val classes: List<SchoolClass> get() = _classes.value

    /** 读档时恢复失败的管理器字段; 这些字段的状态不会被重建或写回. */
    @Volatile
    var managerRestoreFailedFields: Set<String> = emptySet()
        // Its entries are skipped by writeManagerStates, saveHeadTeacherMap,
        // refreshTimetablesForTeacherChange and recordSettlement, so an unreadable JSON field
        // stays in the save rather than being overwritten with a fresh state.
        private set

    /** 主循环最近一次推进得到的日期戳 (yyyyMMdd). */
    @Volatile
    var loopWatchdogStamp: Long = 0L
        // Updated at the start of every tick, even when no school is found, and read by
        // applyPrincipalUpdate.
        private set

    // Zero means no tick has run since start, reset or repair, and the stall check then waits
    // instead of firing.
    @Volatile
    private var lastTickAtMillis: Long = 0L

    // True while the principal is under discipline, and resumeGame refuses to unpause while it is
    // set.
    @Volatile
    private var disciplinaryPause = false

    // tick compares this with the current school's id and reloads every manager when they differ.
    @Volatile
    private var loadedSchoolId: String? = null

    // Set once per game, and cleared by resetForNewGame so a new game can show its welcome.
    private var welcomeEmitted = false

    /** 已完成九月招生检查的年份. */
    @Volatile
    private var enrollmentCheckedYear = 0

    // ==================== 主循环 ====================

    /** 载入当前学校 (恢复各管理器状态) 并开始走时; 已在运行时不重复启动. */
    fun startGame() {
        // A second call while the loop runs does nothing, which keeps two loops from ticking the
        // same school.
        if (gameLoopJob?.isActive == true) return
        gameLoopJob = engineScope.launch {
            // The saved speed is read before the first delay, so the first day already uses it.
            _gameSpeed.value = settingsDataStore.gameSpeed.first()
            // Managers are restored before the welcome, discipline and graduate steps, because
            // those steps read the restored school state.
            loadCurrentSchool()
            EmitWelcomeEventStep(this@GameEngine)()
            RestorePrincipalDisciplineStep(this@GameEngine)()
            retroactivelyRegisterGraduatesSafely()
            runLoop()
        }
        // The watchdog starts at once, but with lastTickAtMillis at 0 it does not treat the
        // loading time as a stall.
        startWatchdog()
    }

    // Each pass waits for an unpause, sleeps one day, and ticks only if still unpaused.
    private suspend fun runLoop() {
        while (currentCoroutineContext().isActive) {
            // 暂停时挂起, 直到恢复.
            _isPaused.first { !it }
            // The sleep length is read each pass, so a speed change applies from the next day.
            delay(dayMillis())
            // A pause that arrives during the sleep skips the tick instead of advancing a day.
            if (_isPaused.value) continue
            // 单日出错只记日志, 主循环继续走时.
            try {
                tick()
            } catch (e: Exception) {
                // Cancellation must be rethrown, or stopAndJoin and repairGameLoop could never end
                // this loop.
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.e("GameEngine", "tick failed", e)
            }
        }
    }

    // 1000 ms divided by speed, with speed floored at 0.1: speed 2 gives 500 ms, and speed 0 or
    // 0.1 gives 10000 ms.
    private fun dayMillis(): Long = (BASE_DAY_MILLIS / _gameSpeed.value.coerceAtLeast(MIN_SPEED)).toLong()

    fun pauseGame() {
        _isPaused.value = true
    }

    /** 校长被停职审查期间不能恢复走时. */
    fun resumeGame() {
        if (disciplinaryPause) return
        // Clears the pause only; the loop wakes from its wait and then sleeps a full day before
        // ticking.
        _isPaused.value = false
    }

    fun requestSpeedChange(speed: Float) {
        _gameSpeed.value = speed
        // The in-memory speed changes first, and the setting is saved in the background without
        // being awaited.
        engineScope.launch { settingsDataStore.setGameSpeed(speed) }
    }

    /** 停止主循环并等它完全退出. */
    suspend fun stopAndJoin() {
        // The watchdog is stopped first, because it treats an inactive loop as stalled and would
        // start a new one during shutdown.
        watchdogJob?.cancelAndJoin()
        watchdogJob = null
        val job = gameLoopJob ?: return
        // The field is cleared before joining, so a later startGame sees no active loop.
        gameLoopJob = null
        job.cancelAndJoin()
    }

    /** 清空内存中的本局状态, 供新建学校或重置后重新载入. */
    fun resetForNewGame() {
        // Clears in-memory state only and does not stop the loop, so stopAndJoin comes first when
        // the loop must not tick the old state.
        _classes.value = emptyList()
        managerRestoreFailedFields = emptySet()
        loadedSchoolId = null
        loopWatchdogStamp = 0L
        lastTickAtMillis = 0L
        disciplinaryPause = false
        _gameOver.value = null
        _pendingEvents.value = emptyList()
        gameOverDetector.reset()
        welcomeEmitted = false
        enrollmentCheckedYear = 0
        _isPaused.value = false
        // Every manager in the table is reset to its empty state. The event generator and factions
        // are not in that table, so they are reset separately below.
        managerStates().forEach { (_, state) -> state.restore(null) }
        eventGenerator.restore(null)
        factionManager.restore(null)
    }

    /** 推进一天并执行当天到期的日历规则. */
    suspend fun tick() = tickMutex.withLock {
        // The stamp and tick time are set before anything can fail or return early, so the
        // watchdog sees a tick even on a day with no school.
        loopWatchdogStamp = advanceLoopWatchdogStamp()
        lastTickAtMillis = System.currentTimeMillis()
        val school = schoolRepository.getSchool() ?: return@withLock
        // If the stored school changed, for example after a new game, all managers reload before
        // this day is processed.
        if (loadedSchoolId != school.id) loadCurrentSchool()
        advanceConstruction(school)
        // Checked against the school as read at the start of the tick, and checked again inside
        // runMonthlySettlement before money moves.
        if (isMonthlySettlementDue(
                school.currentYear, school.currentMonth, school.currentDay,
                school.lastMonthlySettlementYear, school.lastMonthlySettlementMonth
            )
        ) {
            // The month's report is opened before competitions and the settlement, so their income
            // and expenses land in this month.
            financialReportManager.openMonth(school.currentYear, school.currentMonth, school.cash)
            settleCompetitions(school)
            settleMonthlyActivities(school)
            runMonthlySettlement(school)
        }
        // Read again because the settlement changed cash and other fields.
        val today = schoolRepository.getSchool() ?: return@withLock
        schoolRepository.mutateSchool { Facility.wearOneDay(it.facilities) }
        if (today.currentMonth >= 6 && today.lastYearEndProcessingYear < today.currentYear) {
            // Runs on any tick from June onward while lastYearEndProcessingYear is still behind
            // the current year.
            runGraduationAndYearEnd(today)
        }
        // Checked once per year in memory. A REJECTED result leaves the year unmarked, so the next
        // September tick tries again.
        if (today.currentMonth == 9 && enrollmentCheckedYear != today.currentYear) {
            if (runEnrollment(schoolRepository.getSchool() ?: return@withLock) != EnrollmentCommitResult.REJECTED) {
                enrollmentCheckedYear = today.currentYear
            }
        }
        // Uses the snapshot taken after the settlement, so the reputation floors see this month's
        // changes.
        eventGenerator.generateDailyEvent(today)?.let { deliverEvent(it, today) }
        advanceStocks(today)
        runActivityDay(schoolRepository.getSchool() ?: return@withLock)
    }

    // ==================== 看门狗 ====================

    private fun startWatchdog() {
        if (watchdogJob?.isActive == true) return
        watchdogJob = engineScope.launch {
            while (isActive) {
                // Checks every 5 seconds.
                delay(WATCHDOG_INTERVAL_MILLIS)
                if (isLoopStalled()) repairGameLoop()
            }
        }
    }

    private fun isLoopStalled(): Boolean {
        // A paused game is never treated as stalled, however long ago the last tick ran.
        if (_isPaused.value) return false
        // A cancelled or finished loop counts as stalled right away.
        if (gameLoopJob?.isActive != true) return true
        if (lastTickAtMillis == 0L) return false
        // Allows five game days or 5 seconds, whichever is longer: at speed 1 that is 5000 ms, and
        // at speed 0.1 it is 50000 ms.
        val limit = maxOf(WATCHDOG_INTERVAL_MILLIS, dayMillis() * STALL_DAYS)
        // A tick that hangs holding the mutex never updates lastTickAtMillis, so it is caught
        // here.
        return System.currentTimeMillis() - lastTickAtMillis > limit
    }

    /** 主循环卡住或停摆时重建它; 返回是否解除了停职暂停. */
    suspend fun repairGameLoop(): Boolean {
        Log.w("GameEngine", "Loop repair: " + captureFreezeDiagnostics())
        val recovered = recoverLoopWatchdog()
        val stale = gameLoopJob
        gameLoopJob = null
        if (stale != null) {
            // The old job is cancelled but not joined. A tick it is still running keeps the mutex
            // until it ends, and the new loop's first tick waits for it.
            stale.cancel()
            forceResumeTimeFlow(stale)
        }
        // Gives the new loop a grace period until its first tick, and stops the watchdog from
        // repairing again right away.
        lastTickAtMillis = 0L
        // Only runLoop is restarted. The managers are not reloaded here, though tick reloads them
        // when the school id no longer matches.
        gameLoopJob = engineScope.launch { runLoop() }
        return recovered
    }

    /** 各阶段距今的毫秒数, 最久的在前. */
    private fun captureFreezeDiagnostics(): String {
        val now = System.currentTimeMillis()
        val ages = mapOf(
            "sinceLastTick" to now - lastTickAtMillis,
            "dayMillis" to dayMillis(),
            "stamp" to loopWatchdogStamp,
        )
        // Each value is written as key=value in the comparator's order, for the repair log line.
        return ages.entries.sortedWith(GameEngineCaptureFreezeDiagnosticsComparator())
            .joinToString { "${it.key}=${it.value}" }
    }

    // ==================== 校长纪律 ====================

    /** 读档后按校长记录重建停职审查状态. */
    suspend fun restorePrincipalDisciplineState() {
        val school = schoolRepository.getSchool() ?: return
        // Only turns the pause on; a school not under discipline leaves the current pause state
        // unchanged.
        disciplinaryPause = isUnderDiscipline(school)
        if (disciplinaryPause) _isPaused.value = true
    }

    /** 停职期已满仍处于暂停时解除它; 返回是否恢复了走时. */
    suspend fun recoverFromDisciplinaryPause(): Boolean {
        val school = schoolRepository.getSchool() ?: return false
        // While the discipline period lasts nothing changes and the result is false.
        if (isUnderDiscipline(school)) return false
        val wasPaused = disciplinaryPause
        disciplinaryPause = false
        // Unpauses only if the discipline flag caused the pause, so a pause the player set alone
        // is left alone.
        if (wasPaused) _isPaused.value = false
        return wasPaused
    }

    // ==================== 事件 ====================

    suspend fun emitWelcomeEventIfNeeded() {
        if (welcomeEmitted) return
        val school = schoolRepository.getSchool() ?: return
        // Marked before the date test, so the welcome is considered once per game and is not shown
        // on a load that starts later than the opening day.
        welcomeEmitted = true
        // Only the opening day qualifies: the origin year, month 9, day 1.
        if (school.currentYear == school.gameYearOrigin && school.currentMonth == 9 && school.currentDay == 1) {
            emitEvent(eventGenerator.welcomeEvent(school), school)
        }
    }

    /** 设了自动处理的事件直接按策略处置, 其余交给界面. */
    private suspend fun deliverEvent(event: GameEvent, school: School) {
        when (val auto = autoHandleManager.decide(event)) {
            is AutoHandleResult.AutoChoice -> applyEventChoice(event, auto.choiceIndex)
            // The event is dropped without joining the pending list or sending a notification.
            AutoHandleResult.AutoClose -> Unit
            null -> TickEventHandler(this)(event, school)
        }
    }

    /**
     * 为事件选定选项并把后果 (资金, 声望) 写进学校; 进行中的危机事件同时结案.
     */
    suspend fun applyEventChoice(event: GameEvent, choiceIndex: Int): School? {
        // An out-of-range index returns null before anything changes, and the event stays pending.
        val consequence = event.choices.getOrNull(choiceIndex)?.consequence ?: return null
        dismissEvent(event)
        val school = schoolRepository.getSchool() ?: return null
        // The crisis is matched by title, because the crisis event is built with the scenario's
        // title.
        val resolvesCrisis = crisisScenarioManager.state.value.active?.title == event.title
        if (consequence.satisfactionChange != 0f) {
            // The satisfaction change reaches every active student and is clamped to 0-100: 98 + 3
            // gives 100.
            studentRepository.updateStudyProgress(studentRepository.getActiveStudents().map {
                it.copy(satisfaction = (it.satisfaction + consequence.satisfactionChange).coerceIn(0f, 100f))
            })
        }
        // The same index is passed to the crisis because evaluateCrisis built the choices from the
        // scenario's options in the same order.
        if (resolvesCrisis) when (crisisScenarioManager.resolve(choiceIndex, school.currentYear, school.currentMonth)?.remedy) {
            CrisisRemedy.EXTRA_WINDOWS -> CampusEmergencyOps.applyExtraWindows(schoolRepository, policyManager, CRISIS_EXTRA_WINDOWS)
            CrisisRemedy.BUILD_CANTEEN -> CampusEmergencyOps.applyBuildCanteenNow(schoolRepository, policyManager)
            else -> Unit
        }
        return schoolRepository.mutateSchool { s ->
            s.cash += consequence.cashChange
            financialReportManager.recordIncome(IncomeCategory.OTHER_INCOME, consequence.cashChange, event.title)
            financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, -consequence.cashChange, event.title)
            val reputation = s.reputation
            // Reputation cannot drop below 0, and the recorded change is the amount actually
            // applied: from 3 with a change of -5, the value is 0 and -3 is recorded.
            s.reputation = (s.reputation + consequence.reputationChange).coerceAtLeast(0L)
            reputationManager.record(s.currentYear, s.currentMonth, ReputationDimension.SOCIAL, s.reputation - reputation, event.title)
            // Writes the crisis state only when this choice closed a crisis; otherwise the saved
            // active crisis stays unchanged.
            writeManagerStates(s, listOfNotNull(SchoolManagerStateKeys.REPUTATION, SchoolManagerStateKeys.FINANCIAL_REPORT, SchoolManagerStateKeys.CRISIS.takeIf { resolvesCrisis }))
            true
        }
    }

    /** 月结后按学校指标判定危机, 触发时作为抉择事件交给界面. */
    private suspend fun evaluateCrisis(school: School) {
        val students = studentRepository.getActiveStudents()
        // Only operational canteens count, each as type capacity times level, so a level-2 canteen
        // gives twice its type's seats.
        val canteenSeats = school.facilities.filter { it.type == FacilityType.CANTEEN && it.isOperational }
            .sumOf { it.type.capacity * it.level }
        val inputs = CrisisInputs(
            students.size, canteenSeats, school.cash, studentRepository.getAverageSatisfaction().toFloat(),
            students.count { it.healthStatus == HealthStatus.SICK },
        )
        // Returns when no crisis triggers, which includes when one is already open or the first
        // matching one is cooling.
        val crisis = crisisScenarioManager.evaluate(school.currentYear, school.currentMonth, inputs) ?: return
        // The open crisis is saved at once, so it survives a reload before the player answers.
        schoolRepository.mutateSchool { s -> writeManagerStates(s, listOf(SchoolManagerStateKeys.CRISIS)); true }
        // Each option's cost is passed negated, so the loan's -20.0 becomes +20. The choices keep
        // the option order that resolve relies on.
        val event = GameEvent(
            title = crisis.title, description = crisis.description, type = EventType.CHOICE,
            choices = crisis.options.map { EventChoice(it.text, EventConsequence(-it.cashCost, it.reputationDelta, it.satisfactionDelta, it.result)) },
            year = school.currentYear, month = school.currentMonth, day = school.currentDay,
        )
        deliverEvent(event, school)
    }

    /** 事件进入待处理队列 (界面逐个弹出) 并记入通知. */
    suspend fun emitEvent(event: GameEvent, school: School) {
        // Added at the end so the list stays oldest first.
        _pendingEvents.value = _pendingEvents.value + event
        notificationManager.notify(event.title, event.description, NotificationType.EVENT, school.currentYear, school.currentMonth, school.currentDay, tab = EVENT_TAB)
        _events.emit(event)
    }

    /** 关闭事件而不选择选项. */
    fun dismissEvent(event: GameEvent) {
        // Removes by id, so dismissing an event that is no longer pending does nothing.
        _pendingEvents.value = _pendingEvents.value.filterNot { it.id == event.id }
    }

    // ==================== 读档与管理器状态 ====================

    /** 一个管理器与它在 School 上保存 JSON 的字段. */
    private class ManagerState(
        val field: String,
        val read: (School) -> String,
        val write: (School, String) -> Unit,
        val restore: (String?) -> Unit,
        val toJson: () -> String,
    )

    // Rebuilt on every call, and each entry pairs a School field key with its read, write, restore
    // and toJson functions. Managers missing from this table, such as the event generator and
    // factions, are never written back through writeManagerStates.
    private fun managerStates(): List<Pair<String, ManagerState>> = listOf(
        ManagerState(SchoolManagerStateKeys.REPUTATION, { it.reputationJson }, { s, j -> s.reputationJson = j }, reputationManager::restore, reputationManager::toJson),
        ManagerState(SchoolManagerStateKeys.ACHIEVEMENT, { it.achievementJson }, { s, j -> s.achievementJson = j }, achievementManager::restore, achievementManager::toJson),
        ManagerState(SchoolManagerStateKeys.MILESTONE, { it.milestoneJson }, { s, j -> s.milestoneJson = j }, milestoneManager::restore, milestoneManager::toJson),
        ManagerState(SchoolManagerStateKeys.TEACHER_DEV, { it.teacherDevJson }, { s, j -> s.teacherDevJson = j }, teacherDevelopmentManager::restore, teacherDevelopmentManager::toJson),
        ManagerState(SchoolManagerStateKeys.CLUB, { it.clubJson }, { s, j -> s.clubJson = j }, clubManager::restore, clubManager::toJson),
        ManagerState(SchoolManagerStateKeys.SCHOLARSHIP, { it.scholarshipJson }, { s, j -> s.scholarshipJson = j }, scholarshipManager::restore, scholarshipManager::toJson),
        ManagerState(SchoolManagerStateKeys.EXPANSION, { it.expansionJson }, { s, j -> s.expansionJson = j }, campusExpansionManager::restore, campusExpansionManager::toJson),
        ManagerState(SchoolManagerStateKeys.GOVERNMENT, { it.governmentJson }, { s, j -> s.governmentJson = j }, governmentInspectionManager::restore, governmentInspectionManager::toJson),
        ManagerState(SchoolManagerStateKeys.PARENT, { it.parentJson }, { s, j -> s.parentJson = j }, parentSatisfactionManager::restore, parentSatisfactionManager::toJson),
        ManagerState(SchoolManagerStateKeys.POLICY, { it.policyJson }, { s, j -> s.policyJson = j }, policyManager::restore, policyManager::toJson),
        ManagerState(SchoolManagerStateKeys.SEASONAL, { it.seasonalJson }, { s, j -> s.seasonalJson = j }, seasonalActivityManager::restore, seasonalActivityManager::toJson),
        ManagerState(SchoolManagerStateKeys.CONFERENCE, { it.conferenceJson }, { s, j -> s.conferenceJson = j }, academicConferenceManager::restore, academicConferenceManager::toJson),
        ManagerState(SchoolManagerStateKeys.CLUB_ACTIVITY, { it.clubActivityJson }, { s, j -> s.clubActivityJson = j }, clubActivityManager::restore, clubActivityManager::toJson),
        ManagerState(SchoolManagerStateKeys.TIMETABLE, { it.timetableJson }, { s, j -> s.timetableJson = j }, timetableManager::restore, timetableManager::toJson),
        ManagerState(SchoolManagerStateKeys.EXAM, { it.examJson }, { s, j -> s.examJson = j }, examManager::restore, examManager::toJson),
        ManagerState(SchoolManagerStateKeys.TEACHING_CONFIG, { it.teachingConfigJson }, { s, j -> s.teachingConfigJson = j }, teachingManager::restore, teachingManager::toJson),
        ManagerState(SchoolManagerStateKeys.FINANCIAL_REPORT, { it.financialReportJson }, { s, j -> s.financialReportJson = j }, financialReportManager::restore, financialReportManager::toJson),
        ManagerState(SchoolManagerStateKeys.PRESSURE, { it.pressureJson }, { s, j -> s.pressureJson = j }, pressureSystemManager::restore, pressureSystemManager::toJson),
        ManagerState(SchoolManagerStateKeys.COMPETITOR, { it.competitorJson }, { s, j -> s.competitorJson = j }, competitorEngine::restore, competitorEngine::toJson),
        ManagerState(SchoolManagerStateKeys.CRISIS, { it.crisisJson }, { s, j -> s.crisisJson = j }, crisisScenarioManager::restore, crisisScenarioManager::toJson),
        ManagerState(SchoolManagerStateKeys.ALUMNI, { it.alumniJson }, { s, j -> s.alumniJson = j }, alumniNetwork::restore, alumniNetwork::toJson),
        ManagerState(SchoolManagerStateKeys.EMPLOYMENT, { it.employmentJson }, { s, j -> s.employmentJson = j }, employmentMarket::restore, employmentMarket::toJson),
        ManagerState(SchoolManagerStateKeys.CLASS_TIER_MAP, { it.classTierMapJson }, { s, j -> s.classTierMapJson = j }, classManager::restoreClassTiers, classManager::classTierToJson),
        ManagerState(SchoolManagerStateKeys.HEAD_TEACHER_MAP, { it.headTeacherMapJson }, { s, j -> s.headTeacherMapJson = j }, classManager::restore, classManager::toJson),
        ManagerState(SchoolManagerStateKeys.SUGGESTION_BOX, { it.suggestionBoxJson }, { s, j -> s.suggestionBoxJson = j }, suggestionBoxManager::restore, suggestionBoxManager::toJson),
        ManagerState(SchoolManagerStateKeys.STUDENT_LIFE, { it.studentLifeJson }, { s, j -> s.studentLifeJson = j }, studentLifeManager::restore, studentLifeManager::toJson),
        ManagerState(SchoolManagerStateKeys.COMMISSION, { it.commissionJson }, { s, j -> s.commissionJson = j }, partnerCommissionManager::restore, partnerCommissionManager::toJson),
    ).map { it.field to it }

    /** 读入当前学校, 按其 JSON 恢复每个管理器并重建班级; 恢复失败的字段记入 managerRestoreFailedFields. */
    suspend fun loadCurrentSchool() {
        val school = schoolRepository.getSchool() ?: return
        // Auto-handle rules come from the settings store, not from the school save.
        autoHandleManager.restore(settingsDataStore.autoHandleConfig.first())
        val failed = mutableSetOf<String>()
        for ((field, state) in managerStates()) {
            try {
                // A blank field is passed as null so the manager starts empty instead of trying to
                // decode it.
                state.restore(state.read(school).ifBlank { null })
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                Log.e("GameEngine", "restore $field failed", e)
                failed += field
                // The failing manager is reset to its empty state, and its key is recorded so its
                // unreadable JSON is never overwritten.
                state.restore(null)
            }
        }
        managerRestoreFailedFields = failed
        // Opens the current month's report with the loaded cash, so records before the next
        // settlement have a period to land in.
        financialReportManager.openMonth(school.currentYear, school.currentMonth, school.cash)
        // 新校的起始声望记作建校, 声望构成从它算起.
        if (reputationManager.state.value.history.isEmpty()) reputationManager.record(school.currentYear, school.currentMonth, ReputationDimension.SOCIAL, school.reputation, "建校")
        // Set only after every manager is restored, so tick's id check triggers a full reload
        // until this point.
        loadedSchoolId = school.id
        _classes.value = rebuildClasses(studentRepository.getActiveStudents())
    }

    /** 存档前把全部管理器的当前状态写进学校. */
    suspend fun saveManagerStates(): School? = schoolRepository.mutateSchool { s ->
        writeManagerStates(s, managerStates().map { it.first })
        // Every field is written except those that failed to restore.
        true
    }

    /** 把管理器的当前状态写回学校 (恢复失败的字段除外). */
    private fun writeManagerStates(school: School, fields: Collection<String>) {
        // Unknown keys are skipped, so a caller's list may name fields that are not in the table.
        val states = managerStates().toMap()
        for (field in fields) {
            // A field that failed on load keeps its stored JSON.
            if (field in managerRestoreFailedFields) continue
            val state = states[field] ?: continue
            state.write(school, state.toJson())
        }
    }

    // ==================== 班级 ====================

    /**
     * 按班级层次表与在读学生重建班级: 班级的年级取其学生的年级, 空班 (新开或学生已毕业) 等待九月招收一年级新生.
     */
    internal suspend fun rebuildClasses(students: List<Student>): List<SchoolClass> {
        val byClass = students.groupBy { it.classId }
        // Classes come from the tier map, so a class with students but no tier entry is left out,
        // and a tier with no students gives an empty class.
        val classes = classManager.classTierMap.map { (id, tier) ->
            val members = byClass[id].orEmpty()
            // Takes the grade most students share, and an empty class defaults to GRADE_1 so
            // enrollment can fill it.
            val grade = members.groupingBy { it.gradeLevel }.eachCount().maxByOrNull { it.value }?.key ?: GradeLevel.GRADE_1
            SchoolClass(id, "", grade, tier, studentCount = members.size)
        }
        // Numbered within each grade in tier-map order, so two first-grade classes get suffixes 1
        // and 2.
        val named = classes.groupBy { it.gradeLevel }.flatMap { (grade, list) ->
            list.mapIndexed { i, c -> c.copy(displayName = "${grade.displayName}${i + 1}班") }
        }
        classManager.applyHeadTeachers(named, teacherRepository.getTeachers())
        // The result follows tier-map order again, because grouping by grade changed the order.
        return classManager.classTierMap.keys.mapNotNull { id -> named.firstOrNull { it.id == id } }
    }

    /** 该校的存档状态是否已载入各管理器. */
    fun isSchoolLoaded(schoolId: String): Boolean = loadedSchoolId == schoolId

    fun notifyClassesChanged() {
        // Makes classesFlow emit the same list again after its classes were changed in place.
        classesRevision.value++
    }

    suspend fun saveHeadTeacherMap() {
        // A map that failed to load is never overwritten.
        if (SchoolManagerStateKeys.HEAD_TEACHER_MAP in managerRestoreFailedFields) return
        schoolRepository.mutateSchool { s ->
            s.headTeacherMapJson = classManager.toJson()
            true
        }
    }

    /** 教师变动后按当前班级与在职教师重排课表并存档. */
    suspend fun refreshTimetablesForTeacherChange() {
        if (SchoolManagerStateKeys.TIMETABLE in managerRestoreFailedFields) return
        timetableManager.setConfiguredPEHours(teachingManager.config.weeklyPEHours)
        // Only working teachers are given to the timetable, so teachers who have left lose their
        // periods.
        timetableManager.regenerateAllTimetables(_classes.value, teacherRepository.getTeachers().filter { it.isWorking })
        schoolRepository.mutateSchool { s ->
            writeManagerStates(s, listOf(SchoolManagerStateKeys.TIMETABLE))
            true
        }
    }

    fun notifyFactionDecision(decision: SchoolDecision) {
        // Only the in-memory faction state changes; writeManagerStates does not save it.
        factionManager.notifyDecision(decision)
    }

    // ==================== 月结算 ====================

    /**
     * 每月初结算本月: 学费与捐赠收入, 教师与校长工资, 租金, 设施维护, 教师发展、班级月费与专项预算.
     */
    private suspend fun runMonthlySettlement(school: School) {
        val level = school.campusLevel
        val year = school.currentYear
        val students = studentRepository.getActiveStudents()
        val teachers = teacherRepository.getTeachers()
        val working = teachers.filter { it.isWorking }
        // Tuition is students times the base monthly fee, scaled by campus level and by the
        // late-game throttle for that level.
        val tuition = students.size * GameBalanceConfig.MONTHLY_TUITION_PER_STUDENT *
            GameBalanceConfig.getTuitionMultiplier(level) * GameBalanceConfig.getLateGameRevenueThrottle(level)
        // Working teachers' salaries are inflated by year, and the principal's salary is added
        // once.
        val salaries = working.sumOf { it.salary } * GameBalanceConfig.getSalaryInflation(year) +
            GameBalanceConfig.getPrincipalMonthlySalary(level)
        val rent = GameBalanceConfig.getMonthlyRent(level) * GameBalanceConfig.getRentInflation(year)
        // Every facility is counted, operational or not, at base maintenance times level.
        val maintenance = school.facilities.sumOf { it.type.baseMaintenance * it.level }
        val development = TeacherDevelopmentMonthlyCommit(working, this, school, teachers.associateBy { it.id })()
        // A development result without an expense amount counts as zero cost.
        val developmentCost = development.expenses ?: 0.0
        // 校友捐赠与就业撮合、竞争对手的月度变化.
        val alumniResult = alumniNetwork.advanceMonth()
        employmentMarket.advanceMonth(school.currentMonth, school.reputation)
        competitorEngine.advanceMonth()
        val factions = factionManager.advanceMonth()
        // 各班月费与校务专项预算; 在建学院本月到期的随之成立.
        val policyResult = policyManager.advanceMonth()
        // 生活设施月维护费以千元计 (基础设施 5 千元, 与一级校区的月租同量级), 折成万元入账.
        val lifeUpkeep = studentLifeManager.advanceMonth(students.size).expenses.sumOf { it.amount } / 10.0
        // Average research of working teachers. Dividing by at least 1 gives 0 when there are no
        // teachers instead of dividing by zero.
        val conferences = academicConferenceManager.advanceMonth(working.sumOf { it.research }.toFloat() / working.size.coerceAtLeast(1))
        // Class tier fees, the special budget and the teaching configuration's monthly cost
        // together make up operating costs.
        val operating = classManager.classTierMap.values.sumOf { it.monthlyCost } + policyResult.specialBudgetCost + teachingManager.effects().monthlyCost
        // 分区施工与维护费, 企业委托到期付酬.
        val expansion = campusExpansionManager.advanceMonth(year, school.currentMonth)
        // Commission payouts and reputation depend on the current reputation.
        val commissions = partnerCommissionManager.advanceMonth(school.reputation)
        // 研究生与留学生学费, 研究生的科研点推进科研链.
        policyManager.graduateSchoolManager.ensureQuota(year, level, policyManager.policies.value.collegeDevelopment.founded)
        // ensureQuota runs first so this month's graduate tuition and research points use the
        // current quota.
        val graduate = policyManager.graduateSchoolManager.advanceMonth()
        // Students are given in descending academic score.
        val intl = policyManager.internationalProgramManager.advanceMonth(school.currentMonth, students.sortedByDescending { it.academicScore })
        val research = policyManager.researchChainManager.advanceMonth(graduate.researchPoints).sumOf { it.reputationGain }
        // Research advances by a month's worth of days, and a notification goes out for each
        // project that finishes.
        researchRepository.advanceResearch(SchoolPolicyManager.DAYS_PER_MONTH).forEach {
            notificationManager.notify("科研完成", "${it.name}研究完成，已解锁", year = year, month = school.currentMonth, day = school.currentDay)
        }
        // 学年之初评定本学年的奖助学金获得者, 名额的奖金按月发放.
        if (school.currentMonth == 9) scholarshipManager.awardAnnual(year, students.map { ScholarshipCandidate(it.id, it.name, it.academicScore, it.backgroundTier == BackgroundTier.POOR) })
        val scholarships = scholarshipManager.payMonth()
        // A positive net adds to cash and a negative net lowers it. Scholarships, lifeUpkeep and
        // zone maintenance are costs, and commissions plus graduate and international tuition are
        // income.
        val net = tuition + alumniResult.donation - salaries - rent - maintenance - developmentCost - operating - scholarships +
            commissions.payout - expansion.maintenanceCost + graduate.tuition + intl.tuition - lifeUpkeep
        // The due test is repeated inside the mutation, so a second settlement attempt for the
        // same month changes nothing.
        val settled = schoolRepository.mutateSchool { s ->
            if (!isMonthlySettlementDue(s.currentYear, s.currentMonth, s.currentDay, s.lastMonthlySettlementYear, s.lastMonthlySettlementMonth)) {
                return@mutateSchool false
            }
            // Cash can go negative here, and gameOverDetector is checked after the settlement is
            // saved.
            s.cash += net
            s.reputation += alumniResult.reputationGain + conferences.sumOf { it.reputationGain } + expansion.reputationGain + commissions.reputationGain + intl.reputationGain + research
            // totalRevenue counts only tuition and donations, not commissions or graduate tuition.
            s.totalRevenue += tuition + alumniResult.donation
            // Stamping the settled month makes the due check false for the rest of this month.
            s.lastMonthlySettlementYear = s.currentYear
            s.lastMonthlySettlementMonth = s.currentMonth
            recordSettlement(s, tuition, alumniResult.donation, salaries, rent, maintenance, developmentCost, operating, policyResult.specialBudgetCost, scholarships,
                commissions.payout, graduate.tuition + intl.tuition, expansion.maintenanceCost, lifeUpkeep)
            // Expenses are found as income minus net, so they also include every cost and income
            // not in the income figure.
            StatisticsManager.record(StatisticsManager.MonthlyStatistics(s.currentYear, s.currentMonth, tuition + alumniResult.donation, tuition + alumniResult.donation - net, students.size))
            // 校长工资进个人账户, 本月操作次数清零.
            s.principalJson = engineJson.encodeToString(principalOf(s).let { it.copy(corruptActsThisMonth = 0, personalFunds = it.personalFunds + GameBalanceConfig.getPrincipalMonthlySalary(level)) })
            // writeManagerStates writes the managers' JSON first, and the development result's
            // pressure and timetable JSON then replace the saved fields when present.
            writeManagerStates(s, MONTHLY_STATE_FIELDS)
            development.pressureJson?.let { s.pressureJson = it }
            development.timetableJson?.let { s.timetableJson = it }
            true
        }
        // Nothing after this runs unless the settlement was written, so loyalty, development and
        // reputation records are not applied twice.
        if (settled == null) return
        // The loyalty change uses the factions' pre-drift values that advanceMonth read.
        applyFactionLoyalty(factions.loyaltyDelta, working)
        applyTeacherDevelopment(development.profileUpdates, development.departureIds, development.value?.completedTrainings.orEmpty())
        // These records come after this settlement's reputation write, and are saved when
        // closeMonthProgress writes the reputation state again.
        reputationManager.record(year, school.currentMonth, ReputationDimension.SOCIAL, alumniResult.reputationGain, "校友反哺")
        reputationManager.record(year, school.currentMonth, ReputationDimension.ACADEMIC, conferences.sumOf { it.reputationGain }, "学术会议")
        reputationManager.record(year, school.currentMonth, ReputationDimension.STUDENT_LIFE, expansion.reputationGain, "分区建设")
        reputationManager.record(year, school.currentMonth, ReputationDimension.SOCIAL, commissions.reputationGain, "企业委托")
        reputationManager.record(year, school.currentMonth, ReputationDimension.SOCIAL, intl.reputationGain, "国际项目")
        reputationManager.record(year, school.currentMonth, ReputationDimension.ACADEMIC, research, "科研链")
        applyMonthlyStudy()
        closeMonthProgress(net)
        // Timetables are rebuilt every February.
        if (school.currentMonth == 2) refreshTimetablesForTeacherChange()
        examManager.examTypeFor(school.currentMonth)?.let { holdExam(school, it) }
        // On game over the school is paused and crisis evaluation is skipped.
        gameOverDetector.checkMonthly()?.let { result ->
            _gameOver.value = result
            pauseGame()
            return
        }
        // Uses the school as saved after settlement and progress rewards.
        evaluateCrisis(schoolRepository.getSchool() ?: return)
        Log.i("GameEngine", "Monthly settlement $year-${school.currentMonth}: tuition=$tuition salaries=$salaries rent=$rent maintenance=$maintenance development=$developmentCost")
    }

    /** 月结之后: 发出月报通知, 判定成就与里程碑并发放奖励 (经费与声望), 记下本月声望与星级. */
    private suspend fun closeMonthProgress(net: Double) {
        val school = schoolRepository.getSchool() ?: return
        val (y, m, d) = Triple(school.currentYear, school.currentMonth, school.currentDay)
        // net is shown with a sign and cash to one decimal place, both in 万.
        notificationManager.notify("${y}年${m}月结算", "本月净收支 %+.1f万，现有资金 %.1f万".format(net, school.cash), NotificationType.FINANCE, y, m, d, tab = REPORT_TAB)
        val graduates = studentRepository.observeGraduatedStudents().first()
        val stats = AchievementStats(
            school.cash, school.reputation, studentRepository.getActiveStudents().size, teacherRepository.getTeachers().count { it.isWorking },
            school.campusLevel, school.totalRevenue, graduates.size, graduates.maxOfOrNull { it.gaoKaoScore } ?: 0f, y - school.gameYearOrigin,
        )
        val achievements = achievementManager.checkAchievements(stats)
        val milestones = milestoneManager.check(y, m, graduates.size)
        // An achievement's reward becomes both its cash and its reputation: a reward of 10 gives
        // 10万 and 10 points.
        val rewards = achievements.map { Triple(it.displayName, it.reward.toDouble(), it.reward) } +
            milestones.map { Triple(it.displayName, it.cashReward, it.reputationReward) }
        rewards.forEach { (name, cash, rep) ->
            notificationManager.notify("达成：$name", "奖励经费${cash}万、声望$rep", NotificationType.ACHIEVEMENT, y, m, d, tab = ACHIEVEMENT_TAB)
            reputationManager.record(y, m, ReputationDimension.SOCIAL, rep, "达成$name")
            financialReportManager.recordIncome(IncomeCategory.OTHER_INCOME, cash, "达成$name")
        }
        // All rewards go in one mutation, the star rating is recomputed from the new reputation,
        // and the reputation month is closed.
        schoolRepository.mutateSchool { s ->
            s.cash += rewards.sumOf { it.second }
            s.reputation += rewards.sumOf { it.third }
            s.starRating = reputationManager.starRating(s.reputation)
            reputationManager.closeMonth(s.reputation)
            writeManagerStates(s, PROGRESS_STATE_FIELDS + SchoolManagerStateKeys.FINANCIAL_REPORT)
            true
        }
    }

    /** 结算本月到期的竞赛报名: 奖金与声望记入学校, 竞赛状态随校务政策存档. */
    internal suspend fun settleCompetitions(school: School) {
        // With no results nothing is saved and the finance record is untouched.
        val results = policyManager.competitionManager.settleRegistrations(school.currentYear, school.currentMonth)
        if (results.isEmpty()) return
        schoolRepository.mutateSchool { s ->
            s.cash += results.sumOf { it.cashPrize }
            s.reputation += results.sumOf { it.reputationGain }
            reputationManager.record(s.currentYear, s.currentMonth, ReputationDimension.ACADEMIC, results.sumOf { it.reputationGain }, "竞赛获奖")
            financialReportManager.recordIncome(IncomeCategory.OTHER_INCOME, results.sumOf { it.cashPrize }, "竞赛奖金")
            writeManagerStates(s, listOf(SchoolManagerStateKeys.FINANCIAL_REPORT))
            // The competition state lives inside the policy manager, so the whole policy JSON is
            // saved.
            s.policyJson = policyManager.toJson()
            true
        }
    }

    /** 把本月结算记入财务报表 (本月账期在月初已由 openMonth 开启). */
    private fun recordSettlement(
        school: School, tuition: Double, donation: Double, salaries: Double, rent: Double, maintenance: Double,
        development: Double, operating: Double, specialBudget: Double, scholarships: Double,
        commission: Double, otherTuition: Double, zoneMaintenance: Double, lifeUpkeep: Double,
    ) {
        // When the report failed to load, nothing is recorded in it.
        if (SchoolManagerStateKeys.FINANCIAL_REPORT in managerRestoreFailedFields) return
        with(financialReportManager) {
            recordIncome(IncomeCategory.TUITION, tuition, "月度学费")
            recordIncome(IncomeCategory.DONATION, donation, "校友捐赠")
            recordIncome(IncomeCategory.TUITION, otherTuition, "研究生与留学生学费")
            recordIncome(IncomeCategory.OTHER_INCOME, commission, "企业委托")
            recordExpense(ExpenseCategory.TEACHER_SALARY, salaries, "教职工与校长工资")
            recordExpense(ExpenseCategory.RENT, rent, "校舍租金")
            recordExpense(ExpenseCategory.MAINTENANCE, maintenance, "设施维护")
            recordExpense(ExpenseCategory.MAINTENANCE, zoneMaintenance, "分区维护")
            recordExpense(ExpenseCategory.MAINTENANCE, lifeUpkeep, "生活设施维护")
            recordExpense(ExpenseCategory.OTHER_EXPENSE, development, "教师发展")
            recordExpense(ExpenseCategory.POLICY, specialBudget, "校务专项预算")
            // operating already includes the special budget, so it is taken out here: operating 10
            // with a budget of 3 records 7 as class fees.
            recordExpense(ExpenseCategory.OTHER_EXPENSE, operating - specialBudget, "班级月费")
            // 政策开支的本年预算: 治理页专项预算的月额 × 12.
            setBudget(ExpenseCategory.POLICY, specialBudget * 12)
            recordExpense(ExpenseCategory.STUDENT_WELFARE, scholarships, "奖助学金")
        }
    }

    // ==================== 九月招生 ====================

    /** 按声望算出的本年报名人数. */
    internal fun enrollmentDemand(school: School): Int =
        (GameBalanceConfig.ENROLLMENT_BASE_MULTIPLIER *
            (1.0 + school.reputation * 1000.0 / GameBalanceConfig.ENROLLMENT_REPUTATION_DIVISOR)
                .pow(GameBalanceConfig.ENROLLMENT_HEAT_DECAY_POWER) * (1 + scholarshipManager.enrollmentBonus())).toInt()

    /** 九月一日招收新生, 每名新生编入当前人数最少且有空位的一年级班. */
    internal suspend fun runEnrollment(school: School): EnrollmentCommitResult {
        val active = studentRepository.getActiveStudents()
        // Any current-year first-grader means this year's enrollment is already saved. This also
        // guards against repeats after a restart, when enrollmentCheckedYear is back to 0.
        if (active.any { it.gradeLevel == GradeLevel.GRADE_1 && it.enrollYear == school.currentYear }) {
            return EnrollmentCommitResult.ALREADY_COMMITTED
        }
        // Saved so the tier map can be rolled back, including any class opened below, if the
        // commit does not go through.
        val previousTiers = classManager.classTierToJson()
        // 没有可招新生的班时先开一个通识教学班.
        if (rebuildClasses(active).none { it.gradeLevel == GradeLevel.GRADE_1 && it.studentCount < it.capacity }) {
            // The new class gets a random id and the NORMAL tier. Being empty, it is rebuilt as
            // first grade.
            classManager.setClassTier(UUID.randomUUID().toString(), ClassTier.NORMAL)
        }
        // Rebuilt again so the new class is among the targets.
        val classes = rebuildClasses(active)
        // 校务政策: 招生规模与生源质量的倍率, 报考大类计划 (按点数轮流分配), 预留给新生的宿舍床位.
        val policies = policyManager.policies.value
        val effects = policyManager.getPolicyEffects()
        // Each track is repeated by its weight, so weights 2 and 1 give [A, A, B] and newcomers
        // cycle A, A, B, A.
        val tracks = AdmissionTrack.entries.flatMap { t -> List(policies.admissionTrackPlan.weightOf(t)) { t } }
        val beds = FacilityCapacity.totalBeds(school.facilities)
        // Housed newcomers are the free beds or the reserved beds, whichever is larger, and
        // reserved beds are capped at the total: 100 beds, 90 students and 20 reserved gives 20.
        val housed = maxOf(beds - active.size, policies.reservedDormBeds.coerceAtMost(beds))
        val newcomers = mutableListOf<Student>()
        // The loop runs demand times the policy multiplier, truncated, and ends early once every
        // first-grade class is full.
        for (i in 0 until (enrollmentDemand(school) * effects.enrollmentMultiplier).toInt()) {
            // Chooses the first class after sorting by the comparator, among first-grade classes
            // with room.
            val target = classes
                .filter { it.gradeLevel == GradeLevel.GRADE_1 && it.studentCount < it.capacity }
                .sortedWith(SchoolClassStudentCountAscending())
                .firstOrNull() ?: break
            // With no weighted tracks, newcomers get an empty course id.
            val courseId = if (tracks.isEmpty()) "" else UniversityAcademicCatalog.trackCourseId(tracks[i % tracks.size])
            newcomers += newStudent(school, target.id, effects.qualityMultiplier, courseId).also {
                // 没分到床位的新生住校外, 宿舍满意度低.
                if (i >= housed) it.dormSatisfaction = UNHOUSED_DORM_SATISFACTION
            }
            // The count goes up right away so the next newcomer sees the seat as taken.
            target.studentCount++
        }
        val result = EnrollmentCommit(this, newcomers, classManager.classTierToJson(), school, classes)()
        if (result != EnrollmentCommitResult.COMMITTED) {
            // On any result other than COMMITTED the tier map goes back to its state before this
            // call.
            classManager.restoreClassTiers(previousTiers)
        } else {
            val byTrack = EnrollmentTrackGrouping(newcomers).eachCount().entries.joinToString("、") { "${it.key}${it.value}人" }
            notificationManager.notify("九月招生", "本年招收新生${newcomers.size}人：$byTrack", year = school.currentYear, month = school.currentMonth, day = school.currentDay, tab = STUDENT_TAB)
            // Timetables are rebuilt so the new classes get periods.
            refreshTimetablesForTeacherChange()
        }
        return result
    }

    /** 一名新生; [quality] 是校务政策的生源质量倍率, [courseId] 带着报考大类. */
    internal fun newStudent(school: School, classId: String, quality: Float = 1f, courseId: String = ""): Student {
        // A uniform whole number from 30 to 80, times quality, capped at 100: quality 1.5 turns 80
        // into 100, not 120.
        fun roll() = (Random.nextInt(30, 81) * quality).coerceAtMost(100f)
        // One surname plus one or two given-name characters, chosen at random.
        return Student(
            name = SURNAMES.random() + GIVEN_NAMES.random() + (if (Random.nextBoolean()) GIVEN_NAMES.random() else ""),
            courseId = courseId,
            schoolId = school.id,
            classId = classId,
            gradeLevel = GradeLevel.GRADE_1,
            attributes = StudentAttributes(roll(), roll(), roll(), roll(), roll()),
            backgroundTier = BackgroundTier.entries.random(),
            talent = roll(),
            motivation = roll(),
            traits = StudentTraitAssigner.assignTraits(),
            status = StudentStatus.ENROLLED,
            enrollYear = school.currentYear,
            enrollMonth = school.currentMonth,
        )
    }

    /** 每月学习: 在读学生的学期掌握度按天资与动力、教学配置和生源质量倍率增长, 经学生仓库存档. */
    private suspend fun applyMonthlyStudy() {
        val learning = teachingManager.effects().learningMultiplier * policyManager.getPolicyEffects().qualityMultiplier
        val students = studentRepository.getActiveStudents().map {
            // Gain is 3 × learning × (talent + motivation) / 100. With learning 1, talent 60 and
            // motivation 40 that is +3, and the result is clamped to 0-100.
            it.copy(semesterMastery = (it.semesterMastery + STUDY_GAIN_PER_MONTH * learning * (it.talent + it.motivation) / 100f).coerceIn(0f, 100f))
        }
        // With no students, nothing is saved.
        if (students.isNotEmpty()) studentRepository.updateStudyProgress(students)
    }

    /** 每个游戏日: 在建设施的剩余工期减一天, 竣工时发通知. */
    private suspend fun advanceConstruction(school: School) {
        // Skips the mutation on days when nothing is being built.
        if (school.facilities.none { it.constructionDaysLeft > 0 }) return
        val finished = mutableListOf<String>()
        schoolRepository.mutateSchool { s ->
            s.facilities.forEachIndexed { i, f ->
                if (f.constructionDaysLeft > 0) {
                    // A facility with 1 day left finishes today, because the decrement takes it to
                    // 0.
                    if (f.constructionDaysLeft == 1) finished += f.type.displayName
                    s.facilities[i] = f.copy(constructionDaysLeft = f.constructionDaysLeft - 1)
                }
            }
            true
        } ?: return
        if (finished.isNotEmpty()) {
            notificationManager.notify("竣工", "${finished.joinToString("、")}竣工", year = school.currentYear, month = school.currentMonth, day = school.currentDay, tab = CAMPUS_TAB)
        }
    }

    // ==================== 六月高考、毕业与学年结束 ====================

    private suspend fun runGraduationAndYearEnd(school: School) {
        // The exam marks graduates first, so projectGraduates finds them and the year-end step
        // sees only the students still enrolled.
        conductGaoKao(school)
        projectGraduates()
        runYearEndTransitions(schoolRepository.getSchool() ?: return)
    }

    /** 到期的三年级学生参加高考, 按成绩录取并标记毕业. */
    internal suspend fun conductGaoKao(school: School): List<Student> {
        val due = studentRepository.getActiveStudents().filter {
            // Only students whose graduation is due for this year and month take the exam.
            isStudentGraduationDue(it.gradeLevel, it.enrollYear, school.currentYear, school.currentMonth)
        }
        if (due.isEmpty()) return emptyList()
        val graded = due.map { student ->
            val score = gaoKaoScoreOf(student)
            // A score below 300 gives no tier and no university.
            val tier = universityTierFor(score)
            student.copy(
                gaoKaoScore = score,
                universityTier = tier,
                admittedUniversity = tier?.let { UNIVERSITY_NAMES.getValue(it).random() },
                status = StudentStatus.GRADUATED,
                graduateYear = school.currentYear,
                graduateMonth = school.currentMonth,
            )
        }.sortedWith(StudentGaoKaoDescending())
        // Graduates go to the commit in descending score order.
        GraduationCandidateCommit(this, graded)()
        return graded
    }

    private fun gaoKaoScoreOf(student: Student): Float {
        // 学业分未设时看学期掌握度, 两者都没有时按天资估计.
        val mastery = when {
            // Academic score takes precedence, then semester mastery, and only if both are 0 is an
            // estimate made from attributes.
            student.academicScore > 0f -> student.academicScore
            student.semesterMastery > 0f -> student.semesterMastery
            else -> student.attributes.intelligence * 0.5f + student.talent * 0.3f + student.motivation * 0.2f
        }
        val base = mastery * 0.5f + student.attributes.intelligence * 0.3f + student.motivation * 0.2f
        // With academic score 80, intelligence 70 and motivation 60, base = 40 + 21 + 12 = 73,
        // which gives 547.5 on 750, then ±30 of noise, clamped to 0-750.
        return (base / 100f * GAOKAO_FULL_MARKS + Random.nextInt(-30, 31)).coerceIn(0f, GAOKAO_FULL_MARKS)
    }

    private fun universityTierFor(score: Float): UniversityTier? = when {
        // Lower bounds are inclusive, so 547.5 is KEY and exactly 600 is TOP.
        score >= 600f -> UniversityTier.TOP
        score >= 500f -> UniversityTier.KEY
        score >= 400f -> UniversityTier.REGULAR
        score >= 300f -> UniversityTier.VOCATIONAL
        else -> null
    }

    /** 为尚未登记的毕业生登记校友、发放升学奖励, 并撤掉已无学生的三年级班. */
    internal suspend fun projectGraduates(): Boolean {
        val school = schoolRepository.getSchool() ?: return false
        // Only graduates whose projection state is still 0 are handled, so repeated calls do not
        // register anyone twice.
        val graduates = studentRepository.observeGraduatedStudents().first().filter { it.graduationProjectionState == 0 }
        if (graduates.isEmpty()) return false
        // Two TOP and one KEY graduate give 12.0 cash and 48 reputation. Each unplaced graduate
        // costs 1 reputation.
        val cashBonus = graduates.sumOf { tierBonus(it.universityTier) }
        val reputationDelta = graduates.sumOf { tierReputation(it.universityTier) }
        val infos = graduates.map {
            GraduateInfo(it.id, it.name, it.graduateYear ?: school.currentYear, it.gaoKaoScore, it.universityTier?.displayName ?: "未录取", it.admittedUniversity)
        }
        // Both registries are updated in memory first so that their JSON can go into the same
        // commit.
        alumniNetwork.registerGraduates(infos)
        employmentMarket.registerGraduates(infos)
        // Planned after graduation, so classes whose students have all graduated drop to empty.
        val plannedClasses = rebuildClasses(studentRepository.getActiveStudents())
        val commit = GraduationProjectionCommit(
            studentIds = graduates.map { it.id },
            cashBonus = cashBonus,
            reputationDelta = reputationDelta,
            expectedLastSaveTime = school.lastSaveTime,
            alumniJson = alumniNetwork.toJson(),
            employmentJson = employmentMarket.toJson(),
            pressureJson = school.pressureJson,
            timetableJson = school.timetableJson,
            headTeacherMapJson = classManager.toJson(),
            classTierMapJson = classManager.classTierToJson(),
        )
        val projectionCommitted = Ref.BooleanRef()
        GraduationProjectionCommitter(this, commit, plannedClasses, projectionCommitted)(engineScope)
        // If the commit did not go through, no reputation, income or notice is recorded, and the
        // graduates stay at projection state 0 for a later retry.
        if (!projectionCommitted.element) return false
        // Unplaced graduates are left out of the per-tier counts, though they are counted in the
        // total.
        val tiers = StudentUniversityTierGrouping(graduates.filter { it.universityTier != null }).eachCount()
        reputationManager.record(school.currentYear, school.currentMonth, ReputationDimension.ACADEMIC, reputationDelta, "毕业生升学")
        financialReportManager.recordIncome(IncomeCategory.OTHER_INCOME, cashBonus, "毕业生升学奖励")
        notificationManager.notify(
            "${school.currentYear}届毕业",
            "毕业${graduates.size}人: " + tiers.entries.joinToString("、") { "${it.key}${it.value}人" },
            year = school.currentYear, month = school.currentMonth, day = school.currentDay,
        )
        if (cashBonus > 0) _pendingBonus.emit(cashBonus)
        return true
    }

    private fun tierBonus(tier: UniversityTier?): Double = when (tier) {
        UniversityTier.TOP -> 5.0
        UniversityTier.KEY -> 2.0
        UniversityTier.REGULAR -> 0.5
        UniversityTier.VOCATIONAL -> 0.1
        null -> 0.0
    }

    private fun tierReputation(tier: UniversityTier?): Long = when (tier) {
        UniversityTier.TOP -> 20L
        UniversityTier.KEY -> 8L
        UniversityTier.REGULAR -> 2L
        UniversityTier.VOCATIONAL -> 0L
        null -> -1L
    }

    /** 读档时补登记以往漏登的毕业生. */
    suspend fun retroactivelyRegisterGraduates() {
        projectGraduates()
    }

    /** 学年结束: 一、二年级整班升级. */
    internal suspend fun runYearEndTransitions(school: School): Boolean {
        val active = studentRepository.getActiveStudents()
        // Students in a grade with no next grade are left out, so the final grade is never
        // promoted.
        val transitions = active
            .filter { it.gradeLevel.next() != null }
            .groupBy { it.gradeLevel to it.classId }
            .map { (key, students) ->
                StudentYearEndTransition(students.map { it.id }, key.first, key.first.next(), key.second)
            }
        // The repository receives the transitions together with the current tier map.
        val committed = studentRepository.commitYearEndTransitions(school.currentYear, transitions, classManager.classTierToJson())
        if (committed) {
            // Classes are rebuilt only after a successful commit, so each class takes its
            // students' new grade.
            _classes.value = rebuildClasses(studentRepository.getActiveStudents())
            val promoted = transitions.flatMap { t -> t.studentIds.map { t.newGrade?.displayName ?: t.expectedGrade.displayName } }
            // Counts students by their new grade's name for the notice, and no notice goes out
            // when nobody was promoted.
            val counts = YearEndStringGroupingFirst(promoted).eachCount()
            if (counts.isNotEmpty()) {
                notificationManager.notify(
                    "${school.currentYear}学年结束",
                    "升入" + counts.entries.joinToString("、") { "${it.key}${it.value}人" },
                    year = school.currentYear, month = school.currentMonth, day = school.currentDay,
                )
            }
        }
        return committed
    }

    // ==================== 教师发展 ====================

    /** 教师职称对应的教师等级. */
    fun teacherTitleToLevel(title: TeacherTitle?): TeacherLevel = when (title) {
        // With no title, or a probation or junior title, the level is C.
        null, TeacherTitle.PROBATION, TeacherTitle.JUNIOR -> TeacherLevel.C
        TeacherTitle.INTERMEDIATE -> TeacherLevel.B
        TeacherTitle.SENIOR -> TeacherLevel.A
        TeacherTitle.MASTER, TeacherTitle.DISTINGUISHED -> TeacherLevel.S
    }

    /** 任课教师与班主任以教学为主. */
    fun isPrimarilyTeaching(teacher: Teacher): Boolean =
        teacher.role == TeacherRole.SUBJECT_TEACHER || teacher.role == TeacherRole.HEAD_TEACHER

    suspend fun evaluateTeacherDevelopment(teacherId: String): EvaluationResult {
        val commit = EvaluateTeacherDevelopmentCommit(this, teacherId)()
        // Saved before the result is checked, so a failed evaluation still writes any state that
        // was persisted, and then throws.
        persistTeacherDevelopment(commit)
        return commit.value ?: error("教师不在职或没有发展档案")
    }

    suspend fun promoteTeacherDevelopment(teacherId: String): PromotionResult {
        val commit = TeacherPromotionCommitter(this, teacherId)()
        persistTeacherDevelopment(commit)
        // A commit without a value reports NOT_FOUND.
        return commit.value ?: PromotionResult.NOT_FOUND
    }

    suspend fun startTeacherTraining(teacherId: String, program: TrainingProgram): ManagedOperationResult {
        val commit = TeacherTrainingCommitter(this, teacherId, program)()
        persistTeacherDevelopment(commit)
        return commit.value ?: ManagedOperationResult(false, "培训未能安排")
    }

    private suspend fun persistTeacherDevelopment(commit: TeacherDevelopmentCommit<*>) {
        // Nothing is written unless the commit persisted something.
        if (!commit.persisted) return
        schoolRepository.mutateSchool { s ->
            writeManagerStates(s, listOf(SchoolManagerStateKeys.TEACHER_DEV))
            true
        }
        // No departures and no training gains are applied on this path, because the trained list
        // is empty.
        applyTeacherDevelopment(commit.profileUpdates, emptyList())
    }

    /** 派系的不满或拥护按月改变在职教师的忠诚度. */
    private suspend fun applyFactionLoyalty(delta: Int, working: List<Teacher>) {
        // A zero change skips all teacher reads and writes.
        if (delta == 0) return
        for (t in working) {
            // Each teacher is read again from the repository, so the update uses current values,
            // and teachers who can no longer be found are skipped.
            val teacher = teacherRepository.getTeacherById(t.id) ?: continue
            // For example, two factions in unrest give -4, so loyalty 3 becomes 0.
            teacher.loyalty = (teacher.loyalty + delta).coerceIn(0, 100)
            teacherRepository.updateTeacher(teacher)
        }
    }

    /** 把职称与结业培训的技能提升写回教师记录 (其余技能不动), 离职的教师停止任教. */
    private suspend fun applyTeacherDevelopment(updates: List<TeacherDevelopmentProfileUpdate>, departureIds: List<String>, trained: List<ActiveTraining> = emptyList()) {
        for (update in updates) {
            val teacher = teacherRepository.getTeacherById(update.teacherId) ?: continue
            teacher.level = update.level
            // Each finished program's boost is truncated before summing, so boosts of 5.0 and 3.7
            // add 8.
            val gain = trained.filter { it.teacherId == update.teacherId }.sumOf { it.program.skillBoost.toInt() }
            // The gain goes to teaching for teaching profiles and to management otherwise, capped
            // at 100.
            if (update.isTeaching) teacher.teaching = (teacher.teaching + gain).coerceAtMost(100) else teacher.management = (teacher.management + gain).coerceAtMost(100)
            teacherRepository.updateTeacher(teacher)
        }
        for (id in departureIds) {
            val teacher = teacherRepository.getTeacherById(id) ?: continue
            // Marked as not working rather than deleted, so the record remains.
            teacher.isWorking = false
            teacherRepository.updateTeacher(teacher)
        }
    }

    // ==================== 校长 ====================

    /** 校长的个人操作作用于学校 (如挪用资金), 在一个事务内写回. */
    suspend fun applyPrincipalUpdate(value: Double, principal: Principal): School? {
        // The stamp is captured before the mutation and passed into the update.
        val stamp = loopWatchdogStamp
        return schoolRepository.mutateSchool { ApplySchoolUpdateToSchool(value, stamp, this, principal)(it) == true }
    }

    /** 自开局起的游戏日序号 (每月按 30 天计). */
    fun gameDayOf(school: School): Int =
        (school.currentYear - school.gameYearOrigin) * 360 + (school.currentMonth - 1) * 30 + school.currentDay

    /** 校长的违规行为被发现后 DISCIPLINE_DAYS 天内停职审查. */
    private fun isUnderDiscipline(school: School): Boolean {
        // Day numbers run 360 per year from the origin: origin year, month 3, day 10 is day 70.
        val today = gameDayOf(school)
        // An act found on day 70 keeps the principal under discipline through day 99, because 100
        // - 70 = 30 is no longer below 30.
        return principalOf(school).corruptActs.any { it.isDiscovered && today - it.gameDay < DISCIPLINE_DAYS }
    }

    // A blank or undecodable record gives a fresh Principal carrying only the school's principal
    // name.
    internal fun principalOf(school: School): Principal =
        if (school.principalJson.isBlank()) Principal(name = school.principalName)
        else runCatching { engineJson.decodeFromString<Principal>(school.principalJson) }.getOrElse { Principal(name = school.principalName) }

    companion object {
        /**
         * Milliseconds per game day at speed 1.
         */
        private const val BASE_DAY_MILLIS = 1000f
        private const val MIN_SPEED = 0.1f
        private const val WATCHDOG_INTERVAL_MILLIS = 5000L
        /**
         * The number of game days without a tick before the loop counts as stalled.
         */
        private const val STALL_DAYS = 5L
        /**
         * Full marks in the exam score, which is clamped to this value.
         */
        private const val GAOKAO_FULL_MARKS = 750f
        /**
         * Game days a discovered act keeps the principal under discipline.
         */
        private const val DISCIPLINE_DAYS = 30
        private const val STUDY_GAIN_PER_MONTH = 3f
        /**
         * Dorm satisfaction given to newcomers who did not get a bed.
         */
        private const val UNHOUSED_DORM_SATISFACTION = 40f
        /** 食堂爆满时"临时加开 2 个窗口". */
        private const val CRISIS_EXTRA_WINDOWS = 2

        /**
         * Tab indices passed with notifications.
         */
        private const val CAMPUS_TAB = 0
        private const val STUDENT_TAB = 8
        private const val ACHIEVEMENT_TAB = 10
        private const val REPORT_TAB = 11
        private const val EVENT_TAB = 13
        /**
         * Saved after the month's rewards, together with the financial report.
         */
        private val PROGRESS_STATE_FIELDS = listOf(SchoolManagerStateKeys.REPUTATION, SchoolManagerStateKeys.ACHIEVEMENT, SchoolManagerStateKeys.MILESTONE)

        /** 月结算会改动并写回的管理器状态. */
        private val MONTHLY_STATE_FIELDS = listOf(
            SchoolManagerStateKeys.TEACHER_DEV, SchoolManagerStateKeys.FINANCIAL_REPORT, SchoolManagerStateKeys.ALUMNI,
            SchoolManagerStateKeys.EMPLOYMENT, SchoolManagerStateKeys.COMPETITOR, SchoolManagerStateKeys.POLICY,
            SchoolManagerStateKeys.STUDENT_LIFE, SchoolManagerStateKeys.CONFERENCE, SchoolManagerStateKeys.EXPANSION, SchoolManagerStateKeys.COMMISSION,
            SchoolManagerStateKeys.SCHOLARSHIP,
        )

        /**
         * Shared by every Principal encode and decode, and it skips unknown keys.
         */
        private val engineJson = Json { ignoreUnknownKeys = true }

        private val SURNAMES = listOf("王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴", "徐", "孙", "胡", "朱", "高", "林", "何", "郭", "马", "罗")
        private val GIVEN_NAMES = listOf("伟", "芳", "娜", "敏", "静", "丽", "强", "磊", "军", "洋", "勇", "艳", "杰", "娟", "涛", "明", "超", "秀", "霞", "平", "刚", "桂", "华", "建", "文", "志", "红", "玉", "晨", "宇")
        /**
         * Names are picked at random within each tier, and graduates with no tier are looked up in
         * none of these lists.
         */
        private val UNIVERSITY_NAMES = mapOf(
            UniversityTier.TOP to listOf("清华大学", "北京大学", "复旦大学", "浙江大学"),
            UniversityTier.KEY to listOf("南京大学", "武汉大学", "中山大学", "四川大学"),
            UniversityTier.REGULAR to listOf("省师范大学", "市理工学院", "省财经大学"),
            UniversityTier.VOCATIONAL to listOf("市职业技术学院", "省交通职业学院"),
        )

        /** 校长挪用等操作对学校的影响: 按数额从学校账上划走资金并写回校长记录. */
        fun applySchoolUpdate(value: Double, id: Long, engine: GameEngine, principal: Principal, school: School): Any? {
            // Cash can go below zero here.
            school.cash -= value
            engine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, value, "校长动用学校资金")
            // The expense is saved right away unless the report failed to load.
            engine.writeManagerStates(school, listOf(SchoolManagerStateKeys.FINANCIAL_REPORT))
            // The given principal replaces the stored record.
            school.principalJson = engineJson.encodeToString(principal)
            return true
        }

        /** 带名称的成对效果: first 为资金变化, second 为声望变化. */
        fun applySchoolPairUpdate(value: Double, engine: GameEngine, name: String, pair: Pair<*, *>, school: School): Any? {
            // A value that is not a Number counts as 0.
            val cashDelta = (pair.first as? Number)?.toDouble() ?: 0.0
            val reputationDelta = (pair.second as? Number)?.toLong() ?: 0L
            school.cash += cashDelta * value
            // Both parts scale by value and reputation is floored at 0: pair (2, -5) with value 3
            // gives +6 cash and -15 reputation, floored at 0.
            school.reputation = (school.reputation + (reputationDelta * value).toLong()).coerceAtLeast(0L)
            return true
        }

        /**
         * Passes factor as the amount taken from cash and stamp as the id.
         */
        fun applyPrincipalToSchool(factor: Double, stamp: Long, engine: GameEngine, principal: Principal, school: School): Any? =
            applySchoolUpdate(factor, stamp, engine, principal, school)
    }
}
