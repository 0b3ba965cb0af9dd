/*
 * Ranks student options by eligible in descending order; swapping the arguments means a true flag
 * sorts ahead of false.
 */
package com.dalroza.xiao.ui.campus

import kotlin.comparisons.compareValues

class OfficerPickerEligibleDescending : Comparator<CampusViewModel.StudentOption> {
    override fun compare(a: CampusViewModel.StudentOption, b: CampusViewModel.StudentOption): Int =
        compareValues(b.eligible, a.eligible)
}
