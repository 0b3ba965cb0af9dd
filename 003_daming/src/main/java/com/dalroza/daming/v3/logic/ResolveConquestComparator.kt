/*
 * Ranks people by martial plus diplomacy plus a third of merit, highest first; integer division
 * means merit 5 adds only 1.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class ResolveConquestComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val av = (a as V3Person).martial + a.diplomacy + a.merit / 3
        val bv = (b as V3Person).martial + b.diplomacy + b.merit / 3
        return compareValues(bv, av)
    }
}
