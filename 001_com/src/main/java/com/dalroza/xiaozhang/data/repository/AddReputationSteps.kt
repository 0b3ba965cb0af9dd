/*
 * Adds amount to the stored school's reputation and saves it, with no bound, returning silently
 * when no school exists or loads.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl

internal suspend fun SchoolRepositoryImpl.addReputationSteps(amount: Long) {
    val currentSchool = schoolDao.getSchoolCore() ?: return
    val school = loadSchool(currentSchool) ?: return
    school.reputation += amount
    persistSchool(school)
}
