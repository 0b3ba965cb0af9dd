/*
 * Lays out a titled dialog body with a centered title, caller-supplied content in a scrollable
 * area capped at 390.dp, and a full-width confirm button. When isReportTutorial is true, the
 * button is tagged with guideTarget for MonthlyReportDismiss against localTargets. Pressing it
 * then passes 17 to advanceTutorial, if a controller was given, before onDismiss runs.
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
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.daming.v3.logic.V3GameController

internal class V3DialogContent(
    private val title: String,
    private val isReportTutorial: Boolean,
    private val localTargets: SnapshotStateMap<V3GuideFocus, Rect>,
    private val tutorialController: V3GameController?,
    private val onDismiss: () -> Unit,
    private val content: @Composable ColumnScope.() -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        Text(
            title,
            color = V3Red,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        // Content shorter than 390.dp shows at its natural height, and taller content scrolls
        // inside the box, so the button below stays in place.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 390.dp)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.Start) {
                content()
            }
        }
        V3Button(
            "知道了",
            Modifier
                .fillMaxWidth()
                .then(
                    if (isReportTutorial) {
                        Modifier.guideTarget(V3GuideFocus.MonthlyReportDismiss, localTargets)
                    } else {
                        Modifier
                    }
                )
        ) {
            // Both conditions are required, and the tutorial step is changed before onDismiss so
            // it happens even if dismissal removes this dialog.
            if (isReportTutorial && tutorialController != null) {
                tutorialController.advanceTutorial(17)
            }
            onDismiss()
        }
    }
}
