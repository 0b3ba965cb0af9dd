/*
 * Renders the student at a given index of a fixed list as an unhighlighted StudentCard in a lazy
 * list, wiring its memo action to the view model.
 */
package com.dalroza.xiao.ui.graduate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Matches HighlightedStudentItem except for the highlighted flag; the memo action is rebuilt only
 * when viewModel changes.
 */
internal class StudentItem(private val items: List<GraduateViewModel.StudentRow>, private val viewModel: GraduateViewModel) { @Composable operator fun invoke(scope: LazyItemScope, index: Int) { val student = items[index]; val onViewMemo = remember(viewModel) { StudentCardAction(viewModel) }; StudentCard(row = student, highlighted = false, onViewMemo = onViewMemo) } }
