/*
 * Builds a fresh school from tier and ownership keys, using starting balance values plus a level-1
 * classroom and dormitory at full health, then replaces stored data with it. Manager state rows
 * and chunks are cleared before the school is replaced. Chunks derived from the new school are
 * written after it, so no earlier manager state survives. The new school's id is saved to settings
 * last, and the in-memory school is returned.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.SchoolOwnership
import com.dalroza.xiao.domain.model.SchoolTier

internal suspend fun SchoolRepositoryImpl.runCreateNewSchool(
    tierKey: String,
    ownershipKey: String,
    name: String,
    principalName: String,
): School {
    val tier = SchoolTier.fromKey(tierKey)
    val ownership = SchoolOwnership.fromKey(ownershipKey)
    // Starting cash depends on the tier, while reputation, year, campus level and teacher cap come
    // from the shared balance config.
    val cash = tier.startCash

    val classroomFac = Facility(
        facilityType = FacilityType.CLASSROOM,
        level = 1,
        healthPercent = 100f,
    )
    val dormFac = Facility(
        facilityType = FacilityType.DORMITORY,
        level = 1,
        healthPercent = 100f,
    )

    val school = School(
        name = name,
        principalName = principalName,
        tierKey = tier.key,
        ownershipKey = ownership.key,
        cash = cash,
        reputation = GameBalanceConfig.INITIAL_REPUTATION,
        currentYear = GameBalanceConfig.STARTING_YEAR,
        gameYearOrigin = GameBalanceConfig.STARTING_YEAR,
        campusLevel = GameBalanceConfig.INITIAL_CAMPUS_LEVEL,
        maxTeachers = GameBalanceConfig.INITIAL_MAX_TEACHERS,
        facilities = mutableListOf(classroomFac, dormFac),
    )

    database.schoolManagerStateDao().deleteAll()
    database.schoolManagerStateChunkDao().deleteAll()
    schoolDao.replaceWithNewSchool(school.toEntity())
    database.schoolManagerStateChunkDao().upsertChunks(managerStateChunks(school))
    // This runs only after the database writes above, so an exception there leaves the previous id
    // in settings.
    settingsDataStore.setSchoolId(school.id)
    return school
}
