/*
 * Creates and stores a new school in one transaction, then records it as the current school in
 * settings.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl
import com.dalroza.xiao.domain.model.School

internal suspend fun SchoolRepositoryImpl.createSchool(name: String): School = inWriteTransaction {
        val school = School(name = name)
        schoolDao.insertSchool(school.toEntity())
        database.schoolManagerStateChunkDao().upsertChunks(school.managerStateChunks())
        // Replaces the recorded signature map with one entry per state key of the fresh school.
        lastPersistedStateSignatures = school.managerStates().associate { entity ->
            entity.stateKey to payloadSignature(entity.payload)
        }
        settingsDataStore.setSchoolId(school.id)
        school
    }
