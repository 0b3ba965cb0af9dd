/*
 * Orders people by age in whole years, youngest first.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class AutoArrangeMonthAgeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as V3Person).age, (b as V3Person).age)
}
