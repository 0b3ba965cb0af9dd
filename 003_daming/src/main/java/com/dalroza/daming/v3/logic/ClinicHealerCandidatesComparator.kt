/*
 * Ranks healer candidates by study plus diplomacy, with 8 extra for female candidates, highest
 * score first.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Gender
import com.dalroza.daming.v3.data.V3Person

internal class ClinicHealerCandidatesComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Example: a female candidate with study 10 and diplomacy 5 scores 23, and a male
        // candidate with study 12 and diplomacy 9 scores 21, so he sorts after her.
        val av = (a as V3Person).study + a.diplomacy + if (a.gender == V3Gender.Female) 8 else 0
        val bv = (b as V3Person).study + b.diplomacy + if (b.gender == V3Gender.Female) 8 else 0
        return compareValues(bv, av)
    }
}
