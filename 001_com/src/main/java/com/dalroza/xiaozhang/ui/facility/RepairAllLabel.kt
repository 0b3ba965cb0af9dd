/*
 * Button content for repair-all that shows a build icon, an 8 dp gap, and text with the number of
 * facilities to repair and their total cost in 万.
 */
package com.dalroza.xiaozhang.ui.facility

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ---------------------------------------------------------------------------
// 一键维修按钮内容
// ---------------------------------------------------------------------------

@Composable
internal fun RowScope.RepairAllLabel(
    needRepairCount: Int,
    totalRepairCost: Double
) {
    Icon(Icons.Default.Build, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    // String.format uses the default locale with one decimal, so 9.0 shows as 9.0 and 12.34 as
    // 12.3. The decimal separator may differ by locale.
    Text("一键维修 $needRepairCount 项设施（${String.format("%.1f", totalRepairCost)}万）")
}
