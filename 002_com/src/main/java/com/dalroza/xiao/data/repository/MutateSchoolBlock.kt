/*
 * Returns the changed, persisted school, or null whenever nothing was written.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.School

/** 原子读-改-写：在同一 Room transaction 内完成 loadSchool → block → persistSchool */
internal suspend fun SchoolRepositoryImpl.mutateSchool(block: (School) -> Boolean): School? {
    return inWriteTransaction {
        // No row or unloadable school: null, block never runs.
        val entity = schoolDao.getSchoolCore() ?: return@inWriteTransaction null
        val school = loadSchool(entity) ?: return@inWriteTransaction null
        // False from block leaves its edits unsaved.
        if (!block(school)) return@inWriteTransaction null
        persistSchool(school)
        school
    }
}
