/*
 * Record of one indexed string payload per school and state key.
 */
package com.dalroza.xiao.data.local.entity

data class SchoolManagerStateChunkEntity(
    val schoolId: String,
    val stateKey: String,
    val chunkIndex: Int,
    val payload: String,
    val updatedAt: Long,
)
