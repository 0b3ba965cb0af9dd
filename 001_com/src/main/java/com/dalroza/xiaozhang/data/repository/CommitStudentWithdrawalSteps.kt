/*
 * Marks a student dropped in the school's current month, then takes the refund from cash and the
 * penalty from reputation; returns false and changes nothing when a check fails.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl

internal suspend fun SchoolRepositoryImpl.commitStudentWithdrawalSteps(
    dropYear: Int,
    dropMonth: Int,
    studentId: String,
    refundAmount: Double,
    reputationPenalty: Long
): Boolean {
    val currentSchool = schoolDao.getSchoolCore() ?: return false
    val school = loadSchool(currentSchool) ?: return false

    // Only a drop dated in the school's current year and month is accepted.
    if (school.currentYear != dropYear || school.currentMonth != dropMonth) {
        return false
    }

    val changed = database.studentDao().markDroppedIfActive(
        school.id,
        studentId,
        dropYear,
        dropMonth
    )
    // Unless exactly one row was changed, cash and reputation stay untouched.
    if (changed != 1) {
        return false
    }

    // Cash may go negative but stops at -100; cash 50 with refund 200 gives -100, and reputation
    // stops at 0.
    school.cash = (school.cash - refundAmount).coerceAtLeast(-100.0)
    school.reputation = (school.reputation - reputationPenalty).coerceAtLeast(0L)
    persistSchool(school)
    return true
}
