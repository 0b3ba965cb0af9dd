/*
 * Lowers stored school cash, floored at -100, then persists it.
 */
package com.dalroza.xiao.data.repository

suspend fun SchoolRepositoryImpl.deductCash(amount: Double) {
    // No school: no-op.
    val entity = schoolDao.getSchoolCore() ?: return
    val school = loadSchool(entity) ?: return
    school.cash = (school.cash - amount).coerceAtLeast(-100.0)
    persistSchool(school)
}
