/*
 * Serializable, immutable value class with ids, name, country, and fractional years left; equality
 * compares all fields.
 */
package com.dalroza.xiao.domain.international

import kotlinx.serialization.Serializable

@Serializable data class IntlStudent(
    val id: String,
    val name: String,
    val country: String,
    val yearsLeft: Double,
)
