/*
 * Starts a new save: stores the school row and its manager-state chunks, then records its id in
 * settings.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.School

/** 创建学校（初始化存档） */
suspend fun SchoolRepositoryImpl.createSchool(name: String): School {
    val school = School(name = name)
    schoolDao.insertSchool(school.toEntity())
    database.schoolManagerStateChunkDao().upsertChunks(school.managerStateChunks())
    settingsDataStore.setSchoolId(school.id)
    return school
}
