/*
 * Fills a caller-supplied column with the management view for one county site. It shows a title,
 * the site card, a clinic panel only for clinic sites, an explanatory hint and a close button. The
 * card, the hint and the button each pass localTargets to guideTarget under their own guide focus
 * key. The close button advances the tutorial and then calls onDismiss. invoke is composable and
 * needs the ColumnScope of an enclosing column.
 */
package com.dalroza.daming.v3.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.dalroza.daming.v3.data.V3CountySite
import com.dalroza.daming.v3.data.V3CountySiteType
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.logic.V3GameController

internal class V3SiteManageColumn(
    private val site: V3CountySite,
    private val state: V3GameState,
    private val controller: V3GameController,
    private val localTargets: SnapshotStateMap<V3GuideFocus, Rect>,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            Text("${site.name} 管理", color = V3Ink, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
            V3SiteCard(site, state, controller, Modifier.guideTarget(V3GuideFocus.SiteOverview, localTargets))
            // Sites of any other type get no extra panel here.
            if (site.type == V3CountySiteType.Clinic) {
                V3ClinicPanel(state, controller)
            }
            Text("地点操作包括专属事务、营建升级和派遣建议。派遣需到族人详情选择具体族人与差事。", color = V3Ink, fontSize = 12.sp, lineHeight = 18.sp, modifier = Modifier.guideTarget(V3GuideFocus.SiteActions, localTargets))
            // Closing the dialog also moves the tutorial on to step 8.
            val advanceSiteTutorial = remember(controller, onDismiss) { {
                controller.advanceTutorial(8)
                onDismiss()
            } }
            V3SmallButton("关闭", Modifier.fillMaxWidth().guideTarget(V3GuideFocus.SiteClose, localTargets), primary = true, onClick = advanceSiteTutorial)
        }
    }
}
