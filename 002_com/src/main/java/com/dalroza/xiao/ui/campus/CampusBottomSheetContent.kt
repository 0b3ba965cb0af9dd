/*
 * Renders the scrollable body of a building's bottom sheet, stacked top to bottom: an optional
 * message, the building panel, then the appointment pickers. It reads UI state from the passed
 * State. Every action goes either to CampusViewModel or to onNavigateTo, which gets a fixed
 * integer for each destination. Moving a placed building also writes the chosen building into the
 * caller-owned moveTarget before startMove is called.
 */
package com.dalroza.xiao.ui.campus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 建筑底部抽屉内容：可点击消除的消息提示、建筑面板与预约选择器。
 */
@Composable
internal fun ColumnScope.BuildingSheetContent(
    viewModel: CampusViewModel,
    building: CampusViewModel.CampusBuilding,
    onNavigateTo: (Int) -> Unit,
    stateDelegate: State<CampusViewModel.CampusUiState>,
    moveTarget: MutableState<CampusBuildTypes.PlacedBuilding?>
) {
    // Delegating with `by` reads the State's value during composition, so any change to the UI
    // state recomposes this content.
    val state by stateDelegate
    // The height is capped at 520dp and the column scrolls, so a long panel scrolls inside the
    // sheet instead of stretching it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 520.dp)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 消息提示，点击后消除
        state.message?.let { msg ->
            Text(msg, color = Color.White, fontSize = 12.sp,
                 modifier = Modifier.fillMaxWidth().background(Color(0xCC14648C)).padding(8.dp)
                     .clickable { viewModel.consumeMessage() })
            // The spacer exists only together with the message, so no empty gap is left when
            // message is null.
            Spacer(Modifier.height(8.dp))
        }
        // The move handler captures selectedPlaced first, then clears the selection, stores the
        // captured building in moveTarget and starts the move. Both the move and remove handlers
        // do nothing when nothing is selected.
        BuildingPanelContent(
            vm = viewModel,
            building = building,
            state = state,
            placed = state.selectedPlaced,
            onUpgradeFacility = { upgradeFacilityOf(viewModel, building) },
            onUpgradeCampus = { viewModel.upgradeCampus() },
            onNavigateTeaching = { onNavigateTo(40) },
            onNavigateResearch = { onNavigateTo(41) },
            onNavigateStudentLife = { onNavigateTo(21) },
            onNavigateAlumni = { onNavigateTo(15) },
            onNavigateHiring = { onNavigateTo(2) },
            onNavigateFacility = { onNavigateTo(7) },
            onNavigateDiscipline = { onNavigateTo(45) },
            onNavigateDistrict = { onNavigateTo(4) },
            onNavigateGraduate = { onNavigateTo(46) },
            onNavigateConference = { onNavigateTo(23) },
            onNavigateInternational = { onNavigateTo(47) },
            libraryChainSummary = viewModel.libraryChainSummary(),
            onStartMovePlaced = { state.selectedPlaced?.let { viewModel.clearSelection(); moveTarget.value = it; viewModel.startMove(it) } },
            onRemovePlaced = { state.selectedPlaced?.let { viewModel.removePlaced(it) } }
        )
        // AppointmentPickers receives only the view model, so it reads and updates its state
        // through it.
        AppointmentPickers(viewModel)
    }
}

/** 升级建筑对应的设施；无设施时传入空 id。 */
private fun upgradeFacilityOf(viewModel: CampusViewModel, building: CampusViewModel.CampusBuilding) {
    // When the building has no facility, the id falls back to an empty string and upgradeFacility
    // is still called with it.
    val id = building.facility?.id ?: ""
    viewModel.upgradeFacility(id)
}
