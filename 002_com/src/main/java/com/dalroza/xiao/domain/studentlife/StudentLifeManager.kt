/*
 * Simulates five campus-life areas, each with a facility whose quality, capacity, load and
 * maintenance set a satisfaction score, and complaint issues that cut that score. advanceMonth
 * does several things: it wears facilities down, raises overcrowding and degradation events, may
 * open one complaint per area, lists maintenance expenses and recomputes scores. The caller pays
 * the returned costs. Player actions upgrade, repair or expand a facility and return the price. A
 * complaint closes only through resolveIssue, once its facility meets the maintenance and load
 * limits, so actOnComplaint normally comes first. The state class is not serializable, so toJson
 * and restore copy it through private persist classes, with nextIssueId stored alongside.
 */
package com.dalroza.xiao.domain.studentlife

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

enum class LifeAspect(val displayName: String, val icon: String) {
    DORMITORY("宿舍", "🛏️"), CANTEEN("食堂", "🍚"), HEALTHCARE("医务", "🏥"), SPORTS("体育", "⚽"), ENTERTAINMENT("文娱", "🎮")
}

enum class FacilityQuality(val displayName: String, val satisfaction: Float, val upgradeCostWan: Double, val capacityFactor: Float) {
    /**
     * capacityFactor is relative to BASIC, and an upgrade rescales capacity by the new factor over
     * the old one. PREMIUM is the top tier and has no upgrade price.
     */
    BASIC("基础", 50f, 5.0, 1.0f), STANDARD("标准", 65f, 15.0, 1.3f), GOOD("良好", 78f, 40.0, 1.6f), PREMIUM("优质", 90f, 0.0, 2.0f)
}

/**
 * penaltyFactor times 3 is the satisfaction penalty of a new issue: 3, 6 or 12 points.
 */
enum class IssueSeverity(val displayName: String, val penaltyFactor: Float) { MINOR("轻微", 1f), MODERATE("一般", 2f), SEVERE("严重", 4f) }

/**
 * Each aspect has exactly one action, which advanceMonth finds with first.
 */
enum class ComplaintAction(val displayName: String, val aspect: LifeAspect, val costWan: Double) {
    REPAIR_DORM("维修宿舍", LifeAspect.DORMITORY, 1.0), IMPROVE_MEALS("改善伙食", LifeAspect.CANTEEN, 0.8),
    HIRE_DOCTOR("增派校医", LifeAspect.HEALTHCARE, 1.2), FIX_FIELD("修缮场地", LifeAspect.SPORTS, 0.8), ADD_EVENTS("增加活动", LifeAspect.ENTERTAINMENT, 0.5)
}

/** 某生活板块的学生满意度。 */
data class LifeSatisfactionScore(val aspect: LifeAspect, val score: Float)

/**
 * Defaults: one default facility per aspect, no issues, and a score of 60 in every area.
 */
data class StudentLifeState(
    val facilities: Map<LifeAspect, LifeFacility> = LifeAspect.entries.associateWith { LifeFacility(it) },
    val issues: List<LifeIssue> = emptyList(),
    val scores: Map<LifeAspect, Float> = LifeAspect.entries.associateWith { 60f }
) {
    // The plain mean of the area scores, or 0 when there are none.
    val overallSatisfaction: Float get() = if (scores.isEmpty()) 0f else scores.values.average().toFloat()
    fun scoreOf(aspect: LifeAspect): LifeSatisfactionScore = LifeSatisfactionScore(aspect, scores[aspect] ?: 0f)
}

/**
 * This mirrors LifeFacility field by field so it can be encoded as JSON; specialPrograms is stored
 * as a plain list.
 */
@Serializable
private data class FacilityPersist(
    val aspect: LifeAspect, val quality: FacilityQuality, val capacity: Int, val currentLoad: Int, val maintenanceLevel: Float,
    val monthlyMaintenanceCost: Long, val lastUpgradeYear: Int, val staffCount: Int, val specialPrograms: List<String>
)

/**
 * This mirrors LifeIssue field by field for JSON.
 */
@Serializable
private data class IssuePersist(
    val id: String, val aspect: LifeAspect, val title: String, val description: String, val severity: IssueSeverity,
    val satisfactionPenalty: Float, val resolved: Boolean, val requiredAction: ComplaintAction, val requiredHint: String
)

/**
 * Saving nextIssueId with the state lets issues created after a reload keep unique ids.
 */
@Serializable
private data class StudentLifePersist(val facilities: List<FacilityPersist>, val issues: List<IssuePersist>, val scores: Map<LifeAspect, Float>, val nextIssueId: Long)

data class StudentLifeMonthlyResult(val expenses: List<LifeExpenseItem>, val events: List<LifeEvent>, val overallSatisfaction: Float)

/**
 * 学生生活：宿舍、食堂、医务、体育、文娱五个板块的设施、负荷、维护与投诉。
 */
@Singleton
class StudentLifeManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(StudentLifeState())
    val state: StateFlow<StudentLifeState> = _state.asStateFlow()
    /**
     * Lives outside the flow state and only grows, so ids of the form issue_N are not reused
     * within a run.
     */
    private var nextIssueId = 1L

    fun upgradeCost(aspect: LifeAspect): Double? {
        val q = _state.value.facilities[aspect]?.quality ?: return null
        // Null when the area is missing or already PREMIUM.
        return if (q == FacilityQuality.PREMIUM) null else q.upgradeCostWan
    }

    /** 升级设施品质，返回费用；已满级返回 null。 */
    fun upgradeFacility(aspect: LifeAspect, year: Int): Double? {
        val cost = upgradeCost(aspect) ?: return null
        edit(aspect) { f ->
            val next = FacilityQuality.entries[f.quality.ordinal + 1]
            // Going from BASIC to STANDARD turns capacity 100 into 100×1.3/1.0 = 130, truncated by
            // toInt; an upgrade also restores maintenance to 100.
            f.copy(quality = next, capacity = (f.capacity * next.capacityFactor / f.quality.capacityFactor).toInt(), lastUpgradeYear = year, maintenanceLevel = 100f)
        }
        return cost
    }

    /** 维修到 100%，返回费用；无需维修返回 null。 */
    fun repairFacility(aspect: LifeAspect): Double? {
        val f = _state.value.facilities[aspect] ?: return null
        // Already at 100: no repair and no charge.
        if (f.maintenanceLevel >= 100f) return null
        edit(aspect) { it.copy(maintenanceLevel = 100f) }
        // The price uses the level before repair: from 70 it is 30×0.02 = 0.6 万元.
        return (100f - f.maintenanceLevel) * 0.02
    }

    fun expandCapacity(aspect: LifeAspect, amount: Int = 20): Double {
        edit(aspect) { it.copy(capacity = it.capacity + amount, staffCount = it.staffCount + 1) }
        // The default 20 places cost 2.0 万元, and each call adds one staff member.
        return amount * 0.1
    }

    /** 针对投诉采取其要求的行动（维修对应设施），返回费用；投诉不存在或已结案返回 null。 */
    fun actOnComplaint(issueId: String): Double? {
        val issue = _state.value.issues.firstOrNull { it.id == issueId && !it.resolved } ?: return null
        // Repairs the area the action names and adds that repair price, 0 when it is already at
        // 100; the issue stays open until resolveIssue.
        val repair = repairFacility(issue.requiredAction.aspect) ?: 0.0
        return issue.requiredAction.costWan + repair
    }

    /** 设施维护达标且不过载时才能结案。返回是否结案。 */
    fun resolveIssue(issueId: String): Boolean {
        val s = _state.value
        val issue = s.issues.firstOrNull { it.id == issueId && !it.resolved } ?: return false
        val f = s.facilities[issue.requiredAction.aspect] ?: return false
        // Integer form of load ≤ 110% of capacity: with capacity 200, a load of 230 gives 23000 >
        // 22000 and is refused, while 220 passes; maintenance must also be at least 60.
        if (f.maintenanceLevel < RESOLVE_MAINTENANCE || f.currentLoad * 100 > f.capacity * RESOLVE_LOAD_PERCENT) return false
        _state.value = s.copy(issues = s.issues.map { if (it === issue) it.copy(resolved = true) else it })
        return true
    }

    private fun edit(aspect: LifeAspect, transform: (LifeFacility) -> LifeFacility) {
        val s = _state.value
        // An aspect missing from the map leaves the state unchanged.
        val f = s.facilities[aspect] ?: return
        _state.value = s.copy(facilities = s.facilities + (aspect to transform(f)))
    }

    /** 每月：负荷更新、设施损耗、过载或失修时产生投诉，并重新计算各板块满意度。 */
    fun advanceMonth(studentCount: Int, random: Random = Random.Default): StudentLifeMonthlyResult {
        val s = _state.value
        val events = mutableListOf<LifeEvent>()
        val expenses = mutableListOf<LifeExpenseItem>()
        // Resolved issues are dropped here, so they leave the state at the next month.
        val issues = s.issues.filter { !it.resolved }.toMutableList()
        val facilities = s.facilities.mapValues { (aspect, f) ->
            val load = studentCount
            // Maintenance falls by 2 each month and by 3 more when overloaded, with a floor of 0:
            // 52 under overload becomes 47.
            val maintenance = (f.maintenanceLevel - 2f - if (load > f.capacity) 3f else 0f).coerceAtLeast(0f)
            // Fires only in the month the level crosses below 50, not in every month spent under
            // it.
            if (maintenance < 50f && f.maintenanceLevel >= 50f) events += LifeEvent.FacilityDegraded(aspect, maintenance)
            // Integer percent; a facility with capacity 0 counts as 100%.
            val loadPercent = if (f.capacity == 0) 100 else load * 100 / f.capacity
            if (loadPercent > 120) events += LifeEvent.OvercrowdingAlert(aspect, loadPercent)
            // The expense is the monthly cost times the quality tier plus one: ×1 for BASIC, up to
            // ×4 for PREMIUM.
            expenses += LifeExpenseItem("${aspect.displayName}维护", f.monthlyMaintenanceCost * f.quality.ordinal.plus(1))
            val action = ComplaintAction.entries.first { it.aspect == aspect }
            // A complaint needs low maintenance or over 110% load, no open issue in that area and
            // a 50% roll, so an area has at most one open issue.
            if ((maintenance < 60f || loadPercent > 110) && issues.none { it.aspect == aspect } && random.nextFloat() < 0.5f) {
                // Checked in order: SEVERE when maintenance is below 30 or load above 150%,
                // MODERATE when maintenance is below 45, otherwise MINOR.
                val severity = if (maintenance < 30f || loadPercent > 150) IssueSeverity.SEVERE else if (maintenance < 45f) IssueSeverity.MODERATE else IssueSeverity.MINOR
                val issue = LifeIssue("issue_${nextIssueId++}", aspect, "${aspect.displayName}投诉", "学生反映${aspect.displayName}条件差",
                    severity, 3f * severity.penaltyFactor, requiredAction = action, requiredHint = "需要「${action.displayName}」")
                issues += issue
                events += LifeEvent.IssueOccurred(issue)
            }
            f.copy(currentLoad = load, maintenanceLevel = maintenance)
        }
        val scores = facilities.mapValues { (aspect, f) ->
            val overload = if (f.capacity == 0) 50f else ((f.currentLoad - f.capacity).coerceAtLeast(0) * 100f / f.capacity).coerceAtMost(50f)
            (f.quality.satisfaction * (0.5f + f.maintenanceLevel / 200f) - overload - issues.filter { it.aspect == aspect }.sumOf { it.satisfactionPenalty.toDouble() }.toFloat())
                .coerceIn(0f, 100f)
        }
        // The state is rebuilt from this month's facilities, open issues and scores, so the
        // returned overall score matches it.
        _state.value = StudentLifeState(facilities, issues, scores)
        return StudentLifeMonthlyResult(expenses, events, _state.value.overallSatisfaction)
    }

    fun toJson(): String {
        val s = _state.value
        return json.encodeToString(StudentLifePersist(
            s.facilities.values.map { FacilityPersist(it.aspect, it.quality, it.capacity, it.currentLoad, it.maintenanceLevel, it.monthlyMaintenanceCost, it.lastUpgradeYear, it.staffCount, it.specialPrograms.toList()) },
            s.issues.map { IssuePersist(it.id, it.aspect, it.title, it.description, it.severity, it.satisfactionPenalty, it.resolved, it.requiredAction, it.requiredHint) },
            s.scores, nextIssueId
        ))
    }

    fun restore(json: String?) {
        if (json.isNullOrBlank()) {
            _state.value = StudentLifeState()
            nextIssueId = 1L
            return
        }
        val p = this.json.decodeFromString<StudentLifePersist>(json)
        // Saved facilities override the defaults, so any aspect missing from the save keeps a
        // default facility.
        val facilities = StudentLifeState().facilities + p.facilities.associate {
            it.aspect to LifeFacility(it.aspect, it.quality, it.capacity, it.currentLoad, it.maintenanceLevel, it.monthlyMaintenanceCost, it.lastUpgradeYear, it.staffCount, it.specialPrograms.toMutableList())
        }
        _state.value = StudentLifeState(facilities, p.issues.map {
            LifeIssue(it.id, it.aspect, it.title, it.description, it.severity, it.satisfactionPenalty, it.resolved, it.requiredAction, it.requiredHint)
        }, p.scores)
        // Restoring the counter lets the next issue continue after the saved ids.
        nextIssueId = p.nextIssueId
    }

    companion object {
        const val RESOLVE_MAINTENANCE = 60f
        const val RESOLVE_LOAD_PERCENT = 110
    }
}
