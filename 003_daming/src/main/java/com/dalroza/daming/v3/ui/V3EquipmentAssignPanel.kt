/*
 * Renders a panel inside the caller's column for choosing which adult in the given game state
 * receives one equipment item. The caller opens it by setting equipmentTargetItemId, and the panel
 * closes itself by resetting that shared state to null, either after an assignment or when the
 * user declines. Each adult from V3GameEngine.adultPeople becomes a button, and its click calls
 * controller.equipEquipment with the item id and person id before closing.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalroza.daming.v3.data.V3EquipmentItem
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.logic.V3GameEngine

@Composable
internal fun ColumnScope.V3EquipmentAssignPanel(
    item: V3EquipmentItem,
    state: V3GameState,
    controller: V3GameController,
    equipmentTargetItemId: MutableState<String?>
) {
    Text("指定佩戴者", modifier = Modifier.fillMaxWidth(), color = V3Red, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    Text(
        "${item.name} · 战攻 +${item.attack} · 战防 +${item.defense}",
        color = V3Gold,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
    Text("选择一名成年族人。装备会在该族人的详情页「装备与兵册」中显示。", color = V3Muted, fontSize = 12.sp, lineHeight = 18.sp)
    // Caps the list at 360 dp and scrolls it, so many adults do not stretch the panel past that
    // height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 360.dp)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // With no adults the list stays empty, and only the decline button below can close the
            // panel.
            V3GameEngine.adultPeople(state).forEach { person ->
                V3SmallButton(
                    text = "${person.name} · ${person.identity} · 武${person.martial} 谋${person.diplomacy}",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        controller.equipEquipment(item.id, person.id)
                        // Assignment done, close the panel
                        equipmentTargetItemId.value = null
                    }
                )
            }
        }
    }
    V3SmallButton(text = "暂不分配", modifier = Modifier.fillMaxWidth(), onClick = { equipmentTargetItemId.value = null })
}
