/*
 * Supplies button content for a RowScope slot: only the text 开设 at 12 sp, with no icon.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val openButtonContent: @Composable (RowScope.() -> Unit) = { Text("开设", fontSize = 12.sp) }
