/*
 * Record holding a string payload and update time per school and state key.
 */
package com.dalroza.xiao.data.local.entity

data class SchoolManagerStateEntity(
    val schoolId: String,
    val stateKey: String,
    val payload: String,
    val updatedAt: Long,
)
