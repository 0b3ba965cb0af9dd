/*
 * Runs one promotion attempt for a fixed teacher through the view model's game engine and hands
 * the result to a callback.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.PromotionResult

class TryPromoteAction(
    private val viewModel: TeacherViewModel,
    private val teacherId: String,
    private val onResult: (PromotionResult) -> Unit
) {
    suspend operator fun invoke() {
        val result = viewModel.gameEngine.promoteTeacherDevelopment(teacherId)
        onResult(result)
    }
}
