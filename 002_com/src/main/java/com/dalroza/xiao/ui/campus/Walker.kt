/*
 * Immutable walker snapshot; by default prevKey is -1, phase 0, not moving, facing right, with
 * zero waitTicks.
 */
package com.dalroza.xiao.ui.campus

internal data class Walker(
    val role: Int,
    val fx: Float,
    val fy: Float,
    val tx: Int,
    val ty: Int,
    val prevKey: Long = -1L,
    val phase: Int = 0,
    val moving: Boolean = false,
    val facingRight: Boolean = true,
    val waitTicks: Int = 0,
)
