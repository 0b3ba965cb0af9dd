/*
 * Reads one school's manager-state rows, or deletes every row.
 */
package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.SchoolManagerStateEntity

interface SchoolManagerStateDao {
    suspend fun getStates(schoolId: String): List<SchoolManagerStateEntity>

    suspend fun deleteAll()
}
