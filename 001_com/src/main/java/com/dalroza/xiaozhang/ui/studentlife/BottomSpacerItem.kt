/*
 * Supplies lazy-list item content that adds a fixed 32 dp of empty vertical space wherever it is
 * placed as an item.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable

internal val bottomSpacerItem: @Composable (LazyItemScope.() -> Unit) = { Spacer(Modifier.height(32.dp)) }
