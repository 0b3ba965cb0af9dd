/*
 * Breaks prev's ties by risk, highest first; prev's nonzero result is returned unchanged.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3CountySite

internal class AutoArrangeMonthRiskThenComparator<T>(private val prev: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val r = prev.compare(a, b)
        if (r != 0) return r
        return compareValues((b as V3CountySite).risk, (a as V3CountySite).risk)
    }
}
