/*
 * Runs scheduled inspections. advanceMonth stores the month it is given. When that month is an
 * inspection month, it scores the matching input, shifts the score by the relation value, grades
 * it, and updates relation and warnings. Each inspection type runs at most once per year, and
 * nextInspection derives the upcoming one from the last stored month. State lives in a StateFlow
 * and round-trips through JSON.
 */
package com.dalroza.xiao.domain.government

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Entries are declared in ascending month order. nextInspection relies on this when it takes the
 * first month after the last checked one.
 */
enum class InspectionType(val displayName: String, val month: Int) {
    SAFETY("安全检查", 3), TEACHING_QUALITY("教学质量评估", 5), FINANCE("财务审计", 10), ANNUAL("年度督导", 12)
}

enum class InspectionGrade(val displayName: String, val reputationDelta: Long, val fineWan: Double, val grantWan: Double) {
    EXCELLENT("优秀", 20, 0.0, 10.0), GOOD("良好", 5, 0.0, 3.0), PASS("合格", 0, 0.0, 0.0), FAIL("不合格", -30, 10.0, 0.0)
}

@Serializable
data class InspectionRecord(val year: Int, val type: InspectionType, val score: Float, val grade: InspectionGrade)

@Serializable
data class GovernmentState(
    val records: List<InspectionRecord> = emptyList(), val relation: Float = 50f, val warnings: Int = 0,
    /** 最近一次月度检查所在的年月（0 为尚未开始）。 */
    val checkedYear: Int = 0, val checkedMonth: Int = 0,
)

/** 检查指标（0-100）。 */
data class InspectionInputs(val safety: Float, val teaching: Float, val finance: Float, val studentSatisfaction: Float)

/** 政府督导：按固定月份检查并评级，结果影响声望、罚款或奖补，以及与教育局的关系。 */
@Singleton
class GovernmentInspectionManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(GovernmentState())
    val state: StateFlow<GovernmentState> = _state.asStateFlow()

    /**
     * Lower bounds are inclusive: 85 is EXCELLENT, 84.9 is GOOD, 55 is PASS, and anything below 55
     * is FAIL.
     */
    fun gradeFor(score: Float): InspectionGrade = when {
        score >= 85f -> InspectionGrade.EXCELLENT
        score >= 70f -> InspectionGrade.GOOD
        score >= 55f -> InspectionGrade.PASS
        else -> InspectionGrade.FAIL
    }

    /** 最近一次月度检查之后的下一次检查（年份与类型）。 */
    fun nextInspection(): Pair<Int, InspectionType> {
        val s = _state.value
        // After month 10 this gives ANNUAL in the same year; after month 12 it wraps to SAFETY of
        // the next year. Before any month has been stored, it reports year 0.
        return InspectionType.entries.firstOrNull { it.month > s.checkedMonth }?.let { s.checkedYear to it }
            ?: ((s.checkedYear + 1) to InspectionType.entries.first())
    }

    /** 当月有检查时返回检查记录，否则返回 null。 */
    fun advanceMonth(year: Int, month: Int, inputs: InspectionInputs): InspectionRecord? {
        // The month is stored before the early returns, so months without an inspection still move
        // nextInspection forward.
        _state.value = _state.value.copy(checkedYear = year, checkedMonth = month)
        val type = InspectionType.entries.firstOrNull { it.month == month } ?: return null
        val s = _state.value
        // A second call for an already inspected month returns null instead of scoring twice.
        if (s.records.any { it.year == year && it.type == type }) return null
        val raw = when (type) {
            InspectionType.SAFETY -> inputs.safety
            InspectionType.TEACHING_QUALITY -> inputs.teaching
            InspectionType.FINANCE -> inputs.finance
            InspectionType.ANNUAL -> (inputs.safety + inputs.teaching + inputs.finance + inputs.studentSatisfaction) / 4f
        }
        // Relation shifts the score by at most ±5, and the result is clamped to 0..100. For
        // example, relation 80 adds 3, so a raw 82 becomes 85 and grades EXCELLENT.
        val score = (raw + (s.relation - 50f) * 0.1f).coerceIn(0f, 100f)
        val record = InspectionRecord(year, type, score, gradeFor(score))
        // The reputation, fine and grant values on the grade are not applied here. Only the last
        // 40 records are kept. Relation drops 10 on FAIL and rises 3 otherwise, staying within
        // 0..100.
        _state.value = s.copy(
            records = (s.records + record).takeLast(40),
            relation = (s.relation + if (record.grade == InspectionGrade.FAIL) -10f else 3f).coerceIn(0f, 100f),
            warnings = s.warnings + if (record.grade == InspectionGrade.FAIL) 1 else 0
        )
        return record
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) GovernmentState() else this.json.decodeFromString<GovernmentState>(json)
    }
}
