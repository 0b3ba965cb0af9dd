/*
 * Renders a lazy-list item by passing the ledger entry at the given index to LedgerEntryRow.
 */
package com.dalroza.xiao.ui.report

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalroza.xiao.domain.finance.LedgerEntry

internal class LedgerItemContent(private val items: List<LedgerEntry>) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) = LedgerEntryRow(items[i])
}
