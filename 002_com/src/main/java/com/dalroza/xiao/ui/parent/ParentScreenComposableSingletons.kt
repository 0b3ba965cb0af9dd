/*
 * Holds fixed composable lambdas for lazy list items: three section titles, each bold at 16sp, and
 * an 80dp gap at the bottom. Because they are fields of an object, each lambda is created once
 * with the object and shared by every caller.
 */
package com.dalroza.xiao.ui.parent

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ParentScreenComposableSingletons {
    // Section header: scheduled meetings
    internal val meetingsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            "\u5df2\u5b89\u6392\u4f1a\u8bae",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Section header: recent activity
    internal val feedbackHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            "\u6700\u8fd1\u52a8\u6001",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Section header: meeting records
    internal val recordsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            "\u4f1a\u8bae\u8bb0\u5f55",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Bottom padding of the list
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }
}
