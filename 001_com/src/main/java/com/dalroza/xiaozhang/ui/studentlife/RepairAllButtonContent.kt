/*
 * Supplies row content for a button: a 16 dp Build icon, then a 4 dp gap, then the label 一键维修 at
 * 12 sp.
 */
package com.dalroza.xiaozhang.ui.studentlife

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
import androidx.compose.ui.unit.sp

/**
 * The null contentDescription marks the icon as decorative, so accessibility services announce
 * only the text label. The RowScope receiver places the icon, spacer and text side by side.
 */
internal val repairAllButtonContent: @Composable (RowScope.() -> Unit) = { Icon(
    imageVector = Icons.Default.Build,
    contentDescription = null,
    modifier = Modifier.size(16.dp),
); Spacer(Modifier.width(4.dp)); Text("一键维修", fontSize = 12.sp); }
