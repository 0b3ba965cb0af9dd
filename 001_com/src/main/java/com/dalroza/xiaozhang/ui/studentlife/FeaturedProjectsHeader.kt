/*
 * Supplies a lazy-list header item that shows 特色项目 in titleMedium type, set bold.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * No color is passed, so the text keeps the default content color.
 */
internal val featuredProjectsHeader: @Composable (LazyItemScope.() -> Unit) = { Text("特色项目", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
