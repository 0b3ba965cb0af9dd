/*
 * Tracks graduates' destinations and partner employers' yearly hiring quotas in a StateFlow.
 * registerGraduates adds unseen students as job seekers. advanceMonth matches seekers to employers
 * with free quota, with a chance based on score and school reputation, and resets quotas in month
 * 1. supervise lets the school place one graduate directly and reports a cost in the result. stats
 * is derived from the graduate list on each read.
 */
package com.dalroza.xiao.domain.employment

import com.dalroza.xiao.domain.alumni.GraduateInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * baseSalary multiplies the score factor in the monthly salary formula.
 */
@Serializable
enum class Industry(val displayName: String, val baseSalary: Double) {
    FINANCE("金融", 1.2), TECHNOLOGY("互联网科技", 1.3), MANUFACTURING("制造业", 0.8), EDUCATION("教育", 0.7),
    HEALTHCARE("医疗健康", 1.0), PUBLIC_SERVICE("公共服务", 0.75), CULTURE("文化传媒", 0.8)
}

@Serializable
enum class EmploymentStatus(val displayName: String) {
    SEEKING("求职中"), EMPLOYED("已就业"), GRAD_SCHOOL("读研深造"), STARTUP("自主创业")
}

/**
 * cost is reported in SuperviseResult only when the action succeeds.
 */
enum class GraduateSuperviseAction(val displayName: String, val cost: Double) {
    RECOMMEND_JOB("推荐就业", 2.0), PUSH_GRAD_SCHOOL("送去读研", 3.0), STARTUP_GRANT("创业扶持", 5.0)
}

@Serializable
data class GraduateEmployment(
    val studentId: String,
    val name: String,
    val graduateYear: Int,
    val score: Float,
    val status: EmploymentStatus = EmploymentStatus.SEEKING,
    val industry: Industry? = null,
    val employer: String? = null,
    val monthlySalary: Double = 0.0,
    val feedbackScore: Int = 0
)

/**
 * hiresPerYear caps hiredThisYear, which advanceMonth resets in month 1.
 */
@Serializable
data class PartnerEmployer(val name: String, val industry: Industry, val hiresPerYear: Int, val hiredThisYear: Int = 0)

data class EmploymentStats(
    val totalGraduates: Int = 0,
    val employedCount: Int = 0,
    val employmentRate: Float = 0f,
    val averageSalary: Double = 0.0,
    val topIndustries: List<Pair<Industry, Int>> = emptyList()
)

@Serializable
data class EmploymentMarketState(
    val graduates: List<GraduateEmployment> = emptyList(),
    val employers: List<PartnerEmployer> = DEFAULT_EMPLOYERS
) {
    /**
     * Recomputed on each access. employmentRate counts every non-SEEKING status, including grad
     * school and startup, while averageSalary and topIndustries use only EMPLOYED graduates.
     * topIndustries keeps at most 5 entries.
     */
    val stats: EmploymentStats
        get() {
            val placed = graduates.filter { it.status != EmploymentStatus.SEEKING }
            val employed = graduates.filter { it.status == EmploymentStatus.EMPLOYED }
            return EmploymentStats(
                graduates.size, placed.size,
                if (graduates.isEmpty()) 0f else placed.size.toFloat() / graduates.size,
                if (employed.isEmpty()) 0.0 else employed.sumOf { it.monthlySalary } / employed.size,
                employed.mapNotNull { it.industry }.groupingBy { it }.eachCount().toList().sortedByDescending { it.second }.take(5)
            )
        }
}

/**
 * Employer names double as keys: supervise matches employers by name.
 */
val DEFAULT_EMPLOYERS = listOf(
    PartnerEmployer("城市商业银行", Industry.FINANCE, 3), PartnerEmployer("星火科技", Industry.TECHNOLOGY, 4),
    PartnerEmployer("华工制造", Industry.MANUFACTURING, 6), PartnerEmployer("市第一医院", Industry.HEALTHCARE, 2),
    PartnerEmployer("区教育局", Industry.PUBLIC_SERVICE, 2), PartnerEmployer("新视界传媒", Industry.CULTURE, 2)
)

/** 督导结果。 */
data class SuperviseResult(val success: Boolean, val cost: Double, val message: String)

/**
 * 就业市场：登记毕业生就业去向，按月按声望撮合合作单位招聘，并支持学校督导。
 */
@Singleton
class EmploymentMarket @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(EmploymentMarketState())
    val state: StateFlow<EmploymentMarketState> = _state.asStateFlow()

    fun registerGraduates(graduates: List<GraduateInfo>) {
        // Students already known are skipped, and distinctBy drops duplicates within the same
        // batch, keeping the first.
        val known = _state.value.graduates.mapTo(HashSet()) { it.studentId }
        val fresh = graduates.filter { it.studentId !in known }.distinctBy { it.studentId }
            .map { GraduateEmployment(it.studentId, it.name, it.graduateYear, it.gaoKaoScore) }
        if (fresh.isNotEmpty()) _state.value = _state.value.copy(graduates = _state.value.graduates + fresh)
    }

    /**
     * 每月撮合：求职中的毕业生按成绩和学校声望被合作单位录用；1 月重置各单位的年度名额。
     */
    fun advanceMonth(month: Int, reputation: Long, random: Random = Random.Default): Int {
        var employers = _state.value.employers
        // Quotas reset before this month's hiring, so January hires count toward the new year.
        if (month == 1) employers = employers.map { it.copy(hiredThisYear = 0) }
        var hired = 0
        val graduates = _state.value.graduates.map { g ->
            if (g.status != EmploymentStatus.SEEKING) return@map g
            // Example: score 600 and reputation 2000 give 0.15 + 0.32 + 0.2 = 0.67. The reputation
            // part caps at 0.3 from 3000 upward.
            val chance = (0.15 + g.score / 750f * 0.4 + (reputation / 10000.0).coerceAtMost(0.3))
            // Hiring always goes to the first employer in list order that has quota left, so
            // employers fill one after another. With no quota left, every seeker stays SEEKING.
            val idx = employers.indexOfFirst { it.hiredThisYear < it.hiresPerYear }
            if (idx < 0 || random.nextDouble() >= chance) return@map g
            val e = employers[idx]
            // Updating the local employers list here lets later graduates in the same pass see the
            // reduced quota.
            employers = employers.toMutableList().also { it[idx] = e.copy(hiredThisYear = e.hiredThisYear + 1) }
            hired++
            g.copy(status = EmploymentStatus.EMPLOYED, industry = e.industry, employer = e.name,
                monthlySalary = e.industry.baseSalary * (0.5 + g.score / 750f), feedbackScore = g.feedbackScore + 1)
        }
        _state.value = EmploymentMarketState(graduates, employers)
        return hired
    }

    /** 学校对毕业生的督导；费用由调用方从现金中扣除。 */
    fun supervise(employment: GraduateEmployment, action: GraduateSuperviseAction): SuperviseResult {
        // The graduate is looked up again by studentId, so a stale employment object still acts on
        // the current record.
        val current = _state.value.graduates.firstOrNull { it.studentId == employment.studentId }
            ?: return SuperviseResult(false, 0.0, "找不到该毕业生")
        // STARTUP_GRANT is allowed whatever the current status. The other two actions require
        // SEEKING.
        if (current.status != EmploymentStatus.SEEKING && action != GraduateSuperviseAction.STARTUP_GRANT) {
            return SuperviseResult(false, 0.0, "${current.name}已有去向")
        }
        var employers = _state.value.employers
        val updated = when (action) {
            GraduateSuperviseAction.RECOMMEND_JOB -> {
                // Picks the highest-paying employer with quota left; on a tie maxByOrNull keeps
                // the first in list order.
                val e = employers.filter { it.hiredThisYear < it.hiresPerYear }.maxByOrNull { it.industry.baseSalary }
                    ?: return SuperviseResult(false, 0.0, "合作单位今年的名额已满")
                employers = employers.map { if (it.name == e.name) it.copy(hiredThisYear = it.hiredThisYear + 1) else it }
                current.copy(status = EmploymentStatus.EMPLOYED, industry = e.industry, employer = e.name,
                    monthlySalary = e.industry.baseSalary * (0.5 + current.score / 750f), feedbackScore = current.feedbackScore + 3)
            }
            GraduateSuperviseAction.PUSH_GRAD_SCHOOL -> current.copy(status = EmploymentStatus.GRAD_SCHOOL, industry = null, employer = null, monthlySalary = 0.0, feedbackScore = current.feedbackScore + 4)
            // A startup keeps any earlier industry and salary, and only status, employer and
            // feedbackScore change.
            GraduateSuperviseAction.STARTUP_GRANT -> current.copy(status = EmploymentStatus.STARTUP, employer = "${current.name}的创业公司", feedbackScore = current.feedbackScore + 5)
        }
        _state.value = EmploymentMarketState(_state.value.graduates.map { if (it.studentId == current.studentId) updated else it }, employers)
        // Failed actions return a cost of 0.0, and only this success path returns action.cost.
        return SuperviseResult(true, action.cost, "${current.name}：${action.displayName}")
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) EmploymentMarketState() else this.json.decodeFromString<EmploymentMarketState>(json)
    }
}
