/*
 * Orders people by generation, highest first, because b's generation is compared against a's.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Person

internal class PatriarchCandidatesGenerationComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as V3Person).generation, (a as V3Person).generation)
}
