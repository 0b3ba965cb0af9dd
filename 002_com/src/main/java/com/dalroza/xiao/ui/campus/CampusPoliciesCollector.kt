/*
 * Maps each emitted SchoolPolicies into the view model's shared UI state with a single copy.
 * Facility levels, construction days and canteen seats come from whatever facilities already sit
 * in that state, so they reflect the facilities present at the moment of emission. Buildings and
 * terrain are decoded through CampusBuildTypes, and building keys and tile kinds are resolved
 * through the view model's lookup helpers.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.model.FacilityCapacity
import com.dalroza.xiao.domain.policy.CollegeType
import com.dalroza.xiao.domain.policy.SchoolPolicies

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 校园视图模型的校园政策收集器。
 *
 * 将校务规划的领域 [com.dalroza.xiao.domain.policy.SchoolPolicies] 投影到
 * [CampusViewModel.CampusUiState]：已建学院、在建学院（无法识别的学院名被忽略）、
 * 附属医院、已放置建筑（按现有设施或在建学院补全等级 / 剩余施工天数）、按地面与非地面
 * 拆分的地形瓦片、教程状态、食堂座位数与建筑操作。
 */
internal class CampusPoliciesCollector(
    private val viewModel: CampusViewModel,
    private val scope: CoroutineScope
) : FlowCollector<SchoolPolicies> {
    override suspend fun emit(policies: SchoolPolicies) {
        val dev = policies.collegeDevelopment
        // Constructing-college keys that are not CollegeType names are dropped by runCatching
        // around valueOf. Terrain tiles are keyed by y * 1000 + x as a Long, e.g. x=5, y=3 gives
        // 3005, which keeps keys distinct for x in 0..999.
        this.viewModel._state.value = this.viewModel._state.value.copy(
            founded = dev.founded,
            constructingColleges = dev.constructingColleges
                .mapNotNull { (k, v) -> runCatching { CollegeType.valueOf(k) }.getOrNull()?.let { it to v } }
                .toMap(),
            affiliatedHospital = dev.affiliatedHospital,
            placedBuildings = CampusBuildTypes.decodeBuildings(dev.placedBuildings).map { pb ->
                val facility = this.viewModel._state.value.facilities.firstOrNull { it.id == pb.facilityId }
                // The college is resolved even when a facility matches, but its constructing-days
                // entry is used only when no facility has the building's id.
                val college = this.viewModel.collegeTypeForBuildingKey(pb.key)
                val fallbackDays = college?.let { dev.constructingColleges[it.name] }
                when {
                    facility != null -> pb.copy(
                        level = facility.level,
                        // 已有设施时以设施自身的等级与剩余施工天数为准
                        constructionDaysLeft = facility.constructionDaysLeft
                    )
                    // A building whose college has no constructing entry gets 0 days left, and its
                    // decoded level is kept.
                    college != null -> pb.copy(constructionDaysLeft = fallbackDays ?: 0)
                    else -> pb
                }
            },
            groundTiles = CampusBuildTypes.decodeTerrain(dev.terrainMap)
                .filter { this.viewModel.tileKindOf(it.kind).isGround }
                .associate { (it.y * 1000L + it.x) to this.viewModel.tileKindOf(it.kind) },
            otherTiles = CampusBuildTypes.decodeTerrain(dev.terrainMap)
                .filter { !this.viewModel.tileKindOf(it.kind).isGround }
                .associate { (it.y * 1000L + it.x) to this.viewModel.tileKindOf(it.kind) },
            tutorialDone = dev.tutorialDone,
            canteenSeats = FacilityCapacity.totalCanteenSeats(
                this.viewModel._state.value.facilities, dev.buildingOps.extraWindows
            ),
            buildingOps = dev.buildingOps
        )
    }
}
