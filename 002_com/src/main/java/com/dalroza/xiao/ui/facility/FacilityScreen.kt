/*
 * Draws the facility page as one lazy list built from FacilityViewModel's state. The list holds a
 * header, an optional dismissible message, the bonus summary, the owned facilities grouped by
 * category, a repair-all button when any facility is worn, and a buy row for every facility type.
 * Each button calls the view model, which changes and saves the school, and the new state then
 * redraws the list.
 */
package com.dalroza.xiao.ui.facility

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.domain.model.FacilityCategory
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiaozhang.ui.facility.BonusSummaryItem
import com.dalroza.xiaozhang.ui.facility.BuyFacilityCost
import com.dalroza.xiaozhang.ui.facility.CategoryTitleItem
import com.dalroza.xiaozhang.ui.facility.FacilityHeaderItem
import com.dalroza.xiaozhang.ui.facility.FacilityItem
import com.dalroza.xiaozhang.ui.facility.RepairAllButtonItem

/** 设施：概况、加成、按类别列出的已有设施（升级、维修、拆除）、一键维修与可建设施。 */
@Composable
fun FacilityScreen(viewModel: FacilityViewModel = hiltViewModel()) {
    // The State object is handed to the item composables, while st is the value this composition
    // reads.
    val state = viewModel.uiState.collectAsState()
    val st = state.value
    // Counts facilities below the repair threshold of 95. For example, conditions 90, 96 and 50
    // give 2, so the repair-all item is shown.
    val needRepair = st.facilities.count { it.condition < FacilityViewModel.REPAIR_THRESHOLD }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { FacilityHeaderItem(state) }
        // Tapping the message line clears it through consumeMessage.
        st.message?.let { item { Text("$it  ×", Modifier.clickable { viewModel.consumeMessage() }) } }
        item { BonusSummaryItem(state) }
        FacilityCategory.entries.forEach { category ->
            val owned = st.facilities.filter { it.type.category == category }
            // A category with no owned facility gets neither a title nor rows.
            if (owned.isEmpty()) return@forEach
            item { CategoryTitleItem(category) }
            // Rows are keyed by facility id, so each row keeps its identity when facilities are
            // added or removed.
            items(owned.size, key = { owned[it].id }) { FacilityItem(owned, it, viewModel, state) }
        }
        if (needRepair > 0) item { RepairAllButtonItem(viewModel, state, needRepair) }
        item { Text("可建设施") }
        // Every type is listed regardless of the cap or cash. buyFacility enforces both.
        items(FacilityType.entries.size) { i ->
            val type = FacilityType.entries[i]
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                Text("${type.displayName} · ${type.category.displayName} · 容量 ${type.capacity}")
                Button(onClick = { viewModel.buyFacility(type) }) { BuyFacilityCost(type) }
            }
        }
    }
}
