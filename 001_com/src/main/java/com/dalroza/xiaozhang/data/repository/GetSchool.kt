/*
 * Reads the school core row and loads the full school from it, returning null when no row exists.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl
import com.dalroza.xiao.domain.model.School

internal suspend fun SchoolRepositoryImpl.getSchool(): School? = inWriteTransaction {
        val entity = schoolDao.getSchoolCore() ?: return@inWriteTransaction null
        loadSchool(entity)
    }
