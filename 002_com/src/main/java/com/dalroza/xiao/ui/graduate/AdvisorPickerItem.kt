/*
 * Renders one row of the advisor picker list for the option at the given index, showing the
 * teacher's name, level and current load against capacity. The row is clickable only while the
 * option has remaining places, and a click passes the teacher's id to the onPick callback given at
 * construction.
 */
package com.dalroza.xiao.ui.graduate

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class AdvisorPickerItem(private val options: List<GraduateViewModel.TeacherOption>, private val onPick: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // get throws if index is outside options, so the list's item count must match
        // options.size.
        val option = options.get(index)
        // Only teachers with free places can be picked
        val hasFreePlace = option.remaining > 0
        val rowModifier = Modifier.fillMaxWidth()
        val rowHandler = { onPick(option.teacher.id) }
        // Padding is applied after clickable, so the 10 dp vertical padding is part of the tap
        // target.
        val clickableRowModifier = rowModifier.clickable(enabled = hasFreePlace, onClick = rowHandler).padding(horizontal = 0.dp, vertical = 10.dp)
        Row(clickableRowModifier, verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1.0f)) {
                Text("${option.teacher.name} · ${option.teacher.level.name} 级", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                // Load and capacity are shown as stored, e.g. load 3 and capacity 5 give "已带 3/5
                // 人".
                Text("已带 ${option.load}/${option.capacity} 人", color = Color(4287604411L), fontSize = 11.sp)
            }
            // The label and its colour both follow hasFreePlace, not load/capacity.
            Text(if (hasFreePlace) "指派" else "已满", color = Color(if (hasFreePlace) 4280194760L else 4287401100L), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }

}
