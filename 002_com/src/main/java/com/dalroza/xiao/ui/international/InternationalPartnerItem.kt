/*
 * Renders the card of one signed partner by resolving the id at the given position of signedIds
 * through InternationalProgramManager.
 */
package com.dalroza.xiao.ui.international

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dalroza.xiao.domain.international.InternationalProgramManager

class InternationalPartnerItem(
    private val state: State<InternationalViewModel.UiState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within signedIds or the list access throws; an id that byId cannot
        // resolve draws nothing.
        InternationalProgramManager.byId(state.value.signedIds[index])?.let {
            PartnerCard(it, true, false) {}
        }
    }
}
