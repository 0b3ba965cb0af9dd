package com.dalroza.xiao.domain.model

/** What an event choice changes; cash in 万元. */
data class EventConsequence(
    val cashChange: Double = 0.0,
    val reputationChange: Long = 0L,
    val satisfactionChange: Float = 0f,
    val description: String = "",
)
