/*
 * Records one corrupt act as serializable data; only its discovered flag can change after
 * creation.
 */
package com.dalroza.xiao.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class CorruptAct(
    val type: CorruptionType,
    val amount: Double,
    val gameDay: Int,
    val description: String,
    var isDiscovered: Boolean = false,
    val witnessCount: Int = 0
)
