/*
 * Renders the business-guide section as a lazy list item: a header, an 8 dp gap, then a card of
 * tip strings.
 */
package com.dalroza.xiao.ui.overview

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 经营指南。
 */
internal class GuideItem(
    private val tips: State<List<String>>
) {
    @Composable
    fun LazyItemScope.invoke() {
        SectionHeader(
            title = "经营指南"
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Reading tips.value here makes the card recompose when the tip list changes.
        TipsCard(tips = tips.value)
    }
}
