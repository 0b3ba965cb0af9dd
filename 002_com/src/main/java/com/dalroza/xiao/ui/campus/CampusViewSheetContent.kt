package com.dalroza.xiao.ui.campus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * BottomSheet 内容区（建造菜单 + 提示消息 + 起建入口）。
 *
 * @param viewModel 校园 ViewModel
 * @param state 当前校园 UI 状态
 * @param pendingSpec 用户起建中的 Spec（用于后续放置）
 * @param pendingTile 用户起建中的地块种类（用于绘制模式）
 */
@Composable
internal fun CampusViewSheetContent(
    viewModel: CampusViewModel,
    state: CampusViewModel.CampusUiState,
    pendingSpec: MutableState<CampusBuildTypes.Spec?>,
    pendingTile: MutableState<CampusBuildTypes.TileKind?>
) {
    // Height is capped at 560dp, so a long menu scrolls inside the sheet instead of growing it
    // past that height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 560.dp)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // 提示消息栏（点击后消除）
        state.message?.let { msg ->
            Text(
                text = msg,
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xCC14648C))
                    .padding(8.dp)
                    .clickable { viewModel.consumeMessage() }
            )
            // The gap is added only while a message is shown, so the menu sits flush at the top
            // otherwise.
            Spacer(Modifier.height(8.dp))
        }
        // Each start callback closes the menu, switches the view model into place or paint mode,
        // and then records the chosen spec or tile kind for later placement or painting. Facility
        // and college starts are handled identically.
        BuildMenuContent(
            state = state,
            onStartFacility = { spec ->
                viewModel.closeBuildMenu()
                viewModel.startPlace(spec)
                pendingSpec.value = spec
            },
            onStartCollege = { spec ->
                viewModel.closeBuildMenu()
                viewModel.startPlace(spec)
                pendingSpec.value = spec
            },
            onStartTile = { kind ->
                viewModel.closeBuildMenu()
                viewModel.startPaint(kind)
                pendingTile.value = kind
            },
            onAdInstaFinish = { viewModel.finishAllConstructionByAd() }
        )
    }
}
