package com.dalroza.xiao.domain.model

import java.util.UUID

/** 游戏事件：标题、描述、类型与可选项（无选项的事件只需确认）。 */
data class GameEvent(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val description: String,
    val type: EventType = EventType.POSITIVE,
    val choices: List<EventChoice> = emptyList(),
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0
)
