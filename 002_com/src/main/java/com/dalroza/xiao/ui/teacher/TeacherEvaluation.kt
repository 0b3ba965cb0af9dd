/*
 * Runs the game engine's development evaluation for one teacher and passes the result to the
 * callback.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.EvaluationResult

suspend fun evaluateTeacher(viewModel: TeacherViewModel, teacherId: String, onResult: (EvaluationResult) -> Unit) {
    val result = viewModel.gameEngine.evaluateTeacherDevelopment(teacherId)
    onResult(result)
}
