/*
 * Supplies button content for a RowScope slot: only the text 关闭 at 12 sp, with no icon.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val closeButtonContent: @Composable (RowScope.() -> Unit) = { Text("关闭", fontSize = 12.sp) }
