/*
 * Breaks ties left by the wrapped comparator by generation, lowest first; any nonzero result from
 * prev is returned unchanged, so prev always decides first.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class AdvancePatriarchThenByGeneration<T>(private val prev: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val r = prev.compare(a, b)
        if (r != 0) return r
        return compareValues((a as V3Person).generation, (b as V3Person).generation)
    }
}
