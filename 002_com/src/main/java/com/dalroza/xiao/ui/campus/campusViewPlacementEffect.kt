/*
 * Keeps the placement ghost in step with placement mode. On entry with no ghost yet, it seeds the
 * ghost at the cell under the screen centre, clamped so the pending footprint fits the unlocked
 * rectangle. On exit it clears the ghost, and both paths reset ghostDragRemain to zero.
 */
package com.dalroza.xiao.ui.campus

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/**
 * 校园放置状态副作用：进入放置模式时把幽灵光标初始化到屏幕中心；退出时清除。
 *
 * - 进入放置时：屏幕中心世界坐标 (wsx, wsy) = (screen/2 - camera)，算格子 (cx, cy) 后 coerceIn 合法范围；
 * - 退出放置时：置空幽灵。
 */
internal suspend fun campusViewPlacementEffect(
    inPlacementMode: Boolean,
    screenW: Int,
    screenH: Int,
    cell: Float,
    ghost: MutableState<Pair<Int, Int>?>,
    camera: MutableState<Offset>,
    state: State<CampusViewModel.CampusUiState>,
    pendingSpec: MutableState<CampusBuildTypes.Spec?>,
    ghostDragRemain: MutableState<Offset>
) {
    // An existing ghost is left alone, so repeated calls while placing do not pull it back to the
    // centre.
    if (inPlacementMode && ghost.value == null) {
        // 从屏幕中心开始（换算为世界格子）
        val wsx = screenW / 2f - camera.value.x
        val wsy = screenH / 2f - camera.value.y
        val rect = CampusBuildTypes.unlockedRect(state.value.campusLevel)
        // 起始幽灵需 coerceIn 到"幽灵合法矩形"（左/上=rect.x0/y0，右/下=rect.x1-w/rect.y1-h）。
        val wMax = (rect.x1 - (pendingSpec.value?.w ?: 1)).coerceAtLeast(rect.x0)
        val hMax = (rect.y1 - (pendingSpec.value?.h ?: 1)).coerceAtLeast(rect.y0)
        // coerceAtLeast keeps each max at or above its min, because coerceIn throws on an empty
        // range. For example, x0=0, x1=10 and a width of 3 give wMax=7, so a centre cell of 9
        // becomes 7.
        val cx = (wsx / cell).toInt().coerceIn(rect.x0, wMax)
        val cy = (wsy / cell).toInt().coerceIn(rect.y0, hMax)
        ghost.value = cx to cy
        ghostDragRemain.value = Offset.Zero
    }
    if (!inPlacementMode) {
        ghost.value = null
        ghostDragRemain.value = Offset.Zero
    }
}
