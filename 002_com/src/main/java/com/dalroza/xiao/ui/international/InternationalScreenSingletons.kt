/*
 * Holds fixed composable item bodies for the international exchange screen's lazy list: a header,
 * two section titles and a gap. Being vals of an object, each lambda is created once and shared by
 * every caller.
 */
package com.dalroza.xiao.ui.international

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object InternationalScreenSingletons {
    /**
     * Emits a white bold title followed by a smaller grey-blue explanatory paragraph.
     */
    internal val header: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "国际交流",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "C 档邻校现在就能签。签完每年 9 月招留学生，学费进账；外派交换生一年后归国加声誉。B/A 档随校园等级开放。",
            color = Color(0xFFB8C7D6),
            fontSize = 13.sp,
        )
    }

    /**
     * Shares font size, weight and color with signableTitle, so a style change should be made to
     * both.
     */
    internal val partneredTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "合作院校",
            color = Color(0xFF1E96C8),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val signableTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "可签约院校",
            color = Color(0xFF1E96C8),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Adds a fixed 24 dp vertical gap, placed between list sections.
     */
    internal val sectionGap: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(24.dp),
        )
    }
}
