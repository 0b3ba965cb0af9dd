package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiaozhang.domain.teacherdev.EvaluationResult

internal suspend fun GameEngine.evaluateTeacher(
    teacherId: String
): TeacherDevelopmentCommit<EvaluationResult> {
    val teacher = teacherRepository.getTeacherById(teacherId)
    val profileExists = teacherDevelopmentManager.state.value.teacherProfiles
        .any { it.teacherId == teacherId }
    // Missing, not-working or profile-less teachers give an uncommitted null result;
    // conductEvaluation runs only when all three checks pass.
    if (teacher == null || !teacher.isWorking || !profileExists) {
        return TeacherDevelopmentCommit(result = null, committed = false)
    }
    return TeacherDevelopmentCommit(
        result = teacherDevelopmentManager.conductEvaluation(teacherId),
        committed = true
    )
}
