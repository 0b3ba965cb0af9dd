/*
 * Orders people by pregnancyDueMonth, earliest due month first.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class MaybeAddChildBirthComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as V3Person).pregnancyDueMonth, (b as V3Person).pregnancyDueMonth)
}
