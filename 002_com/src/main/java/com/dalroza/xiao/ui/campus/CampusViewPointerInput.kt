/*
 * Installs the campus canvas pointer handling on a PointerInputScope by running the handler built
 * by campusViewGestureHandler for each gesture. It only passes its arguments on unchanged. The
 * read-only State holders and the mutable zoom, camera, ghost, ghostDragRemain and lastPaintCell
 * holders therefore stay shared with the caller.
 */
package com.dalroza.xiao.ui.campus

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * 画布指针输入：对每一次手势交由手势处理逻辑处理。
 */
internal suspend fun PointerInputScope.campusViewPointerInput(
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
    ghostDragRemain: MutableState<Offset>
) {
    // awaitEachGesture runs the block once per gesture and waits for every pointer to lift before
    // it starts again. It keeps suspending until this pointer input is cancelled. The handler is
    // built once, before the first gesture, and reused for every gesture after that.
    awaitEachGesture(
        campusViewGestureHandler(
            baseCell = baseCell,
            pendingTileNow = pendingTileNow,
            cellNow = cellNow,
            cameraNow = cameraNow,
            viewModel = viewModel,
            placementNow = placementNow,
            campusLevelNow = campusLevelNow,
            pendingSpecNow = pendingSpecNow,
            lastPaintCell = lastPaintCell,
            zoom = zoom,
            camera = camera,
            screenW = screenW,
            screenH = screenH,
            ghost = ghost,
            ghostDragRemain = ghostDragRemain
        )
    )
}
