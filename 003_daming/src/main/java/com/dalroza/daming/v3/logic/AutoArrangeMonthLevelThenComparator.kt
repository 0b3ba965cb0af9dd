/*
 * After a tie from prev, puts sites whose level is above zero before sites at zero or below.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3CountySite

internal class AutoArrangeMonthLevelThenComparator<T>(private val prev: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val r = prev.compare(a, b)
        if (r != 0) return r
        val av = (a as V3CountySite).level > 0
        val bv = (b as V3CountySite).level > 0
        // The arguments are swapped because false compares lower than true, so this puts true
        // first.
        return compareValues(bv, av)
    }
}
