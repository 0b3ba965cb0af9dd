package com.dalroza.xiao.domain.model

import java.util.UUID

/** An event shown to the player on a game date; a CHOICE event carries its options. */
data class GameEvent(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val description: String,
    val type: EventType,
    val choices: List<EventChoice> = emptyList(),
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
)
