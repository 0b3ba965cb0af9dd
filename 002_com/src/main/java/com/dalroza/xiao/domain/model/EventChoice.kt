package com.dalroza.xiao.domain.model

/** 事件选项 */
data class EventChoice(
    val text: String,
    val consequence: EventConsequence
)
