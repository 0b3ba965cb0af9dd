/*
 * Supplies a lazy-list header item that shows 当前问题 in bold titleMedium type.
 */
package com.dalroza.xiaozhang.ui.studentlife

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Unlike the featured-projects header, this text is tinted with the theme's error color instead of
 * keeping the default.
 */
internal val currentIssuesHeader: @Composable (LazyItemScope.() -> Unit) = { Text("当前问题", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.error) }
