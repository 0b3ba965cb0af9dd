/*
 * Sorts students by gaoKaoScore from highest to lowest, wherever a Comparator<Student> is
 * accepted.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.model.Student

import java.util.Comparator

import kotlin.comparisons.compareValues

private class PendingGraduationScoreComparator : Comparator<Student> {
    /**
     * Passing b before a reverses the natural order, giving a descending sort.
     */
    override fun compare(a: Student, b: Student): Int = compareValues(b.gaoKaoScore, a.gaoKaoScore)
}
