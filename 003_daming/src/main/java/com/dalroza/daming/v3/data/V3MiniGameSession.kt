/*
 * Serializable record of a question id and choice label; event and cooldown fields default to
 * empty strings.
 */
package com.dalroza.daming.v3.data

import kotlinx.serialization.Serializable

@Serializable
data class V3MiniGameSession(
    val questionId: String,
    val choiceLabel: String,
    val eventId: String = "",
    val eventTitle: String = "",
    val cooldownGroup: String = ""
)
