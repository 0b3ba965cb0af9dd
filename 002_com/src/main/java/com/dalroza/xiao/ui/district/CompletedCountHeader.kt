/*
 * Renders the heading for the completed-zones part of a lazy list as a green label with a count.
 */
package com.dalroza.xiao.ui.district

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dalroza.xiao.domain.expansion.CampusZone

internal class CompletedCountHeader(
    private val completed: List<CampusZone>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The count is the size of the list passed to the constructor, so an empty list shows
        // zero.
        Text(
            text = "已建成 (${completed.size})",
            color = Color(0xFF4CAF50),
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
