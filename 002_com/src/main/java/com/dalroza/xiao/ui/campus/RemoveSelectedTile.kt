/*
 * Demolishes the selected tile. It first credits half its cost to school cash and logs that as
 * other income. Then it updates the UI state and saves the new layout. The state changes only
 * after the save succeeds.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.finance.IncomeCategory

/**
 * 拆除选中格：地面类从地形中移除，其余从装饰中移除，并按造价一半返还资金。
 */
internal suspend fun CampusViewModel.removeSelectedTile(
    pos: Pair<Int, Int>,
    tile: CampusBuildTypes.TileKind,
    st: CampusViewModel.CampusUiState,
) {
    // Packs the position into one Long key, second times 1000 plus first; for example (5, 3) gives
    // 3005.
    val key = pos.second * 1000L + pos.first
    val isGround = tile.isGround
    val nextTerrain = if (isGround) st.terrain - key else st.terrain
    val nextDecor = if (isGround) st.decor else st.decor - key

    val refund = tile.costWan * 0.5

    // Tiles that cost nothing skip the money step and are removed directly.
    if (refund > 0.0) {
        val saved = schoolRepository.mutateSchool { sc ->
            sc.cash = sc.cash + refund
            gameEngine.financialReportManager.recordIncome(
                IncomeCategory.OTHER_INCOME,
                refund,
                "拆除${tile.displayName}退款",
            )
            sc.financialReportJson = gameEngine.financialReportManager.toJson()
            true
        } != null
        // A null result from mutateSchool stops here with only an error message, so terrain and
        // decor stay unchanged.
        if (!saved) {
            _state.value = _state.value.copy(saveStatusMessage = "拆除失败，请稍后重试")
            return
        }
    }

    val refundText = String.format("%.1f", refund)
    _state.value = _state.value.copy(
        terrain = nextTerrain,
        decor = nextDecor,
        selectedTile = null,
        selectedTilePos = null,
        saveStatusMessage = "已拆除${tile.displayName}，返还 $refundText 万",
    )
    // Saves using the terrain and decor just written to state, together with the existing placed
    // buildings.
    persistLayout(_state.value.placed, nextTerrain, nextDecor)
}
