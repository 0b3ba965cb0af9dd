/*
 * Lowers stored school reputation, never below zero, then persists it.
 */
package com.dalroza.xiao.data.repository

suspend fun SchoolRepositoryImpl.deductReputation(amount: Long) {
    val entity = schoolDao.getSchoolCore() ?: return
    val school = loadSchool(entity) ?: return
    // 3 minus 5 gives 0.
    school.reputation = (school.reputation - amount).coerceAtLeast(0L)
    persistSchool(school)
}
