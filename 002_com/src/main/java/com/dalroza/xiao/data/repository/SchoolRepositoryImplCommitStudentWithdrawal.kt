/*
 * Records a student dropping out in the current game month and charges the refund and reputation
 * penalty. It returns true only when exactly one student row was marked.
 */
package com.dalroza.xiao.data.repository

import kotlin.ranges.coerceAtLeast

internal suspend fun SchoolRepositoryImpl.runCommitStudentWithdrawal(
    dropYear: Int,
    dropMonth: Int,
    studentId: String,
    refundAmount: Double,
    reputationPenalty: Long,
): Boolean {
    val core = schoolDao.getSchoolCore() ?: return false
    val school = loadSchool(core) ?: return false
    // A withdrawal dated for any month other than the school's current one is rejected before
    // touching the database.
    if (school.currentYear != dropYear || school.currentMonth != dropMonth) return false
    val rows = database.studentDao().markDroppedIfActive(
        school.id,
        studentId,
        dropYear,
        dropMonth,
    )
    // Any other row count returns false with cash and reputation left unchanged.
    if (rows != 1) return false
    // Cash floors at -100.0 and reputation at 0, so cash 20.0 minus a refund of 150.0 gives
    // -100.0, not -130.0.
    school.cash = (school.cash - refundAmount).coerceAtLeast(-100.0)
    school.reputation = (school.reputation - reputationPenalty).coerceAtLeast(0L)
    persistSchool(school)
    return true
}
