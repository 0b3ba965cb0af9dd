/*
 * Tracks reputation per dimension, keeps a capped log of changes and a rolling list of month-end
 * totals, and turns a reputation number into a star rating. record adds a non-zero delta to one
 * dimension and logs it. closeMonth works apart from the dimensions: it compares the school figure
 * passed in with the last stored month-end total. Each change replaces the whole ReputationState
 * in one StateFlow, so readers of state get a new immutable snapshot. toJson and restore carry
 * that snapshot through a save.
 */
package com.dalroza.xiao.domain.reputation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

enum class ReputationDimension(val displayName: String) {
    ACADEMIC("学术声誉"), TEACHING("教学口碑"), STUDENT_LIFE("校园生活"), SOCIAL("社会影响"), EMPLOYMENT("就业质量")
}

@Serializable
data class ReputationChange(val year: Int, val month: Int, val dimension: ReputationDimension, val delta: Long, val reason: String)

@Serializable
data class ReputationState(
    val dimensions: Map<ReputationDimension, Long> = ReputationDimension.entries.associateWith { 0L },
    val history: List<ReputationChange> = emptyList(),
    val monthlyTotals: List<Long> = emptyList()
) {
    // The sum of all dimensions; with the default map every dimension starts at 0, so a fresh
    // state totals 0.
    val total: Long get() = dimensions.values.sum()
}

/** 声望构成：按维度记录声望来源，按月汇总变化，用于声望页与星级评定。 */
@Singleton
class ReputationManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(ReputationState())
    val state: StateFlow<ReputationState> = _state.asStateFlow()

    fun record(year: Int, month: Int, dimension: ReputationDimension, delta: Long, reason: String) {
        // A zero delta returns early, so it never enters the dimensions or the history.
        if (delta == 0L) return
        val s = _state.value
        // The dimension becomes its old value (0 if absent) plus delta, so negative deltas lower
        // it; history keeps only the newest MAX_HISTORY entries, so the 101st record drops the
        // oldest.
        _state.value = s.copy(
            dimensions = s.dimensions + (dimension to (s.dimensions[dimension] ?: 0L) + delta),
            history = (s.history + ReputationChange(year, month, dimension, delta, reason)).takeLast(MAX_HISTORY)
        )
    }

    /** 月末：记录本月声望，并返回环比变化。 */
    fun closeMonth(schoolReputation: Long): Long {
        val s = _state.value
        // On the first close there is no earlier total, so the figure is compared with itself and
        // 0 is returned; with a last total of 300 and 340 now, the result is 40.
        val change = schoolReputation - (s.monthlyTotals.lastOrNull() ?: schoolReputation)
        // Only the latest 24 month-end totals are kept.
        _state.value = s.copy(monthlyTotals = (s.monthlyTotals + schoolReputation).takeLast(24))
        return change
    }

    /** 星级：0.5-5 星，按声望分段。 */
    fun starRating(reputation: Long): Float = when {
        // Thresholds are checked from the highest down and the first match wins: 700 gives 3
        // stars, and anything under 10, negatives included, gives 0.5.
        reputation >= 10000 -> 5f
        reputation >= 5000 -> 4.5f
        reputation >= 2500 -> 4f
        reputation >= 1200 -> 3.5f
        reputation >= 600 -> 3f
        reputation >= 300 -> 2.5f
        reputation >= 150 -> 2f
        reputation >= 50 -> 1.5f
        reputation >= 10 -> 1f
        else -> 0.5f
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // Null or blank input gives a fresh default state; otherwise the JSON is decoded with
        // unknown keys ignored, and a malformed string throws before the state is replaced.
        _state.value = if (json.isNullOrBlank()) ReputationState() else this.json.decodeFromString<ReputationState>(json)
    }

    companion object {
        const val MAX_HISTORY = 100
    }
}
