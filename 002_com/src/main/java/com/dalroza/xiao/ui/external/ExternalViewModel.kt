/*
 * Holds two independent states. competitionUi is rebuilt from the school, policy, alumni and
 * graduate flows plus the competition manager's snapshot, and register charges entry fees inside a
 * school mutation. state is driven by rounds: each new game day triggers playRound, which sends
 * one tablet recording through lanes A and B and times the recognize, translate and speak steps.
 * playRound then reads the muscle sensor, appends a RoundRecord, and republishes history,
 * statistics and lane rows from records under roundMutex.
 */
package com.dalroza.xiao.ui.external

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.competition.CompetitionEntry
import com.dalroza.xiao.domain.competition.CompetitionOffer
import com.dalroza.xiao.domain.competition.CompetitionRegistration
import com.dalroza.xiao.domain.competition.CompetitionTier
import com.dalroza.xiao.domain.competitor.CompetitorEngine
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.speech.ContestTablet
import com.dalroza.xiao.speech.MuscleSensorDevice
import com.dalroza.xiao.speech.SpeechRecognizer
import com.dalroza.xiao.speech.SpeechSynthesizer
import com.dalroza.xiao.speech.Translator
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject

/**
 * 外联：赛事报名与校友摘要，以及平板上送的 A/B 赛道轮次（ASR → MT → TTS 计时、肌电传感、会话统计）。
 */
@HiltViewModel
class ExternalViewModel @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val policyManager: SchoolPolicyManager,
    private val competitorEngine: CompetitorEngine,
    private val gameEngine: GameEngine,
    private val audioManager: AudioManager,
    private val studentRepository: StudentRepository,
    private val alumniNetwork: AlumniNetwork
) : ViewModel() {

    /**
     * Holds one lane's timings in milliseconds; runLane leaves intent empty, and playRound fills
     * it in for lane A.
     */
    data class RoundResult(
        val recognizedText: String, val intent: String, val totalMs: Double,
        val asrMs: Double, val mtMs: Double, val ttsMs: Double
    )

    data class RoundSummary(val round: Int, val avgMs: Double)

    /**
     * All values are averages over every recorded round. deltaMs is B minus A, so a positive value
     * means lane B was slower. ftPct is the share of rounds whose wall-clock time stayed within
     * THRESHOLD_MS, and fpPct is the share where the sensor fired but no intent was found.
     */
    data class SessionStats(
        val avgMs: Double, val aMs: Double, val bMs: Double, val deltaMs: Double,
        val ftPct: Double, val fpPct: Double
    )

    data class Lane(val name: String, val status: String, val totalMs: Double)

    data class UiState(
        val lastResult: RoundResult? = null,
        val history: List<RoundSummary> = emptyList(),
        val stats: SessionStats? = null,
        val lanes: List<Lane> = emptyList(),
        val parallelLanes: Boolean = false,
        val muscleLevel: Float = 0f
    )

    data class AlumniDigest(
        val total: Int = 0, val networkLevel: Int = 1, val avgSatisfaction: Double = 0.0,
        val notable: List<String> = emptyList()
    )

    data class CompetitionUiState(
        val message: String? = null,
        val catalog: List<CompetitionOffer> = emptyList(),
        val active: List<CompetitionRegistration> = emptyList(),
        val lastSummary: String = "",
        val alumniDigest: AlumniDigest = AlumniDigest()
    )

    /** 一轮的原始记录：两条赛道的用时、整轮墙钟用时、肌电是否触发、意图是否识别。 */
    private data class RoundRecord(val aMs: Double, val bMs: Double, val totalMs: Double, val muscleFired: Boolean, val understood: Boolean)

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    private val _competitionUi = MutableStateFlow(CompetitionUiState())
    val competitionUi: StateFlow<CompetitionUiState> = _competitionUi.asStateFlow()

    /**
     * Grows by one entry per round and is only touched under roundMutex.
     */
    private val records = mutableListOf<RoundRecord>()
    private val roundMutex = Mutex()

    init {
        viewModelScope.launch {
            // An emission from any of the four flows rebuilds the catalog, active list, summary
            // and alumni digest, reading the manager snapshot at that moment. The collector
            // restores whatever message is current when it stores the result, so a message set in
            // the meantime survives.
            combine(
                schoolRepository.getSchoolFlow(), policyManager.policies, alumniNetwork.alumni,
                studentRepository.observeGraduatedStudents()
            ) { school, policies, alumni, graduates ->
                val manager = policyManager.competitionManager
                val ranked = alumni.sortedByDescending { it.gaoKaoScore }
                // networkLevel rises by one per ALUMNI_PER_LEVEL alumni, so 45 alumni give 1 + 45
                // / 20 = 3. avgSatisfaction averages graduated students, not alumni, and is 0.0
                // when there are none. notable lists the top NOTABLE_COUNT alumni by gaoKaoScore,
                // using tierName when university is null.
                _competitionUi.value.copy(
                    catalog = manager.getOffers(school?.campusLevel ?: 1, policies.collegeDevelopment.founded),
                    active = manager.snapshotState().registrations,
                    lastSummary = manager.snapshotState().lastResultSummary,
                    alumniDigest = AlumniDigest(
                        total = alumni.size,
                        networkLevel = 1 + alumni.size / ALUMNI_PER_LEVEL,
                        avgSatisfaction = if (graduates.isEmpty()) 0.0 else graduates.sumOf { it.satisfaction.toDouble() } / graduates.size,
                        notable = ranked.take(NOTABLE_COUNT).map { "${it.name}（${it.university ?: it.tierName}，${it.careerLevel.displayName}）" }
                    )
                )
            }.collect { _competitionUi.value = it.copy(message = _competitionUi.value.message) }
        }
        // 游戏每过一天，平板上送一轮；跟不上时只跑最新的一天。
        viewModelScope.launch {
            // drop(1) skips the day that is already current when collection starts, so only later
            // days play a round.
            schoolRepository.getSchoolFlow().map { it?.currentDay }.filterNotNull().distinctUntilChanged().drop(1)
                .conflate().collect { playRound() }
        }
    }

    fun setParallelLanes(enabled: Boolean) {
        // The flag is read once at the start of each round, so a change takes effect on the next
        // round.
        _state.value = _state.value.copy(parallelLanes = enabled)
    }

    fun consumeMessage() {
        _competitionUi.value = _competitionUi.value.copy(message = null)
    }

    fun registerCompetition(track: CompetitionEntry, tier: CompetitionTier) {
        viewModelScope.launch { register(CompetitionOffer(track, tier)) }
    }

    /** 按目录顺序报名所有未报名的项目，资金不足的跳过。 */
    fun registerAllCompetitions() {
        viewModelScope.launch {
            val ui = _competitionUi.value
            // An offer counts as taken when an active registration has its track display name and
            // tier name.
            val open = ui.catalog.filter { o -> ui.active.none { it.trackName == o.track.displayName && it.tier == o.tier.name } }
            // Offers are registered one at a time in catalog order; each sets its own message,
            // which the summary below then replaces.
            val done = open.count { register(it) }
            _competitionUi.value = _competitionUi.value.copy(message = "一键参赛：报名 $done 项，共 ${open.size} 项可报")
        }
    }

    /** 扣报名费并登记；报名状态随校务政策写入存档。 */
    internal suspend fun register(offer: CompetitionOffer): Boolean {
        val manager = policyManager.competitionManager
        val strength = teamStrength()
        var registration: CompetitionRegistration? = null
        var short = false
        // The block returns false on a cash shortfall or a refusal from the manager, and true only
        // after the fee is taken and the report and policy JSON are written back.
        schoolRepository.mutateSchool { s ->
            if (s.cash < offer.entryFee) {
                short = true
                return@mutateSchool false
            }
            // A null from the manager leaves cash untouched and ends in the fallback message
            // below.
            registration = manager.register(offer, strength, s.currentYear, s.currentMonth) ?: return@mutateSchool false
            s.cash -= offer.entryFee
            gameEngine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, offer.entryFee, "${registration?.name}报名费")
            s.financialReportJson = gameEngine.financialReportManager.toJson()
            s.policyJson = policyManager.toJson()
            true
        }
        val reg = registration
        // Success takes priority over the shortfall flag, and with neither set the fallback text
        // is shown. The fee is truncated for display, so 2.8 shows as 2.
        _competitionUi.value = _competitionUi.value.copy(
            message = when {
                reg != null -> "已报名${reg.name}，报名费${offer.entryFee.toInt()}万，${reg.resolveMonth}月结算"
                short -> "资金不足，报名需${offer.entryFee.toInt()}万"
                else -> "该项已报名"
            },
            active = manager.snapshotState().registrations
        )
        if (reg != null) audioManager.playConfirm() else audioManager.playCancel()
        return reg != null
    }

    /** 参赛实力：综合素质最高的几名在校生的平均值。 */
    private suspend fun teamStrength(): Float {
        // Takes each student's attribute average and keeps the top TEAM_SIZE; three students at
        // 80, 70 and 60 give 70, and no students give 0.
        val team = studentRepository.getActiveStudents().map { it.attributes.average }.sortedDescending().take(TEAM_SIZE)
        return if (team.isEmpty()) 0f else team.average().toFloat()
    }

    /** 一轮：平板录音经 A、B 两条赛道各走一遍 ASR → MT → TTS；并行时两道同时跑，否则 A 完再 B。 */
    internal suspend fun playRound() = roundMutex.withLock {
        val parallel = _state.value.parallelLanes
        val audio = ContestTablet.nextUtterance()
        val start = System.nanoTime()
        // Both lanes get the same recording. In parallel the wall-clock total comes close to the
        // slower lane, while serial runs come close to the sum of both lanes.
        val (a, b) = if (parallel) {
            coroutineScope {
                val a = async { runLane(audio) }
                val b = async { runLane(audio) }
                a.await() to b.await()
            }
        } else {
            runLane(audio) to runLane(audio)
        }
        val totalMs = msSince(start)
        val muscle = MuscleSensorDevice.read()
        val intent = intentOf(a.recognizedText)
        records += RoundRecord(a.totalMs, b.totalMs, totalMs, muscle >= MUSCLE_THRESHOLD, intent != UNKNOWN_INTENT)
        val status = if (parallel) "并行" else "串行"
        // lastResult is lane A's result with the round's intent and wall-clock time. history
        // numbers every round from 1 and keeps the last HISTORY_SIZE, so after 7 rounds it holds
        // rounds 3 to 7.
        _state.value = _state.value.copy(
            lastResult = a.copy(intent = intent, totalMs = totalMs),
            history = records.mapIndexed { i, r -> RoundSummary(i + 1, (r.aMs + r.bMs) / 2) }.takeLast(HISTORY_SIZE),
            stats = sessionStats(),
            lanes = listOf(Lane("A", status, a.totalMs), Lane("B", status, b.totalMs)),
            muscleLevel = muscle
        )
    }

    private suspend fun runLane(audio: ByteArray): RoundResult {
        val t0 = System.nanoTime()
        val text = SpeechRecognizer.recognize(audio)
        val t1 = System.nanoTime()
        val translated = Translator.translate(text)
        val t2 = System.nanoTime()
        SpeechSynthesizer.speak(translated)
        val t3 = System.nanoTime()
        // Dividing nanosecond differences by 1e6 gives milliseconds, so 120,000,000 ns becomes
        // 120.0.
        return RoundResult(text, "", (t3 - t0) / 1e6, (t1 - t0) / 1e6, (t2 - t1) / 1e6, (t3 - t2) / 1e6)
    }

    /**
     * Only called after a record is appended, so the averages and divisors never see an empty
     * list. For example, 3 of 4 rounds within 500 ms give an ftPct of 75.0.
     */
    private fun sessionStats(): SessionStats {
        val a = records.map { it.aMs }.average()
        val b = records.map { it.bMs }.average()
        return SessionStats(
            avgMs = records.map { (it.aMs + it.bMs) / 2 }.average(), aMs = a, bMs = b, deltaMs = b - a,
            ftPct = 100.0 * records.count { it.totalMs <= THRESHOLD_MS } / records.size,
            fpPct = 100.0 * records.count { it.muscleFired && !it.understood } / records.size
        )
    }

    /**
     * mapOf keeps insertion order, so keys are tried as listed, and text containing both 时间 and 报名
     * maps to 报名.
     */
    private fun intentOf(text: String): String = INTENTS.entries.firstOrNull { text.contains(it.key) }?.value ?: UNKNOWN_INTENT

    private fun msSince(start: Long) = (System.nanoTime() - start) / 1e6

    companion object {
        /**
         * THRESHOLD_MS is the wall-clock limit used for ftPct, and MUSCLE_THRESHOLD is the sensor
         * level at which a reading counts as fired.
         */
        const val THRESHOLD_MS = 500.0
        const val MUSCLE_THRESHOLD = 0.3f
        const val HISTORY_SIZE = 5
        const val TEAM_SIZE = 5
        const val ALUMNI_PER_LEVEL = 20
        const val NOTABLE_COUNT = 3
        const val UNKNOWN_INTENT = "未知"
        private val INTENTS = mapOf("报名" to "报名", "时间" to "查询赛程", "提交" to "提交作品")
    }
}
