/*
 * Adds amount to the school's cash and persists the school; does nothing when no school core or
 * school loads.
 */
package com.dalroza.xiao.data.repository

internal suspend fun SchoolRepositoryImpl.runAddCash(amount: Double) {
    val core = schoolDao.getSchoolCore() ?: return
    val school = loadSchool(core) ?: return
    school.cash += amount
    persistSchool(school)
}
