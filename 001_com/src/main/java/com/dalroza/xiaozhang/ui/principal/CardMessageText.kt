/*
 * Shows the placeholder text for when no corrupt-act option is listed. The wording depends on the
 * principal's count of acts this month, and the text is drawn as dimmed body text.
 */
package com.dalroza.xiaozhang.ui.principal

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dalroza.xiao.domain.model.Principal

/**
 * 空状态占位消息
 * 
 * 功能：当没有可执行的昏招时显示占位文字
 */
@Composable
fun ColumnScope.CardMessageText(
    principal: Principal
) {
    // Any positive corruptActsThisMonth picks the monthly-limit message. Zero or a negative count
    // picks the message that no operation is possible.
    val message = if (principal.corruptActsThisMonth > 0) {
        "本月操作次数已达上限，风头太紧，下个月再说吧..."
    } else {
        "当前没有可执行的操作（学校规模太小或条件不满足）"
    }
    
    // Alpha 0.6 on onSurface mutes the text inside the surfaceVariant card that MessageCardItem
    // wraps it in.
    Text(
        text = message,
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        style = MaterialTheme.typography.bodyMedium
    )
}
