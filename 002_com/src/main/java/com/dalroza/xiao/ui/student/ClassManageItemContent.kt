/*
 * Renders the class at a lazy-list index as a card that selects it on click.
 */
package com.dalroza.xiao.ui.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.dalroza.xiao.domain.model.SchoolClass

@Suppress("unused")
internal class ClassManageItemContent(
    private val items: List<SchoolClass>,
    private val viewModel: StudentViewModel,
    private val classState: State<StudentContract.State>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // Null when the class has no head teacher id, or when its id is missing from teacherNames.
        val teacherName: String? = item.headTeacherId?.let { classState.value.teacherNames[it] }
        // Remembered per viewModel and item, so recomposition reuses the same lambda.
        val onClick: () -> Unit = remember(viewModel, item) { { viewModel.selectClass(item) } }
        ClassCard(schoolClass = item, teacherName = teacherName, onEvent = onClick)
    }
}
