/*
 * Breaks prev's ties by fatigue, least fatigued first; prev's nonzero result is returned
 * unchanged.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class ClinicHealerFatigueThenComparator<T>(private val prev: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val r = prev.compare(a, b)
        if (r != 0) return r
        return compareValues((a as V3Person).fatigue, (b as V3Person).fatigue)
    }
}
