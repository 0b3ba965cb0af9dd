/*
 * Supplies row content for a button: a 16 dp ArrowUpward icon, then a 4 dp gap, then the label
 * 一键升级 at 12 sp.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The sizes and spacing match the repair buttons and only the icon and label change. The null
 * contentDescription keeps the icon silent for accessibility services.
 */
internal val upgradeAllButtonContent: @Composable (RowScope.() -> Unit) = { Icon(
    imageVector = Icons.Default.ArrowUpward,
    contentDescription = null,
    modifier = Modifier.size(16.dp),
); Spacer(Modifier.width(4.dp)); Text("一键升级", fontSize = 12.sp); }
