/*
 * Renders one row of the hiring candidate list. Each Teacher in the indexed row becomes an
 * equal-width CandidateCard, and hiring is sent back through the view model.
 */
package com.dalroza.xiao.ui.hiring

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.ui.teacher.TeacherViewModel
import com.dalroza.xiao.ui.teacher.hireTeacher

/** 每行 3 张候选卡的并排渲染。 */
internal class HiringRowContent(
    private val rows: List<List<Teacher>>,
    private val viewModel: TeacherViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Modifier.weight is only available here because this lambda runs in the Row's scope.
            rows[index].forEach { t ->
                val talentLabel = viewModel.talentSourceLabel(t.id)
                CandidateCard(
                    teacher = t,
                    talentLabel = talentLabel,
                    modifier = Modifier.weight(1f),
                    onHire = { viewModel.hireTeacher(t) },
                )
            }
            // Pads short rows so cards keep a one-third width. For example, a row of 2 gets 1
            // spacer, and a row of 3 or more gets none.
            repeat(3 - rows[index].size) { Spacer(modifier = Modifier.weight(1f)) }
        }
    }
}
