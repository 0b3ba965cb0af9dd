/*
 * Serializable training record for one teacher, referenced by an optional numeric id or UUID,
 * tracking remaining against total months.
 */
package com.dalroza.xiao.domain.teacherdev

import kotlinx.serialization.Serializable

@Serializable
data class TrainingPersist(
    val id: Long,
    val teacherId: Long? = null,
    val teacherUuid: String? = null,
    val teacherName: String,
    val program: String,
    val remainingMonths: Int,
    val totalMonths: Int,
)
