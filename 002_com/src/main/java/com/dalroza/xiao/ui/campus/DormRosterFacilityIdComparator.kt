/*
 * Orders placed buildings by facilityId through compareValues, giving plain character-code string
 * order in which empty ids sort first.
 */
package com.dalroza.xiao.ui.campus

import kotlin.comparisons.compareValues

/** 宿舍名单中的建筑按 facilityId 排序。 */
internal class DormRosterFacilityIdComparator : Comparator<CampusBuildTypes.PlacedBuilding> {
    override fun compare(
        a: CampusBuildTypes.PlacedBuilding,
        b: CampusBuildTypes.PlacedBuilding,
    ): Int = compareValues(a.facilityId, b.facilityId)
}
