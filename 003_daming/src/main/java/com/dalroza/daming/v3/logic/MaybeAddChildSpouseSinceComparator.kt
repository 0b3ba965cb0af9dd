/*
 * Orders pairs by the lastBirthMonth of the person in first, falling back to spouseSinceMonth and
 * then 0, earliest first; each element must be a Pair whose first is a V3Person.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class MaybeAddChildSpouseSinceComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Example: with no lastBirthMonth and spouseSinceMonth 14 the key is 14; with neither set
        // it is 0, which sorts before any later month.
        val av = ((a as Pair<*, *>).first as V3Person).lastBirthMonth ?: (a.first as V3Person).spouseSinceMonth ?: 0
        val bv = ((b as Pair<*, *>).first as V3Person).lastBirthMonth ?: (b.first as V3Person).spouseSinceMonth ?: 0
        return compareValues(av, bv)
    }
}
