/*
 * Schedules yearly school events by calendar month and settles their cost and effects.
 * advanceMonth, called at the start of a month, does four things: it closes whatever was ACTIVE,
 * drops cancelled or finished rows, starts this month's events and opens preparation for next
 * month's. Each type therefore moves from PREPARING to ACTIVE to FINISHED over successive calls.
 * While an event is being prepared, decorate raises decorationProgress, which scales the
 * satisfaction and reputation it pays out. hold ends an active event at once with the same
 * settlement. Results go back to the caller to apply; this class keeps only the activity list and
 * a short history in its StateFlow.
 */
package com.dalroza.xiao.domain.seasonal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/**
 * month is when the event runs; costWan becomes the default budget; the two gains are the values
 * at full decoration.
 */
enum class SeasonalActivityType(val displayName: String, val month: Int, val costWan: Double, val satisfactionGain: Float, val reputationGain: Long) {
    SPRING_SPORTS("春季运动会", 4, 2.0, 4f, 5), GRADUATION("毕业典礼", 6, 1.5, 3f, 8), ORIENTATION("开学典礼", 9, 1.0, 3f, 3),
    MID_AUTUMN("中秋游园会", 9, 1.0, 3f, 2), ART_FESTIVAL("校园艺术节", 11, 2.5, 5f, 6), NEW_YEAR("元旦晚会", 12, 2.0, 5f, 4)
}

enum class ActivityPhase(val displayName: String) { PREPARING("筹备中"), ACTIVE("进行中"), FINISHED("已结束"), CANCELLED("已取消") }

/**
 * A new activity starts in PREPARING with no decoration and the type's cost as its budget.
 */
@Serializable
data class SeasonalActivity(
    val type: SeasonalActivityType,
    val year: Int,
    val phase: ActivityPhase = ActivityPhase.PREPARING,
    val decorationProgress: Int = 0,
    val budgetWan: Double = type.costWan
)

@Serializable
data class SeasonalActivityState(val activities: List<SeasonalActivity> = emptyList(), val history: List<String> = emptyList())

data class SeasonalMonthlyResult(val cost: Double, val satisfactionGain: Float, val reputationGain: Long, val finished: List<SeasonalActivity>)

/**
 * 季节活动：活动在举办月的前一个月进入筹备，举办月进行，月底结束并结算效果。
 */
@Singleton
class SeasonalActivityManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(SeasonalActivityState())
    val state: StateFlow<SeasonalActivityState> = _state.asStateFlow()

    /**
     * This covers PREPARING as well as ACTIVE, so upcoming events are included.
     */
    val activeActivities: List<SeasonalActivity>
        get() = _state.value.activities.filter { it.phase == ActivityPhase.PREPARING || it.phase == ActivityPhase.ACTIVE }

    /** 追加装饰投入（0-100）。 */
    fun decorate(type: SeasonalActivityType, amount: Int): Boolean {
        val s = _state.value
        // Decoration only goes to a PREPARING activity of the type; otherwise the call returns
        // false and nothing changes.
        if (s.activities.none { it.type == type && it.phase == ActivityPhase.PREPARING }) return false
        _state.value = s.copy(activities = s.activities.map {
            // The total is clamped to 0..100, so 80 plus 50 ends at 100 and a negative amount
            // lowers it.
            if (it.type == type && it.phase == ActivityPhase.PREPARING) it.copy(decorationProgress = (it.decorationProgress + amount).coerceIn(0, 100)) else it
        })
        return true
    }

    fun cancel(type: SeasonalActivityType) {
        val s = _state.value
        // Any phase other than FINISHED, ACTIVE included, becomes CANCELLED; the next advanceMonth
        // drops that row without settling it.
        _state.value = s.copy(activities = s.activities.map { if (it.type == type && it.phase != ActivityPhase.FINISHED) it.copy(phase = ActivityPhase.CANCELLED) else it })
    }

    /** 月初调用：结束上月活动，开始本月活动，筹备下月活动。 */
    fun advanceMonth(year: Int, month: Int): SeasonalMonthlyResult {
        val s = _state.value
        // December wraps: month 12 gives next month 1 and the year after; month 9 gives 10 in the
        // same year.
        val nextMonth = month % 12 + 1
        val nextYear = if (month == 12) year + 1 else year
        val finished = mutableListOf<SeasonalActivity>()
        var list = s.activities.mapNotNull { a ->
            when {
                // Last month's ACTIVE event ends now: it is removed from the list but collected
                // for settlement.
                a.phase == ActivityPhase.ACTIVE -> { finished += a.copy(phase = ActivityPhase.FINISHED); null }
                a.phase == ActivityPhase.CANCELLED || a.phase == ActivityPhase.FINISHED -> null
                // A PREPARING event whose month has arrived becomes ACTIVE.
                a.phase == ActivityPhase.PREPARING && a.type.month == month -> a.copy(phase = ActivityPhase.ACTIVE)
                else -> a
            }
        }
        // This month's types with no row, and not just finished this year, start directly as
        // ACTIVE; in September that can add both ORIENTATION and MID_AUTUMN.
        SeasonalActivityType.entries.filter { it.month == month && list.none { a -> a.type == it } && finished.none { a -> a.type == it && a.year == year } }
            .forEach { list = list + SeasonalActivity(it, year, ActivityPhase.ACTIVE) }
        // Next month's types get a PREPARING row dated with the following year when the month
        // wraps, so in March SPRING_SPORTS starts preparing for April.
        SeasonalActivityType.entries.filter { it.month == nextMonth && list.none { a -> a.type == it } }
            .forEach { list = list + SeasonalActivity(it, nextYear) }
        // Each settled event is logged as its year plus its name, and only the latest 30 entries
        // are kept.
        _state.value = s.copy(activities = list, history = (s.history + finished.map { "${it.year}年${it.type.displayName}" }).takeLast(30))
        return resultOf(finished)
    }

    /** 举办进行中的活动：当即结束并按装饰进度结算；该活动不在进行中时返回 null。 */
    fun hold(type: SeasonalActivityType): SeasonalMonthlyResult? {
        val s = _state.value
        // Returns null when the type has no ACTIVE row.
        val a = s.activities.firstOrNull { it.type == type && it.phase == ActivityPhase.ACTIVE } ?: return null
        val done = a.copy(phase = ActivityPhase.FINISHED)
        // The FINISHED row stays in the list until the next advanceMonth drops it. That call
        // settles only ACTIVE rows, so this event is neither paid nor logged twice.
        _state.value = s.copy(activities = s.activities.map { if (it == a) done else it }, history = (s.history + "${a.year}年${a.type.displayName}").takeLast(30))
        return resultOf(listOf(done))
    }

    private fun resultOf(finished: List<SeasonalActivity>): SeasonalMonthlyResult {
        // The factor runs from 0.5 with no decoration to 1.0 at 100. ART_FESTIVAL at 60 gets 0.8,
        // so satisfaction is 4.0 and reputation 4.8, truncated to 4; the full budget is charged
        // whatever the decoration.
        val factor = { a: SeasonalActivity -> 0.5f + a.decorationProgress / 200f }
        return SeasonalMonthlyResult(
            finished.sumOf { it.budgetWan },
            finished.sumOf { (it.type.satisfactionGain * factor(it)).toDouble() }.toFloat(),
            finished.sumOf { (it.type.reputationGain * factor(it)).toLong() },
            finished
        )
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // Null or blank input restores no activities and an empty history.
        _state.value = if (json.isNullOrBlank()) SeasonalActivityState() else this.json.decodeFromString<SeasonalActivityState>(json)
    }
}
