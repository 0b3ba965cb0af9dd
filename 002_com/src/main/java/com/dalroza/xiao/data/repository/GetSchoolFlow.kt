/*
 * Turns each emission of the observed school row into a loaded School, or null when no row exists.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.entity.SchoolCoreEntity
import com.dalroza.xiao.domain.model.School
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun SchoolRepositoryImpl.getSchoolFlow(): Flow<School?> = flow {
    schoolDao.observeSchool().collect { entity: SchoolCoreEntity? ->
        emit(if (entity == null) null else loadSchool(entity))
    }
}
