/*
 * Renders a finished dice roll as column content: a heading, a line with the roll's success rate
 * and roll value, and a full-width primary button that hands control back to the controller.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dalroza.daming.v3.data.V3DiceRoll
import com.dalroza.daming.v3.logic.V3GameController

@Composable
fun ColumnScope.V3DiceResultContent(dice: V3DiceRoll, controller: V3GameController) {
    Text("签筒已摇", color = V3Gold, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    Text(
            text = "成功率 ${dice.successRate}% · 签数 ${dice.roll}",
            color = V3Muted,
            fontSize = 13.sp
    )
    // The click passes the `resolveCardDice` method reference, so resolving happens only on a tap,
    // not when this content recomposes.
    V3SmallButton(
            text = "揭签看吉凶",
            modifier = Modifier.fillMaxWidth(),
            primary = true,
            onClick = controller::resolveCardDice
    )
}
