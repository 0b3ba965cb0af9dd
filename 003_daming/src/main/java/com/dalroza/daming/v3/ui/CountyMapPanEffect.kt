/*
 * Pans the county map to a fixed site when the tutorial reaches a particular step, writing the
 * result into the shared pan state. The caller provides the frame and map sizes in pixels and the
 * lower pan limits, and the result is clamped between those limits and zero.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

@Composable
internal fun CountyMapPanEffect(
    tutorialStep: Int,
    density: Density,
    frameWidthPx: Float,
    mapWidthPx: Float,
    minPanX: Float,
    frameHeightPx: Float,
    mapHeightPx: Float,
    minPanY: Float,
    pan: MutableState<Offset>
) {
    // Keyed on tutorialStep, so the effect runs again each time the step changes. Any other step
    // leaves pan as it was.
    LaunchedEffect(tutorialStep) {
        // Tutorial step 5 points at the farmland site, so pan the map to bring it into view.
        if (tutorialStep == 5) {
            val anchor = siteMapPoint("farmland")
            val offsetPx = with(density) { 110.dp.toPx() }
            // The site is placed at the horizontal centre and 42% down the frame, nudged by 15% of
            // 110dp. For example, with frame 1000, map 2000 and anchor.x 0.3, the x pan is 500 −
            // 600 = −100, kept within minPanX..0.
            pan.value = Offset(
                (frameWidthPx * 0.5f - mapWidthPx * anchor.x).coerceIn(minPanX, 0f),
                (frameHeightPx * 0.42f - mapHeightPx * anchor.y + offsetPx * 0.15f).coerceIn(minPanY, 0f)
            )
        }
    }
}
