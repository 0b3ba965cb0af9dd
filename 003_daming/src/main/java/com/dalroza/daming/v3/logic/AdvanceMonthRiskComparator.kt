/*
 * Orders county sites by risk from highest to lowest, because b's risk is compared against a's;
 * any element that is not a V3CountySite fails the cast.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3CountySite

internal class AdvanceMonthRiskComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as V3CountySite).risk, (a as V3CountySite).risk)
}
