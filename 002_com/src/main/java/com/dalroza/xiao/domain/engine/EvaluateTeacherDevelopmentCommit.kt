/*
 * Runs a development evaluation for one teacher only when the teacher exists, is working and has a
 * profile in the development manager's current state. Otherwise it returns a null result paired
 * with false and starts no evaluation.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.teacherdev.EvaluationResult

internal class EvaluateTeacherDevelopmentCommit(
    private val engine: GameEngine,
    private val teacherId: String
) {
    suspend operator fun invoke(): TeacherDevelopmentCommit<EvaluationResult?> {
        val teacher = engine.teacherRepository.getTeacherById(teacherId)
        val profiles = engine.teacherDevelopmentManager.state.value.teacherProfiles
        if (teacher == null || !teacher.isWorking || profiles
                .none { it.teacherId == teacherId }
        ) return TeacherDevelopmentCommit(null, false)
        return TeacherDevelopmentCommit(
            engine.teacherDevelopmentManager.conductEvaluation(
                teacherId
            ), true
        )
    }
}
