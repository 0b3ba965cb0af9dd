/*
 * Renders a lazy-list item by passing the budget execution at the given index to
 * BudgetExecutionCard.
 */
package com.dalroza.xiao.ui.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalroza.xiao.domain.finance.BudgetExecution

internal class BudgetItemContent(private val items: List<BudgetExecution>) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) = BudgetExecutionCard(items[i])
}
