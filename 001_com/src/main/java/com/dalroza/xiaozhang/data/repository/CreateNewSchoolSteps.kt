/*
 * Builds a new school from the balance config values, clears all stored manager state, replaces
 * the saved school, writes the new state chunks and remembers their signatures, then saves the
 * school id in settings.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.School

internal suspend fun SchoolRepositoryImpl.createNewSchoolSteps(name: String, principalName: String): School {
    // The only starting facility is a classroom built with 1 and 100f, and the year origin equals
    // the starting year.
    val school = School(
        name = name,
        principalName = principalName,
        cash = GameBalanceConfig.INITIAL_CASH,
        reputation = GameBalanceConfig.INITIAL_REPUTATION,
        currentYear = GameBalanceConfig.STARTING_YEAR,
        gameYearOrigin = GameBalanceConfig.STARTING_YEAR,
        campusLevel = GameBalanceConfig.INITIAL_CAMPUS_LEVEL,
        maxTeachers = GameBalanceConfig.INITIAL_MAX_TEACHERS,
        facilities = mutableListOf(Facility(FacilityType.CLASSROOM, 1, 100f))
    )
    // Both manager-state tables are cleared before the school is replaced, so no state from the
    // previous school remains.
    database.schoolManagerStateDao().deleteAll()
    database.schoolManagerStateChunkDao().deleteAll()
    schoolDao.replaceWithNewSchool(school.toEntity())
    database.schoolManagerStateChunkDao().upsertChunks(managerStateChunks(school))
    val newStates = managerStates(school)
    // Records each state key's payload signature for the states just written.
    lastPersistedStateSignatures = newStates.associate { it.stateKey to it.payload.payloadSignature() }
    // The school id is saved in settings only after every database write has finished.
    settingsDataStore.setSchoolId(school.id)
    return school
}
