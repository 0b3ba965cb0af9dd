/*
 * Draws one button per club in a lazy list for picking a club, with the chosen position kept in a
 * shared MutableIntState. Each button compares that value with its own index to choose primary or
 * surface-variant colours, so tapping one button recolours the whole list.
 */
package com.dalroza.xiao.ui.club

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalroza.xiao.domain.club.Club

/**
 * 计划活动对话框中的社团选择按钮
 */
internal class PlanActivityClubItem(
    private val clubs: List<Club>,
    private val selectedClubIndex: MutableIntState,
) {
    @Composable
    operator fun LazyItemScope.invoke(idx: Int) {
        // idx must be a valid position in clubs, or the lookup throws.
        val club = clubs[idx]
        val isSelected = selectedClubIndex.intValue == idx
        Button(
            onClick = { selectedClubIndex.intValue = idx },
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isSelected) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.surfaceVariant,
            ),
            contentPadding = PaddingValues(10.dp, 6.dp),
        ) {
            // take(4) keeps at most four characters, so a six-character name shows only its first
            // four and shorter names are unchanged; white text sits on the primary colour when
            // selected.
            Text(
                text = club.name.take(4),
                fontSize = 10.sp,
                color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
