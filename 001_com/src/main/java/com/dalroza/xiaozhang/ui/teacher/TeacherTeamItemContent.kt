/*
 * Draws one teacher-team row: it casts the item at index to Teacher, pulls training credits and
 * status from the matching profile in dev state, and binds a card click that selects that teacher.
 */
package com.dalroza.xiaozhang.ui.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.teacherdev.TeacherDevState
import com.dalroza.xiao.ui.teacher.TeacherViewModel

// region 教师列表 (Card 渲染)
class TeacherTeamItemContent(
    private val items: List<Any?>,
    private val viewModel: TeacherViewModel,
    private val devState: State<TeacherDevState>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val teacher = items[index] as Teacher
        // Uses a linear search by teacherId; when a teacher has no profile, the card gets 0
        // credits and shows no training.
        val profile = devState.value.teacherProfiles
            .find { it.teacherId == teacher.id }
        val credits = profile?.trainingCredits ?: 0
        val isTraining = profile?.isOnTraining ?: false

        // Remembered per teacher and viewModel so that recompositions reuse the same click action.
        val onClick = remember(teacher, viewModel) {
            SelectTeacherAction(viewModel, teacher)
        }

        TeacherCard(
            teacher = teacher,
            trainingCredits = credits,
            isOnTraining = isTraining,
            onClick = onClick,
        )
    }
}
