/*
 * Sorts route plans by their score in the shared game state, highest score first.
 */
package com.dalroza.daming.v3.ui

import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.data.V3RoutePlan
import kotlin.comparisons.compareValues

internal class V3RouteScoreComparator(
    private val state: V3GameState,
) : Comparator<V3RoutePlan> {
    override fun compare(a: V3RoutePlan, b: V3RoutePlan): Int {
        // The arguments are swapped to get descending order: scores 5 and 3 put the 5 route first,
        // and a route with no score counts as 0.
        return compareValues(state.routeScores[b.route] ?: 0, state.routeScores[a.route] ?: 0)
    }
}
