/*
 * Orders students by gaoKaoScore from highest to lowest, because the right student's score is
 * compared before the left's.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.model.Student

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class GameEngineConductGaoKaoComparator : Comparator<Student> {
    override fun compare(left: Student, right: Student): Int {
        return compareValues(right.gaoKaoScore, left.gaoKaoScore)
    }
}
