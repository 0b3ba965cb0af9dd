/*
 * Serializable record of a typed, named connection, with mutable relation level (default 30), use
 * count and last-used day.
 */
package com.dalroza.xiao.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Connection(
    val type: ConnectionType,
    val name: String,
    var relationLevel: Int = 30,
    var usedCount: Int = 0,
    var lastUsedDay: Int = 0,
)
