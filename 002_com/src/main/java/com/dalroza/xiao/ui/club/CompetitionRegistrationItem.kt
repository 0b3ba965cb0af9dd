/*
 * Shows each competition as one selectable row in a lazy list, with the current choice held as a
 * position in a shared MutableIntState. The caller builds the item with the competition list and
 * that shared index, then invokes it in a LazyItemScope once per index. Tapping a row writes its
 * index, and every row compares the stored value with its own index to pick its background and
 * radio state, so at most one row appears selected.
 */
package com.dalroza.xiao.ui.club

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dalroza.xiao.domain.clubactivity.CompetitionInfo

/**
 * 比赛报名列表项
 */
internal class CompetitionRegistrationItem(
    private val competitions: List<CompetitionInfo>,
    private val selectedCompIndex: MutableIntState,
) {
    @Composable
    operator fun LazyItemScope.invoke(idx: Int) {
        // idx must be a valid position in competitions, or the list lookup throws.
        val comp = competitions[idx]
        // Selection is by position, not by competition, so if the list is reordered or shortened
        // the stored index refers to a different entry; a value such as -1 matches no row and
        // leaves all rows unselected.
        val isSelected = selectedCompIndex.intValue == idx
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(
                    if (isSelected) MaterialTheme.colorScheme.primaryContainer
                    else Color.Transparent
                )
                .clickable { selectedCompIndex.intValue = idx }
                .padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The radio button sets the same index as the row's own click handler, so tapping
            // either one selects this competition.
            RadioButton(
                selected = isSelected,
                onClick = { selectedCompIndex.intValue = idx },
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = comp.name,
                    fontSize = 13.sp,
                )
                // The grey second line joins level, field and fee with dots; a registrationFee of
                // 5 ends the line as "报名费5万".
                Text(
                    text = "${comp.level.displayName} · ${comp.field.displayName} · 报名费${comp.registrationFee}万",
                    color = Color.Gray,
                    fontSize = 11.sp,
                )
            }
        }
    }
}
