/*
 * Orders pairs by their Int second value, largest first, by passing b before a to compareValues.
 */
package com.dalroza.xiao.ui.campus

import kotlin.comparisons.compareValues

/** 行政办公室选择列表：`sortedByDescending { it.second }`。 */
class AdminOfficePickerByDescending : Comparator<Pair<*, Int>> {
    override fun compare(a: Pair<*, Int>, b: Pair<*, Int>): Int = compareValues(b.second, a.second)
}
