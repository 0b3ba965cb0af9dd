/*
 * Holds the scholarship programs, meaning which types are on and how many places each has, charges
 * their cost monthly and picks the yearly winners. setProgram shapes enabled and quotas. Cost,
 * payMonth and enrollmentBonus read only those two fields, so spending and the enrollment bonus
 * follow the places set, not how many students won. For example, 25 places give a bonus capped at
 * 0.2. awardAnnual fills each enabled type's places from the candidates and replaces the recipient
 * list. Everything lives in one StateFlow snapshot that toJson and restore persist.
 */
package com.dalroza.xiao.domain.scholarship

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/**
 * amountWan is paid per place per year in 万元. minScore gates the merit types. A needBased type
 * ignores the score threshold and takes only needy candidates, though it still ranks them by
 * score.
 */
enum class ScholarshipType(val displayName: String, val amountWan: Double, val minScore: Float, val needBased: Boolean) {
    EXCELLENCE("优秀奖学金", 0.5, 85f, false), PROGRESS("进步奖学金", 0.2, 60f, false), NEED("助学金", 0.3, 0f, true)
}

@Serializable
data class ScholarshipRecipient(val studentId: String, val name: String, val type: ScholarshipType, val year: Int)

@Serializable
data class ScholarshipState(
    val enabled: Set<ScholarshipType> = emptySet(),
    val quotas: Map<ScholarshipType, Int> = emptyMap(),
    val recipients: List<ScholarshipRecipient> = emptyList(),
    val totalPaidWan: Double = 0.0,
    val lastMonthPaidWan: Double = 0.0
)

/** 评奖候选：学生 id、姓名、学业分、是否家庭困难。 */
data class ScholarshipCandidate(val studentId: String, val name: String, val academicScore: Float, val needy: Boolean)

/** 奖助学金：每学年评一次，按类型配额从候选中择优发放。 */
@Singleton
class ScholarshipManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(ScholarshipState())
    val state: StateFlow<ScholarshipState> = _state.asStateFlow()

    fun setProgram(type: ScholarshipType, enabled: Boolean, quota: Int) {
        val s = _state.value
        _state.value = s.copy(
            enabled = if (enabled) s.enabled + type else s.enabled - type,
            quotas = s.quotas + (type to quota.coerceAtLeast(0))
        )
    }

    /**
     * Only enabled types count: 4 EXCELLENCE places and 2 NEED places cost 4×0.5 + 2×0.3 = 2.6 万元
     * a year, and about 0.217 a month.
     */
    fun estimatedAnnualCost(): Double = _state.value.let { s -> s.enabled.sumOf { (s.quotas[it] ?: 0) * it.amountWan } }

    /** 每月从现金支付的奖助金：各类已设立奖助的名额 × 每人年额 ÷ 12。 */
    fun monthlyCost(): Double = estimatedAnnualCost() / 12

    /** 月末支付本月奖助金，记入上月与累计发放；返回本月支出。 */
    fun payMonth(): Double = monthlyCost().also { cost ->
        _state.value = _state.value.copy(totalPaidWan = _state.value.totalPaidWan + cost, lastMonthPaidWan = cost)
    }

    /** 招生吸引力：已设立奖助的每个名额 +1%，至多 +20%。 */
    fun enrollmentBonus(): Double = _state.value.let { s -> (s.enabled.sumOf { s.quotas[it] ?: 0 } * 0.01).coerceAtMost(0.2) }

    /** 评奖：每名学生一年只得一项，优秀 > 进步 > 助学；本学年的获得者替换上学年的，奖金随名额按月发放。 */
    fun awardAnnual(year: Int, candidates: List<ScholarshipCandidate>) {
        val s = _state.value
        // Holds the ids already awarded this round, so each student gets at most one award.
        val taken = HashSet<String>()
        // Types run in enum order EXCELLENCE, PROGRESS, NEED; each takes its quota of the highest
        // scorers (0 places if no quota is set). With 1 EXCELLENCE and 2 PROGRESS places and
        // scores 90, 88, 70 and 55, 90 wins EXCELLENCE, 88 and 70 win PROGRESS, and 55 gets
        // nothing.
        val awarded = ScholarshipType.entries.filter { it in s.enabled }.flatMap { type ->
            candidates.filter { it.studentId !in taken && (if (type.needBased) it.needy else it.academicScore >= type.minScore) }
                .sortedByDescending { it.academicScore }
                .take(s.quotas[type] ?: 0)
                .onEach { taken += it.studentId }
                .map { ScholarshipRecipient(it.studentId, it.name, type, year) }
        }
        // Last year's recipients are replaced wholesale; with no candidates or no enabled types,
        // the list becomes empty.
        _state.value = s.copy(recipients = awarded)
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // Null or blank input restores the empty default; otherwise the saved programs, recipients
        // and totals are decoded.
        _state.value = if (json.isNullOrBlank()) ScholarshipState() else this.json.decodeFromString<ScholarshipState>(json)
    }
}
