/*
 * Wraps the placeholder message in a full-width Card with the theme's surfaceVariant color, as a
 * lazy-list item. The principal passes through so CardMessageText can pick its wording.
 */
package com.dalroza.xiaozhang.ui.principal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dalroza.xiao.domain.model.Principal

/**
 * 空状态卡片项包装
 * 
 * 功能：包装占位消息卡片，配置Card样式
 */
@Composable
fun LazyItemScope.MessageCardItem(
    principal: Principal
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        // CardMessageText needs a ColumnScope receiver, which the Card content lambda supplies.
        CardMessageText(principal)
    }
}
