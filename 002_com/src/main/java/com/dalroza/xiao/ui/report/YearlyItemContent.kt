/*
 * Renders a lazy-list item by passing the yearly report at the given index to YearlyReportCard.
 */
package com.dalroza.xiao.ui.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalroza.xiao.domain.finance.YearlyReport

internal class YearlyItemContent(private val items: List<YearlyReport>) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) = YearlyReportCard(items[i])
}
