/*
 * Renders the complaint desk's placeholder row as a hard panel holding a bold heading, a muted
 * hint and a full-width secondary button; the button hands control back through the caller's
 * onOpenLogistics callback.
 */
package com.dalroza.xiao.ui.studentlife

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.ui.components.PixelButton
import com.dalroza.xiao.ui.components.PixelButtonStyle
import com.dalroza.xiao.ui.components.PixelHardPanel
import com.dalroza.xiaozhang.ui.theme.PanelInk as panelInk
import com.dalroza.xiaozhang.ui.theme.PanelMuted as panelMuted

// Shown when there are no open complaints; offers a shortcut back to the logistics screen.
@Composable
internal fun LazyItemScope.ComplaintDeskEmptyItem(
    onOpenLogistics: () -> Unit
) {
    // All three children sit in one PixelHardPanel, in the order heading, hint, button.
    PixelHardPanel {
        Text(
            "暂时没有生活投诉",
            color = panelInk,
            fontWeight = FontWeight.Bold
        )
        // The hint is 12 sp in the muted panel colour, set apart from the bold ink-coloured
        // heading.
        Text(
            "宿舍挤、食堂差、医务坏会进这一栏。要先加床、换菜或开辅导，再点检查结案。",
            color = panelMuted,
            fontSize = 12.sp
        )
        // Label, click callback, modifier and style are passed by position and only height is
        // named; the click goes straight to onOpenLogistics.
        PixelButton(
            "回宿舍食堂医务心理",
            onOpenLogistics,
            Modifier.fillMaxWidth(),
            PixelButtonStyle.SECONDARY,
            height = 40.dp
        )
    }
}
