/*
 * Tracks the support of three staff factions on a 0-100 scale, starting at 60. Support shifts when
 * a principal decision is reported and drifts back toward 60 each month. notifyDecision applies a
 * fixed reaction to each faction and keeps the last ten decisions. advanceMonth finds factions
 * below 30 using the values before the drift, and then applies the drift. It returns a loyalty
 * change of -2 for each of those factions, plus 1 when every faction was at 70 or above. State
 * sits in a flow and is saved through toJson and restore.
 */
package com.dalroza.xiao.domain.engine

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/** 会引起校内派系反应的校长决策。 */
enum class SchoolDecision(val displayName: String) {
    HIRE_EXPENSIVE_TEACHER("高薪聘请名师")
}

enum class Faction(val displayName: String) { VETERANS("元老派"), REFORMERS("改革派"), ACADEMICS("学术派") }

/**
 * The default gives every faction 60, and restoring from null or blank returns to it.
 */
@Serializable
data class FactionState(val support: Map<Faction, Int> = Faction.entries.associateWith { 60 }, val lastDecisions: List<SchoolDecision> = emptyList())

data class FactionMonthlyResult(val loyaltyDelta: Int)

/**
 * 校内派系：各派对校长决策的态度不同，支持度 0-100。支持度低于 30 的派系造成不满，
 * 月度结算时影响全体教师忠诚度。
 */
@Singleton
class FactionManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(FactionState())
    val state: StateFlow<FactionState> = _state.asStateFlow()

    // The when must name every decision, so a new SchoolDecision entry needs a reaction here.
    private fun reaction(decision: SchoolDecision): Map<Faction, Int> = when (decision) {
        SchoolDecision.HIRE_EXPENSIVE_TEACHER -> mapOf(Faction.VETERANS to -8, Faction.REFORMERS to 4, Faction.ACADEMICS to 6)
    }

    fun notifyDecision(decision: SchoolDecision) {
        val s = _state.value
        val r = reaction(decision)
        // Each value is clamped: a veteran faction at 5 hiring an expensive teacher ends at 0, not
        // -3.
        _state.value = s.copy(
            support = s.support.mapValues { (f, v) -> (v + (r[f] ?: 0)).coerceIn(0, 100) },
            lastDecisions = (s.lastDecisions + decision).takeLast(10)
        )
    }

    /** 每月：支持度向 60 回归 2 点；返回教师忠诚度变化。 */
    fun advanceMonth(): FactionMonthlyResult {
        val s = _state.value
        // Unrest is judged before this month's drift, so a faction at 28 still counts even though
        // it moves to 30.
        val unrest = s.support.filterValues { it < 30 }.keys.toList()
        // Values move 2 toward 60 without passing it: 59 becomes 60 and 61 becomes 60.
        _state.value = s.copy(support = s.support.mapValues { (_, v) -> if (v < 60) minOf(v + 2, 60) else maxOf(v - 2, 60) })
        // For example, two factions below 30 give -4, and all factions at 70 or above give +1.
        return FactionMonthlyResult(-2 * unrest.size + if (s.support.values.all { it >= 70 }) 1 else 0)
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) FactionState() else this.json.decodeFromString<FactionState>(json)
    }
}
