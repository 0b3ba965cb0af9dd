package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.SchoolManagerStateChunkEntity

interface SchoolManagerStateChunkDao {
    suspend fun getChunks(schoolId: String): List<SchoolManagerStateChunkEntity>

    /** The newest updatedAt of the school's chunks, null with none. */
    suspend fun getLatestUpdate(schoolId: String): Long?

    suspend fun upsertChunks(chunks: List<SchoolManagerStateChunkEntity>)

    /** Drops a key's chunks from fromIndex on (a payload that got shorter leaves no stale tail). */
    suspend fun deleteChunksFrom(schoolId: String, stateKey: String, fromIndex: Int)

    suspend fun deleteAll()
}
