/*
 * Orders string-keyed entries by their Long value, largest first: given values 5 and 9, the entry
 * holding 9 sorts ahead.
 */
package com.dalroza.xiaozhang.domain.engine

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class GameEngineCaptureFreezeDiagnosticsComparator : Comparator<Map.Entry<String, Long>> {
    override fun compare(left: Map.Entry<String, Long>, right: Map.Entry<String, Long>): Int {
        return compareValues(right.value, left.value)
    }
}
