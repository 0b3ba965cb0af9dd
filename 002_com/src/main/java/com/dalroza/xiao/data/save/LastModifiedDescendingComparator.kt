/*
 * Wraps another comparator for recovery candidates and breaks its ties by file modification time,
 * newest first.
 */
package com.dalroza.xiao.data.save

import kotlin.comparisons.compareValues

class LastModifiedDescendingComparator(
    private val comparator: Comparator<SaveManager.RecoveryCandidate>,
) : Comparator<SaveManager.RecoveryCandidate> {
    override fun compare(left: SaveManager.RecoveryCandidate, right: SaveManager.RecoveryCandidate): Int {
        val result = comparator.compare(left, right)
        return if (result == 0) {
            // The arguments are swapped, so a left file modified at 200 and a right file at 100
            // give a negative result, and the newer left sorts first.
            compareValues(right.file.lastModified(), left.file.lastModified())
        } else {
            result
        }
    }
}
