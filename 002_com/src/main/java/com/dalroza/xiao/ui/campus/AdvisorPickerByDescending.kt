/*
 * Ranks pairs by second value in descending order by comparing b before a.
 */
package com.dalroza.xiao.ui.campus

import kotlin.comparisons.compareValues

class AdvisorPickerByDescending : Comparator<Pair<*, Int>> {
    override fun compare(a: Pair<*, Int>, b: Pair<*, Int>): Int = compareValues(b.second, a.second)
}
