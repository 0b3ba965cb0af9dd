package com.dalroza.xiao.domain.expansion

/**
 * 扩建系统每月结算结果
 */
data class ExpansionMonthlyResult(
    val maintenanceCost: Double = 0.0,
    val newCompletions: List<CampusZone> = emptyList(),
    val phaseAdvances: List<Pair<String, ConstructionPhase>> = emptyList(), // 记录分区与其新进展阶段
    val events: List<ExpansionEvent> = emptyList(),
    val capacityGain: Int = 0,
    val reputationGain: Long = 0L
)
