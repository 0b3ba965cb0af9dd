/*
 * Serializable question record tagged with a V3MiniGameType; no field has a default, so decoding
 * needs every one.
 */
package com.dalroza.daming.v3.data

import kotlinx.serialization.Serializable

@Serializable
data class V3MiniGameQuestion(
    val id: String,
    val type: V3MiniGameType,
    val title: String,
    val prompt: String,
    val options: List<String>,
    val answerIndex: Int,
    val note: String,
)
