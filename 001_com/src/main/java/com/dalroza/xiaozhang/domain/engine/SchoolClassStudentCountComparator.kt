/*
 * Orders classes by studentCount ascending, so a sort or a minimum search puts the smallest class
 * first.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.model.SchoolClass

import java.util.Comparator

import kotlin.comparisons.compareValues

private class SchoolClassStudentCountComparator : Comparator<SchoolClass> {
    override fun compare(a: SchoolClass, b: SchoolClass): Int = compareValues(a.studentCount, b.studentCount)
}
