/*
 * Keeps three flows for the overview: stats rebuilt from the school and policy flows, tips, and
 * competition state. init starts three collectors on viewModelScope that feed the stats and
 * competition flows. registerCompetition charges the entry fee and registers inside one
 * mutateSchool block, then sets a result message that consumeCompetitionMessage clears.
 * generateTips ranks warnings taken from a given stats value together with the pending suggestion
 * count.
 */
package com.dalroza.xiao.ui.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.competition.ActiveCompetition
import com.dalroza.xiao.domain.competition.CompetitionEntry
import com.dalroza.xiao.domain.competition.CompetitionOffer
import com.dalroza.xiao.domain.competition.CompetitionTier
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.engine.GameOverDetector
import com.dalroza.xiao.domain.engine.HealthReport
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.toCourseProject
import com.dalroza.xiao.domain.notification.NotificationManager
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.domain.suggestion.SuggestionBoxManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 学校概况：运营指标、校长议程、办学阶段、台账入口、经营指南与对标竞赛。 */
@HiltViewModel
class OverviewViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val courseRepository: CourseRepository,
    val teacherRepository: TeacherRepository,
    val studentRepository: StudentRepository,
    val researchRepository: ResearchRepository,
    val gameOverDetector: GameOverDetector,
    val notificationManager: NotificationManager,
    val suggestionBoxManager: SuggestionBoxManager,
    val policyManager: SchoolPolicyManager,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
) : ViewModel() {

    /** 概况统计；字段顺序即 loadSchoolOverviewStats 的实参顺序（学期键传入而不读）。金额单位万元。 */
    class SchoolOverviewStats(
        val unlockYearIndex: Int = 0,
        val currentMonthlyIncome: Int = 0,
        val satisfactionPercent: Float = 0f,
        val monthlyRevenue: Double = 0.0,
        val monthlyExpenses: Double = 0.0,
        val activeCourses: Int = 0,
        val teacherCount: Int = 0,
        val maxTeachers: Int = 0,
        val reputation: Long = 0L,
        val currentYear: Int = 0,
        val currentMonth: Int = 0,
        val starRating: Float = 0f,
        val campusLevel: Int = 1,
        val researchUnlocked: Int = 0,
        val totalResearch: Int = 0,
        val healthReport: HealthReport? = null,
        val seasonName: String = "",
        @Suppress("UNUSED_PARAMETER") semesterKey: String = "",
        val teacherAvgSkill: Float = 0f,
        val teacherSCount: Int = 0,
        val teacherACount: Int = 0,
        val teacherBCount: Int = 0,
        val teacherCCount: Int = 0,
        val avgFatigue: Float = 0f,
        val avgLoyalty: Float = 0f,
        val avgCourseQuality: Float = 0f,
        val topCourseQuality: Float = 0f,
        val totalCourseRevenue: Double = 0.0,
        val coursePreparingCount: Int = 0,
        val annualGoalName: String = "",
        val foundedCollegeNames: List<String> = emptyList(),
        val monthlySpecialBudgetCost: Double = 0.0,
        val facultyCoverageRatio: Float = 1f,
        val facultyCoverageSummary: String = "",
        val largestMajor: String = "",
        val largestMajorCount: Int = 0,
    )

    /**
     * message is a one-shot result: registerCompetition sets it and consumeCompetitionMessage sets
     * it back to null.
     */
    data class CompetitionUiState(
        val catalog: List<CompetitionEntry> = emptyList(),
        val active: ActiveCompetition? = null,
        val lastResultSummary: String = "",
        val tiers: List<CompetitionTier> = emptyList(),
        val message: String? = null,
    )

    /**
     * Internal visibility lets other code in the module write these flows, including the
     * collectors that receive this ViewModel.
     */
    internal val _schoolStats = MutableStateFlow(SchoolOverviewStats())
    val schoolStats: StateFlow<SchoolOverviewStats> = _schoolStats.asStateFlow()

    internal val _currentTips = MutableStateFlow<List<String>>(emptyList())
    val currentTips: StateFlow<List<String>> = _currentTips.asStateFlow()

    internal val _competitionUi = MutableStateFlow(CompetitionUiState())
    val competitionUi: StateFlow<CompetitionUiState> = _competitionUi.asStateFlow()

    init {
        viewModelScope.launch {
            // Whenever either flow emits, courses and teachers are reloaded from their
            // repositories before the stats are built.
            combine(schoolRepository.getSchoolFlow(), policyManager.policies) { school, policies ->
                val courses = courseRepository.getCourses().map { it.toCourseProject() }
                // The year index counts from the school's origin year: currentYear 5 with origin 3
                // gives 2, and no school gives 0.
                val year = school?.let { it.currentYear - it.gameYearOrigin } ?: 0
                loadSchoolOverviewStats(school, courses, teacherRepository.getTeachers(), year, policies)
            }.collect(OverviewStatsCollector(this@OverviewViewModel))
        }
        viewModelScope.launch {
            combine(policyManager.policies, schoolRepository.getSchoolFlow(), ::policiesWithCampusLevel)
                .collect(CompetitionUiCollector(this@OverviewViewModel))
        }
        viewModelScope.launch {
            // Each school emission recomputes the offered tiers and copies the other competition
            // fields unchanged. With no school the level counts as 1, and a tier with
            // minCampusLevel 3 appears only once campusLevel reaches 3.
            schoolRepository.getSchoolFlow().collect { s ->
                val level = s?.campusLevel ?: 1
                _competitionUi.value = _competitionUi.value.copy(tiers = CompetitionTier.entries.filter { level >= it.minCampusLevel })
            }
        }
    }

    /** 按当前统计给出的经营提示，最紧要的在前。 */
    fun generateTips(stats: SchoolOverviewStats): List<String> = buildList {
        // Health warnings come first, in the report's order, followed by the fixed checks; the
        // closing line is added only when nothing else was.
        stats.healthReport?.warnings?.let(::addAll)
        if (stats.teacherCount == 0) add("还没有教师：先去招聘，开课才有学费收入。")
        if (stats.monthlyRevenue < stats.monthlyExpenses) add("本月入不敷出：控制工资与专项预算，或去外联接企业委托。")
        if (stats.facultyCoverageSummary.isNotEmpty()) add("学院师资缺口：${stats.facultyCoverageSummary}。")
        // The threshold is inclusive and the shown number is truncated, so an average of 72.9 adds
        // a tip reading 72.
        if (stats.avgFatigue >= FATIGUE_WARNING) add("教师平均疲劳 ${stats.avgFatigue.toInt()}，注意排课与休整。")
        // takeIf drops a zero count, so the suggestion tip appears only when at least one entry is
        // pending.
        suggestionBoxManager.pending.size.takeIf { it > 0 }?.let { add("意见箱有 $it 条学生建议待回复。") }
        if (isEmpty()) add("运营平稳：继续提升声望与教学质量，冲击下一办学阶段。")
    }

    /** 报名对标竞赛：扣报名费并登记，报名状态随校务政策存档。 */
    fun registerCompetition(track: CompetitionEntry, tier: CompetitionTier) {
        viewModelScope.launch {
            val offer = CompetitionOffer(track, tier)
            val manager = policyManager.competitionManager
            // Strength is the mean of the five highest per-student attribute averages. With three
            // students at 80, 70 and 60 it is 70; with no students the NaN average becomes 0.
            val strength = studentRepository.getActiveStudents().map { it.attributes.average }
                .sortedDescending().take(TEAM_SIZE).average().takeIf { !it.isNaN() }?.toFloat() ?: 0f
            // This default stands when register returns null, since that branch leaves message
            // unchanged.
            var message = "该项已报名"
            // The cash check runs before register, so an unaffordable entry is never registered.
            schoolRepository.mutateSchool { s ->
                if (s.cash < offer.entryFee) {
                    message = "资金不足，报名需${offer.entryFee.toInt()}万"
                    return@mutateSchool false
                }
                val reg = manager.register(offer, strength, s.currentYear, s.currentMonth) ?: return@mutateSchool false
                s.cash -= offer.entryFee
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, offer.entryFee, "${reg.name}报名费")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                // Both manager states are written back to the school inside the same mutation as
                // the cash change.
                s.policyJson = policyManager.toJson()
                message = "已报名${reg.name}，报名费${offer.entryFee.toInt()}万，${reg.resolveMonth}月结算"
                true
            }
            // This is set after mutateSchool returns, so it shows whichever of the three messages
            // the block left.
            _competitionUi.value = _competitionUi.value.copy(message = message)
        }
    }

    fun consumeCompetitionMessage() {
        _competitionUi.value = _competitionUi.value.copy(message = null)
    }

    private companion object {
        /**
         * TEAM_SIZE caps how many students count toward strength; FATIGUE_WARNING is the average
         * fatigue that triggers the tip.
         */
        const val TEAM_SIZE = 5
        const val FATIGUE_WARNING = 70f
    }
}
