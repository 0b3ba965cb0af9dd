/*
 * Orders people by age in months, youngest first, using at least age times twelve, so ageMonths 30
 * with age 3 compares as 36.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class AdvancePatriarchAgeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val av = (a as V3Person).ageMonths.coerceAtLeast(a.age * 12)
        val bv = (b as V3Person).ageMonths.coerceAtLeast(b.age * 12)
        return compareValues(av, bv)
    }
}
