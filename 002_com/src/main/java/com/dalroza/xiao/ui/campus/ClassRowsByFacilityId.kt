/*
 * Orders placed buildings by facilityId, smallest first, using compareValues on the two ids in
 * argument order.
 */
package com.dalroza.xiao.ui.campus

import kotlin.comparisons.compareValues

class ClassRowsByFacilityId : Comparator<CampusBuildTypes.PlacedBuilding> {
    override fun compare(a: CampusBuildTypes.PlacedBuilding, b: CampusBuildTypes.PlacedBuilding): Int =
        compareValues(a.facilityId, b.facilityId)
}
