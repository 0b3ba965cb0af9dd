/*
 * Renders the strategy column's battle section. It shows a heading, a fixed explanation of the two
 * battle kinds, and one button that starts a battle through the controller.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.logic.V3GameEngine

internal class V3StrategyActionsColumn(
    private val state: V3GameState,
    private val controller: V3GameController,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            Text("两类战事分工", color = V3Gold, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text("地点讨伐用于主动清剿县域高风险地点；六门守庄只在甲申前夕触发一次，是终章家庄防御。两类战事与地域征伐互斥，不会同时开启。", color = V3Muted, fontSize = 12.sp, lineHeight = 18.sp)
            // The button is enabled only when the army total is at least 15 and no blocking
            // encounter is pending. A total of 14 disables it, and so does any blocking encounter.
            val enabled = state.army.total() >= 15 && !V3GameEngine.hasBlockingEncounter(state)
            // Remembered per controller so the click lambda keeps the same identity across
            // recompositions.
            val repelRaid = remember(controller) { { controller.startBattle() } }
            V3SmallButton("讨伐最高风险地点", Modifier.fillMaxWidth(), enabled, primary = true, onClick = repelRaid)
        }
    }
}
