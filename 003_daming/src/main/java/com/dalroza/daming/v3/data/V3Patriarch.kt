/*
 * Serializable data class holding one person's id, name, generation, four numeric scores, capstone
 * strings and a term count.
 */
package com.dalroza.daming.v3.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding tolerates missing fields and V3Patriarch() gives a
 * starting record.
 */
@Serializable
data class V3Patriarch(
    val personId: Int = 1,
    val name: String = "",
    val generation: Int = 1,
    val conduct: Int = 30,
    val stewardship: Int = 28,
    val prestige: Int = 22,
    val health: Int = 55,
    val capstones: List<String> = emptyList(),
    val term: Int = 0
)
