/*
 * Adds a tiebreaker to another comparator: the previous ordering decides first, and only when it
 * returns zero are options ranked by qualificationScore, highest first.
 */
package com.dalroza.xiao.ui.campus

import kotlin.comparisons.compareValues

class OfficerPickerThenByScoreDescending(
    private val previous: Comparator<CampusViewModel.StudentOption>,
) : Comparator<CampusViewModel.StudentOption> {
    override fun compare(a: CampusViewModel.StudentOption, b: CampusViewModel.StudentOption): Int {
        val c = previous.compare(a, b)
        if (c != 0) return c
        return compareValues(b.qualificationScore, a.qualificationScore)
    }
}
