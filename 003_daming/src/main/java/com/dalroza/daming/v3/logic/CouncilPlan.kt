/*
 * Holds one council option: its silver and grain cost, the amounts it carries for silver, grain,
 * influence, cohesion and militia, a relations transform, and the route it affects with routeGain.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3Relations
import com.dalroza.daming.v3.data.V3Route

/**
 * relations defaults to the identity function, so a plan that omits it leaves relations unchanged.
 */
data class CouncilPlan(
    val title: String,
    val costSilver: Int,
    val costGrain: Int,
    val silver: Int = 0,
    val grain: Int = 0,
    val influence: Int = 0,
    val cohesion: Int = 0,
    val militia: Int = 0,
    val relations: (V3Relations) -> V3Relations = { it },
    val route: V3Route,
    val routeGain: Int,
    val desc: String,
)
