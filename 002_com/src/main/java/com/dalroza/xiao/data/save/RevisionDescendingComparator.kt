/*
 * Orders recovery candidates by revision, highest first, by passing right before left to
 * compareValues.
 */
package com.dalroza.xiao.data.save

import kotlin.comparisons.compareValues

class RevisionDescendingComparator : Comparator<SaveManager.RecoveryCandidate> {
    override fun compare(left: SaveManager.RecoveryCandidate, right: SaveManager.RecoveryCandidate): Int {
        return compareValues(right.revision, left.revision)
    }
}
