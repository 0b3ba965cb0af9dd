/*
 * Tracks campus zones from planning to completion, together with the campus level that caps how
 * many zones may exist. Every change replaces the immutable CampusExpansionState in a StateFlow.
 * Methods that add, cancel, repair or upgrade leave cash to the caller; they return the new zone,
 * a cost or a refund, or null when refused. advanceMonth moves construction forward with
 * occasional delays and wears completed zones. It reports maintenance, completions, added capacity
 * and reputation. The zone id counter lives outside the state and is saved beside it, both in
 * snapshots and in JSON.
 */
package com.dalroza.xiao.domain.expansion

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

@Serializable
data class CampusZone(
    val id: String,
    val type: CampusZoneType,
    val phase: ConstructionPhase = ConstructionPhase.PLANNING,
    val monthsElapsed: Int = 0,
    val quality: Int = 1,
    val condition: Float = 100f,
    val startYear: Int = 0,
    val startMonth: Int = 0
) {
    val isCompleted: Boolean get() = phase == ConstructionPhase.COMPLETED
    /**
     * Quality adds 25% per level above 1, and condition scales the result linearly. Base 400 at
     * quality 3 and condition 80 gives 400 × 1.5 × 0.8 = 480. Unfinished zones give 0.
     */
    val capacity: Int get() = if (isCompleted) (type.baseCapacity * (1f + (quality - 1) * 0.25f) * condition / 100f).toInt() else 0
    /**
     * Maintenance is 0.5% of base cost per quality level: base 200 at quality 2 costs 2.0 a month.
     */
    val monthlyMaintenance: Double get() = if (isCompleted) type.baseCostWan * 0.005 * quality else 0.0
}

@Serializable
data class CampusExpansionState(
    val campusLevel: CampusLevel = CampusLevel.SINGLE_CAMPUS,
    val zones: List<CampusZone> = emptyList(),
    val events: List<ExpansionEvent> = emptyList()
) {
    val underConstruction: List<CampusZone> get() = zones.filter { !it.isCompleted }
    val completed: List<CampusZone> get() = zones.filter { it.isCompleted }
    /**
     * The level bonus multiplies the summed capacity, and toInt truncates the result.
     */
    val totalCapacity: Int get() = (completed.sumOf { it.capacity } * campusLevel.capacityBonus).toInt()
}

@Serializable
private data class ExpansionPersist(val state: CampusExpansionState, val nextZoneId: Int)

/**
 * 校区扩建：按校区等级限制分区数量，分区按阶段施工，竣工后提供招生容量并按月折旧、收取维护费。
 */
@Singleton
class CampusExpansionManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(CampusExpansionState())
    val state: StateFlow<CampusExpansionState> = _state.asStateFlow()
    /**
     * Only startConstruction advances the counter, so ids are not reused until a restore resets
     * it.
     */
    private var nextZoneId = 1

    fun snapshot(): CampusExpansionSnapshot = CampusExpansionSnapshot(_state.value, nextZoneId)

    fun restoreSnapshot(snapshot: CampusExpansionSnapshot) {
        _state.value = snapshot.state
        nextZoneId = snapshot.nextZoneId
    }

    /** 开工；分区已满时返回 null。费用（type.baseCostWan）由调用方扣除。 */
    fun startConstruction(type: CampusZoneType, year: Int, month: Int): CampusZone? {
        val s = _state.value
        // The cap counts every zone, whether finished or still under construction.
        if (s.zones.size >= s.campusLevel.maxZones) return null
        val zone = CampusZone("zone_${nextZoneId++}", type, startYear = year, startMonth = month)
        _state.value = s.copy(zones = s.zones + zone)
        return zone
    }

    /** 取消施工，返回退款（按未完成进度退一半）；已竣工或不存在时返回 null。 */
    fun cancelConstruction(zoneId: String): Double? {
        val s = _state.value
        // Completed zones cannot be cancelled.
        val z = s.zones.firstOrNull { it.id == zoneId && !it.isCompleted } ?: return null
        _state.value = s.copy(zones = s.zones - z)
        // The refund is half the unbuilt share of base cost: base 100 in a phase with
        // progressPercent 40 returns 100 × 0.6 × 0.5 = 30.
        return z.type.baseCostWan * (1f - z.phase.progressPercent / 100f) * 0.5
    }

    fun getRepairCost(zoneId: String): Double =
        _state.value.zones.firstOrNull { it.id == zoneId }?.let { it.type.baseCostWan * (100f - it.condition) / 100f * 0.3 } ?: 0.0

    fun repairZone(zoneId: String): Double? {
        val z = _state.value.zones.firstOrNull { it.id == zoneId && it.isCompleted && it.condition < 100f } ?: return null
        // The cost is read before the condition reset; reading it afterwards would give 0.
        val cost = getRepairCost(zoneId)
        replace(z.copy(condition = 100f))
        return cost
    }

    fun getUpgradeQualityCost(zoneId: String): Double =
        _state.value.zones.firstOrNull { it.id == zoneId }?.let { it.type.baseCostWan * 0.5 * it.quality } ?: 0.0

    fun upgradeZoneQuality(zoneId: String): Double? {
        val z = _state.value.zones.firstOrNull { it.id == zoneId && it.isCompleted && it.quality < MAX_QUALITY } ?: return null
        // The price is read before the upgrade so it uses the current quality, not the next one.
        val cost = getUpgradeQualityCost(zoneId)
        replace(z.copy(quality = z.quality + 1))
        return cost
    }

    /** 升级校区等级，返回费用；已满级时返回 null。 */
    fun upgradeCampusLevel(): Double? {
        val s = _state.value
        // Levels follow CampusLevel declaration order, and the returned price is the new level's
        // unlock cost.
        val next = CampusLevel.entries.getOrNull(s.campusLevel.ordinal + 1) ?: return null
        _state.value = s.copy(campusLevel = next)
        return next.unlockCostWan
    }

    private fun replace(zone: CampusZone) {
        _state.value = _state.value.copy(zones = _state.value.zones.map { if (it.id == zone.id) zone else it })
    }

    fun advanceMonth(year: Int, month: Int, random: Random = Random.Default): ExpansionMonthlyResult {
        val s = _state.value
        val completions = mutableListOf<CampusZone>()
        val advances = mutableListOf<Pair<String, ConstructionPhase>>()
        val events = mutableListOf<ExpansionEvent>()
        val zones = s.zones.map { z ->
            if (z.isCompleted) return@map z.copy(condition = (z.condition - 0.5f).coerceAtLeast(0f))
            var elapsed = z.monthsElapsed + 1
            // A 5% roll cancels this month's progress and logs a delay event.
            if (random.nextFloat() < 0.05f) {
                elapsed -= 1
                events += ExpansionEvent("施工延误", "${z.type.displayName}因天气原因延误一个月", year, month, false)
            }
            val percent = elapsed * 100f / z.type.buildMonths
            // The phase becomes the last declared one whose progressPercent does not exceed
            // elapsed progress; for example, 3 of 6 months is 50%.
            val phase = ConstructionPhase.entries.last { it.progressPercent <= percent }
            if (phase != z.phase) advances += z.id to phase
            z.copy(monthsElapsed = elapsed, phase = phase).also { if (it.isCompleted) completions += it }
        }
        completions.forEach { events += ExpansionEvent("竣工", "${it.type.displayName}竣工验收", year, month, true) }
        // Only the 30 most recent events are kept.
        _state.value = s.copy(zones = zones, events = (s.events + events).takeLast(30))
        // Maintenance is summed after this month's update, so zones completed this month already
        // pay it.
        return ExpansionMonthlyResult(
            zones.sumOf { it.monthlyMaintenance }, completions, advances, events,
            completions.sumOf { it.capacity }, completions.sumOf { it.type.reputationReward }
        )
    }

    fun toJson(): String = json.encodeToString(ExpansionPersist(_state.value, nextZoneId))

    fun restore(json: String?) {
        // Blank input gives an empty single-campus state, with ids restarting at 1.
        val p = if (json.isNullOrBlank()) ExpansionPersist(CampusExpansionState(), 1) else this.json.decodeFromString<ExpansionPersist>(json)
        _state.value = p.state
        nextZoneId = p.nextZoneId
    }

    companion object {
        const val MAX_QUALITY = 5
    }
}
