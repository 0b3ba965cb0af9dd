/*
 * Schedules a training program for a working teacher and wraps the outcome in a result with a
 * user-facing message and a persisted flag.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.teacherdev.TrainingProgram

internal class TeacherTrainingCommitter(
    private val engine: GameEngine,
    private val teacherId: String,
    private val program: TrainingProgram,
) {
    suspend operator fun invoke(): TeacherDevelopmentCommit<ManagedOperationResult> {
        val teacher = engine.teacherRepository.getTeacherById(teacherId)
        // A missing or non-working teacher fails before the manager is touched.
        if (teacher == null || !teacher.isWorking) {
            return TeacherDevelopmentCommit(
                value = ManagedOperationResult(false, "教师状态已变化，无法安排培训"),
                persisted = false,
            )
        }
        val started = engine.teacherDevelopmentManager.startTraining(teacherId, program)
        // persisted follows started, so a refused start leaves nothing to save.
        return TeacherDevelopmentCommit(
            value = ManagedOperationResult(started, if (started) "培训已安排" else "教师已在培训中或培训名额已满"),
            persisted = started,
        )
    }
}
