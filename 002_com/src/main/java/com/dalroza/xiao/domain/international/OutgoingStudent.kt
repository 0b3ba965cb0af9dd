/*
 * Serializable, immutable value class linking a student to a partnerId, with fractional years
 * left.
 */
package com.dalroza.xiao.domain.international

import kotlinx.serialization.Serializable

@Serializable data class OutgoingStudent(
    val id: String,
    val name: String,
    val partnerId: String,
    val yearsLeft: Double,
)
