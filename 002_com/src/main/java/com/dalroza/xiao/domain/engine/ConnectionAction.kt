/*
 * Bundles a Connection with its purpose, a description and a cost.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Connection

data class ConnectionAction(
    val connection: Connection,
    val purpose: ConnectionPurpose,
    val description: String,
    val cost: Double
)
