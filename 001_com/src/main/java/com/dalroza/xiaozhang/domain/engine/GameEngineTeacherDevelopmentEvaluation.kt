/*
 * Runs a development evaluation for one teacher and returns a commit whose persisted flag tells
 * callers whether the evaluation actually ran.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.engine.TeacherDevelopmentCommit
import com.dalroza.xiao.domain.teacherdev.EvaluationResult

internal suspend fun GameEngine.evaluateTeacher(
    teacherId: String
): TeacherDevelopmentCommit<EvaluationResult> {
    val teacher = teacherRepository.getTeacherById(teacherId)
    val profileExists = teacherDevelopmentManager.state.value.teacherProfiles
        .any { it.teacherId == teacherId }
    // A missing teacher, one not working, or one without a development profile yields a null,
    // unpersisted result, and no evaluation is started.
    if (teacher == null || !teacher.isWorking || !profileExists) {
        return TeacherDevelopmentCommit(value = null, persisted = false)
    }
    return TeacherDevelopmentCommit(
        value = teacherDevelopmentManager.conductEvaluation(teacherId),
        persisted = true
    )
}
