/*
 * Adds half of amount, rounded, to reputation and persists the school; does nothing when no school
 * loads.
 */
package com.dalroza.xiao.data.repository

internal suspend fun SchoolRepositoryImpl.runAddReputation(amount: Long) {
    val core = schoolDao.getSchoolCore() ?: return
    val school = loadSchool(core) ?: return
    // Math.round of a Double gives a Long: amount 5 adds 3 (2.5 rounds up), and amount -5 adds -2.
    school.reputation += Math.round(amount * 0.5)
    persistSchool(school)
}
