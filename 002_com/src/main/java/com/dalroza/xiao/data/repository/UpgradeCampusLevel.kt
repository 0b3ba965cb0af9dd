/*
 * Raises the stored school's campus level by one if it is below the cap and meets the next level's
 * cash, reputation and years-at-level requirements, then charges the cash, restarts the level
 * timer, refreshes the teacher and facility limits and saves.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityType

internal suspend fun SchoolRepositoryImpl.upgradeCampusLevel() {
    val entity = schoolDao.getSchoolCore() ?: return
    val school = loadSchool(entity) ?: return
    if (school.campusLevel >= GameBalanceConfig.MAX_SCHOOL_LEVEL) return

    val nextLevel = school.campusLevel + 1
    val cost = GameBalanceConfig.getUpgradeRequirements(nextLevel)
    if (school.cash < cost.cashCost) return
    if (school.reputation < cost.minReputation) return
    // For example, with currentYear 5 and levelUpYear 3 the upgrade needs minYearsAtCurrentLevel
    // of at most 2.
    if (school.currentYear - school.levelUpYear < cost.minYearsAtCurrentLevel) return

    school.cash -= cost.cashCost
    school.campusLevel = nextLevel
    school.levelUpYear = school.currentYear

    school.maxTeachers = GameBalanceConfig.getMaxTeachersForLevel(nextLevel)
    val maxFac = GameBalanceConfig.getMaxFacilitiesForLevel(nextLevel)
    // A new level grants one extra classroom while there is room for it.
    if (school.facilities.size < maxFac) {
        school.facilities.add(Facility(FacilityType.CLASSROOM, 1, 100f))
    }

    persistSchool(school)
}
