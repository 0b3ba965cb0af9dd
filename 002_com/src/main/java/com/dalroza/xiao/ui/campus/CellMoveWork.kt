/*
 * Moves an already placed building to cell (x, y). It checks the new spot against every other
 * building plus terrain and decor, saves the layout, and only then updates the UI state. Every
 * exit except a failed placement check clears moveId and pendingSpec.
 */
package com.dalroza.xiao.ui.campus

internal class CellMoveWork(
    private val state: CampusViewModel.CampusUiState,
    private val viewModel: CampusViewModel,
    private val spec: CampusBuildTypes.Spec,
    private val x: Int,
    private val y: Int,
    private val movingId: String,
) {
    suspend fun execute() {
        val building = state.placed.find {
            it.facilityId == movingId || it.key == movingId
        }
        val movingSpec = building?.let { CampusBuildTypes.specByKey(it.key) }
        if (building == null || movingSpec == null) {
            viewModel.moveId = null
            viewModel.pendingSpec = null
            return
        }
        // The building itself is left out so its old footprint cannot block its new one.
        val others = state.placed.filter { it != building }
        val locked = state.terrain + state.decor
        val moveError = viewModel.canPlaceAt(
            spec, x, y, others, locked, state.campusLevel,
            if (building.facilityId.isBlank()) building.key else building.facilityId,
        )
        if (moveError != null) {
            viewModel._state.value = viewModel._state.value.copy(message = moveError)
            viewModel.audioManager.playEventNegative()
            return
        }
        val newList = others + building.copy(x = x, y = y)
        // State changes only after a successful save, so a failed save keeps the old positions on
        // screen.
        val saved = viewModel.persistLayoutResult(newList, state.terrain, state.decor)
        val msg = if (saved) "${spec.displayName}已搬移" else {
            viewModel._state.value = viewModel._state.value.copy(message = "地图保存失败，搬移未生效")
            viewModel.moveId = null
            viewModel.pendingSpec = null
            return
        }
        viewModel._state.value = viewModel._state.value.copy(placed = newList, message = msg)
        viewModel.moveId = null
        viewModel.pendingSpec = null
    }
}
