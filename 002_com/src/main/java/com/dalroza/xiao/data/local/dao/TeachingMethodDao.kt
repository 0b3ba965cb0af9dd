/*
 * Suspend calls that list one school's teaching methods and insert or replace one.
 */
package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.TeachingMethodEntity

interface TeachingMethodDao {
    suspend fun getMethods(schoolId: String): List<TeachingMethodEntity>

    suspend fun upsertMethod(method: TeachingMethodEntity)
}
