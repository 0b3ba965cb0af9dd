/*
 * Serializable record of a graduating student's name, score, tierName and university, which may be
 * null.
 */
package com.dalroza.xiao.domain.alumni

import kotlinx.serialization.Serializable

@Serializable
data class GraduationTopStudent(
    val name: String,
    val score: Float,
    val university: String?,
    val tierName: String
)
