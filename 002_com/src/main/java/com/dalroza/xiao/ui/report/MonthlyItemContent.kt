/*
 * Renders a lazy-list item by passing the monthly report at the given index to HistoryMonthCard.
 */
package com.dalroza.xiao.ui.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalroza.xiao.domain.finance.MonthlyReport

internal class MonthlyItemContent(private val items: List<MonthlyReport>) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) = HistoryMonthCard(items[i])
}
