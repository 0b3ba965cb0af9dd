/*
 * Builds the pointer handler for one gesture on the campus canvas, running from the first touch
 * until every pointer lifts. It reads the current cell size, camera, mode and level through State
 * holders. It writes camera, zoom, ghost, the drag remainder and the last painted cell, and it
 * calls the view model to paint or select. Once a second finger touches, the rest of the gesture
 * stays multi-touch, and single-finger moves after that only consume events. A tap selects a cell
 * only if the pointer never moved past the threshold.
 */
package com.dalroza.xiao.ui.campus

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs

/**
 * 一次手势：两指缩放与平移；单指在放置模式下拖动幽灵、在铺设模式下逐格涂抹，
 * 其余时候拖动平移地图，未移动的轻点选中所点的格子。
 */
internal fun campusViewGestureHandler(
    baseCell: Float,
    pendingTileNow: State<CampusBuildTypes.TileKind?>,
    cellNow: State<Float>,
    cameraNow: State<Offset>,
    viewModel: CampusViewModel,
    placementNow: State<Boolean>,
    campusLevelNow: State<Int>,
    pendingSpecNow: State<CampusBuildTypes.Spec?>,
    lastPaintCell: MutableState<Pair<Int, Int>?>,
    zoom: MutableFloatState,
    camera: MutableState<Offset>,
    screenW: Int,
    screenH: Int,
    ghost: MutableState<Pair<Int, Int>?>,
    ghostDragRemain: MutableState<Offset>,
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown(requireUnconsumed = false)
    var moved = false
    var multi = false
    fun cellAt(p: Offset): Pair<Int, Int> {
        // toInt truncates toward zero, so a point half a cell left of the grid still maps to
        // column 0.
        val c = cellNow.value
        return ((p.x - cameraNow.value.x) / c).toInt() to ((p.y - cameraNow.value.y) / c).toInt()
    }
    if (pendingTileNow.value != null && !placementNow.value) {
        // Paints on touch-down so a single tap paints one cell, and records the cell so the first
        // move inside it does not paint again.
        cellAt(down.position).let { lastPaintCell.value = it; viewModel.paintAt(it.first, it.second) }
    }
    while (true) {
        val event = awaitPointerEvent()
        val pressed = event.changes.filter { it.pressed }
        // The gesture ends when no pointer is pressed.
        if (pressed.isEmpty()) break
        if (pressed.size > 1) {
            multi = true
            val z = event.calculateZoom()
            // The new zoom is clamped to 0.5–3.
            val newZoom = (zoom.floatValue * z).coerceIn(0.5f, 3f)
            // 以屏幕中心为缩放中心，保持中心处的世界点不动
            val centre = Offset(screenW / 2f, screenH / 2f)
            val ratio = newZoom / zoom.floatValue
            // Keeps the world point at the screen centre fixed while zooming. With the centre at
            // 500, the camera at 100 and zoom going from 1 to 2, the camera becomes 500 - 400 × 2
            // = -300, so the centre stays 400 base pixels into the grid. Two-finger pan is then
            // added.
            camera.value = centre - (centre - camera.value) * ratio + event.calculatePan()
            zoom.floatValue = newZoom
            event.changes.forEach { it.consume() }
            continue
        }
        val change = pressed.first()
        val delta = change.positionChange()
        // A move counts once the Manhattan distance from the touch-down point exceeds a third of
        // the unzoomed cell size.
        if (abs(change.position.x - down.position.x) + abs(change.position.y - down.position.y) > baseCell / 3) moved = true
        when {
            multi -> Unit
            placementNow.value && ghost.value != null -> {
                // 拖动幽灵：累计位移满一格才走一格，停在已解锁区内
                val c = cellNow.value
                // Drag is accumulated, and the ghost steps only by whole cells. With a 22-px cell,
                // a remainder of 50 px gives dx 2 and leaves 6 px.
                val remain = ghostDragRemain.value + delta
                val dx = (remain.x / c).toInt()
                val dy = (remain.y / c).toInt()
                if (dx != 0 || dy != 0) {
                    val rect = CampusBuildTypes.unlockedRect(campusLevelNow.value)
                    val spec = pendingSpecNow.value
                    val g = ghost.value!!
                    // Clamps the ghost so its footprint stays inside the unlocked rect. If the
                    // rect is narrower than the footprint, the upper bound is raised to x0, or to
                    // y0 for the vertical axis.
                    ghost.value = (g.first + dx).coerceIn(rect.x0, (rect.x1 - (spec?.w ?: 1)).coerceAtLeast(rect.x0)) to
                        (g.second + dy).coerceIn(rect.y0, (rect.y1 - (spec?.h ?: 1)).coerceAtLeast(rect.y0))
                }
                // The remainder is kept even when no step was taken, so slow drags still add up.
                ghostDragRemain.value = Offset(remain.x - dx * c, remain.y - dy * c)
            }
            pendingTileNow.value != null -> {
                val cell = cellAt(change.position)
                // Paints only when the finger enters a new cell.
                if (cell != lastPaintCell.value) {
                    lastPaintCell.value = cell
                    viewModel.paintAt(cell.first, cell.second)
                }
            }
            else -> camera.value = camera.value + delta
        }
        // Every single-finger event is consumed, including after multi-touch.
        change.consume()
    }
    lastPaintCell.value = null
    if (!moved && !multi && !placementNow.value && pendingTileNow.value == null) {
        // Reached only for an unmoved single-finger tap outside placement and paint modes.
        val (x, y) = cellAt(down.position)
        viewModel.selectCell(x, y)
    }
}
