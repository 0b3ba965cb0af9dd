/*
 * Renders the student at a given index of a fixed list as a highlighted StudentCard in a lazy
 * list, wiring its memo action to the view model.
 */
package com.dalroza.xiao.ui.graduate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * items[index] fails if index is outside the list; the action is remembered keyed on viewModel, so
 * it is rebuilt only when viewModel changes.
 */
internal class HighlightedStudentItem(private val items: List<GraduateViewModel.StudentRow>, private val viewModel: GraduateViewModel) { @Composable operator fun invoke(scope: LazyItemScope, index: Int) { val student = items[index]; val onViewMemo = remember(viewModel) { StudentCardAction(viewModel) }; StudentCard(row = student, highlighted = true, onViewMemo = onViewMemo) } }
