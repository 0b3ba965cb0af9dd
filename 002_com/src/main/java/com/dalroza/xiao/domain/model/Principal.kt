package com.dalroza.xiao.domain.model

import kotlinx.serialization.Serializable

/** The player's principal, saved in School.principalJson; funds in 万元. */
@Serializable
data class Principal(
    var name: String = "张校长",
    var personalFunds: Double = 0.0,
    var corruptActsThisMonth: Int = 0,
    var purchasedLuxuryItems: List<String> = emptyList(),
    var corruptActs: List<CorruptAct> = emptyList(),
    var connections: List<Connection> = emptyList(),
)
