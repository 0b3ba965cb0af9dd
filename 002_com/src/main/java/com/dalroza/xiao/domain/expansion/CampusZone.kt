package com.dalroza.xiao.domain.expansion

/** One zone of campus expansion, under construction until its phase reaches COMPLETED. */
data class CampusZone(
    val id: String,
    val type: CampusZoneType,
    var phase: ConstructionPhase = ConstructionPhase.PLANNING,
    var monthsElapsed: Int = 0,
    var qualityLevel: Int = 1,
    var condition: Float = 100f,
    val startYear: Int = 0,
    val startMonth: Int = 0,
) {
    val isCompleted: Boolean get() = phase == ConstructionPhase.COMPLETED

    val capacity: Int get() = if (isCompleted) type.baseCapacity * qualityLevel else 0
}

/** The expansion manager's state, saved in School.expansionJson through CampusExpansionSnapshot. */
data class CampusExpansionState(
    val campusLevel: CampusLevel = CampusLevel.SINGLE_CAMPUS,
    val zones: List<CampusZone> = emptyList(),
    val events: List<ExpansionEvent> = emptyList(),
) {
    val constructing: List<CampusZone> get() = zones.filter { !it.isCompleted }

    val completed: List<CampusZone> get() = zones.filter { it.isCompleted }
}
