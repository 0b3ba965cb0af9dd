/*
 * Date checks that decide when monthly settlement falls due and when a third-grade student
 * graduates.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.model.GradeLevel

/** 当前年月是否晚于上次结算的年月. */
fun isMonthlySettlementDue(
    currentYear: Int,
    currentMonth: Int,
    currentDay: Int,
    lastSettlementYear: Int,
    lastSettlementMonth: Int
): Boolean {
    // Counting months as year*12+month handles the year rollover: 1990*12+12=23892 is below
    // 1991*12+1=23893, so January 1991 is due.
    return (lastSettlementYear * 12 + lastSettlementMonth) <
        (currentYear * 12 + currentMonth)
}

/** 三年级学生入学满三年且到 6 月起即毕业; 入学年份未知时只看月份. */
fun isStudentGraduationDue(
    gradeLevel: GradeLevel,
    enrollYear: Int,
    processingYear: Int,
    processingMonth: Int
): Boolean {
    if (gradeLevel != GradeLevel.GRADE_3) return false
    if (enrollYear <= 0) return processingMonth >= 6
    val enrolledYears = processingYear - enrollYear
    // Enrolled in 2000: in 2003 graduation waits until June; from 2004 it is due in any month.
    return enrolledYears > 3 || (enrolledYears == 3 && processingMonth >= 6)
}
