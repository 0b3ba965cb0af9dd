/*
 * Renders a pannable county map inside a BoxWithConstraints: it sizes the map from the viewport,
 * clamps a shared pan offset, and draws a background image with one pin per site. The `pan` state
 * is shared between CountyMapPanEffect, the drag handler and the drawing offset. Every write and
 * read of the offset is clamped to [viewport − map, 0] on each axis. Each pin reports taps through
 * onSelectSite, and the farmland pin is also registered as a guide target.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.dalroza.daming.ui.components.AssetImage
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.logic.V3GameEngine
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

internal class V3CountyMapContent(
    private val density: Density,
    private val tutorialStep: Int,
    private val pan: MutableState<Offset>,
    private val state: V3GameState,
    private val guideTargets: Map<V3GuideFocus, Rect>,
    private val guideActions: Map<V3GuideFocus, () -> Unit>,
    private val onSelectSite: (String) -> Unit,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
            val viewportWidthPx = with(density) { scope.maxWidth.toPx() }
            val viewportHeightPx = with(density) { scope.maxHeight.toPx() }
            // Example: for a 400×800 px viewport, the map is 592 px wide and max(1280, 920) = 1280
            // px tall, so minPanX = −192 and minPanY = −480.
            val mapWidthPx = viewportWidthPx * 1.48f
            // The map is at least 1.6 viewports tall and never shorter than the 1840:1184 ratio of its width
            val mapHeightPx = maxOf(viewportHeightPx * 1.6f, 1840f * mapWidthPx / 1184f)
            val mapWidthDp = with(density) { mapWidthPx.toDp() }
            val mapHeightDp = with(density) { mapHeightPx.toDp() }
            // Both minimums are zero or negative because the map is at least as large as the
            // viewport. Clamping the pan to [min, 0] keeps the map's edges from pulling inside the
            // viewport.
            val minPanX = viewportWidthPx - mapWidthPx
            val minPanY = viewportHeightPx - mapHeightPx
            // Keying on the viewport size discards and recreates the effect's composition whenever
            // the available size changes.
            key(viewportWidthPx, viewportHeightPx) {
                CountyMapPanEffect(tutorialStep, density, viewportWidthPx, mapWidthPx, minPanX, viewportHeightPx, mapHeightPx, minPanY, pan)
            }
            // The stored pan may lie outside the current bounds, for example if it was set under
            // another viewport size. It is clamped here for drawing only, and the state is not
            // written back.
            val safePan = Offset(
                pan.value.x.coerceIn(minPanX, 0f),
                pan.value.y.coerceIn(minPanY, 0f),
            )

            Box(
                Modifier
                    .fillMaxSize()
                    .then(
                        rememberFreeMapDragHandler { delta ->
                            pan.value = Offset(
                                (pan.value.x + delta.x).coerceIn(minPanX, 0f),
                                (pan.value.y + delta.y).coerceIn(minPanY, 0f),
                            )
                        },
                    ),
            ) {
                // `unbounded = true` lets the map exceed the parent's constraints. `requiredSize`
                // fixes it at the computed size, and the lambda `offset` applies the pan during
                // placement.
                Box(
                    Modifier
                        .wrapContentSize(Alignment.TopStart, unbounded = true)
                        .requiredSize(mapWidthDp, mapHeightDp)
                        .offset { IntOffset(safePan.x.roundToInt(), safePan.y.roundToInt()) },
                ) {
                    // FillBounds stretches the image to the map's exact size, ignoring the image's
                    // own aspect ratio.
                    AssetImage(
                        path = "image/v3_map_bg_plain.png",
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillBounds,
                    )
                    // Unlock state and the required rank are looked up per site from the engine on
                    // every recomposition.
                    state.sites.forEach { site ->
                        val unlocked = V3GameEngine.isSiteUnlocked(state, site.type)
                        val requiredRank = V3GameEngine.siteRequiredRank(site.type)
                        // Only the site whose id is "farmland" is wrapped as the FarmlandPin guide
                        // target. Its guide action performs the same selection as a normal tap.
                        val pinModifier = if (site.id == "farmland") {
                            guideTarget(
                                modifier = Modifier,
                                focus = V3GuideFocus.FarmlandPin,
                                targets = guideTargets,
                                actions = guideActions,
                            ) { onSelectSite(site.id) }
                        } else {
                            Modifier
                        }
                        // The pin receives the map's pixel size rather than dp, matching the units
                        // used for the pan bounds.
                        V3MapSitePin(
                            site = site,
                            mapWidth = mapWidthPx,
                            mapHeight = mapHeightPx,
                            unlocked = unlocked,
                            requiredRank = requiredRank,
                            modifier = pinModifier,
                        ) { onSelectSite(site.id) }
                    }
                }
            }
    }
}
