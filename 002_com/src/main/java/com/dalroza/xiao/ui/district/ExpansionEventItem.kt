/*
 * Renders the expansion event at one list index as an event row, and the index must lie within the
 * list.
 */
package com.dalroza.xiao.ui.district

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dalroza.xiao.domain.expansion.ExpansionEvent

class ExpansionEventItem(
    private val items: List<ExpansionEvent>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        EventRow(items[index])
    }
}
