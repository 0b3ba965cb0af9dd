/*
 * Splits county sites into two groups, risk 55 or more first; sites in the same group compare
 * equal.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3CountySite

internal class AutoArrangeMonthRiskFlagComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val av = (a as V3CountySite).risk >= 55
        val bv = (b as V3CountySite).risk >= 55
        // The arguments are swapped so that true, meaning high risk, sorts before false.
        return compareValues(bv, av)
    }
}
