/*
 * Serializable item record; when decoding omits them, effects default to V3EffectDelta() and
 * recurring to false.
 */
package com.dalroza.daming.v3.data

import kotlinx.serialization.Serializable

@Serializable
data class V3Item(
    val id: String,
    val name: String,
    val kind: String,
    val desc: String,
    val effects: V3EffectDelta = V3EffectDelta(),
    val recurring: Boolean = false,
)
