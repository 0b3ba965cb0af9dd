/*
 * Schedules a training program for a teacher who still exists and is working. It returns a
 * TeacherDevelopmentCommit whose message and persisted flag follow whether the manager accepted
 * the request.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.engine.TeacherDevelopmentCommit
import com.dalroza.xiao.domain.engine.ManagedOperationResult
import com.dalroza.xiao.domain.teacherdev.TrainingProgram

internal suspend fun GameEngine.startTeacherTrainingCommit(
    teacherId: String,
    program: TrainingProgram
): TeacherDevelopmentCommit<ManagedOperationResult> {
    val teacher = teacherRepository.getTeacherById(teacherId)
    // The teacher is checked again before the manager is asked, so one who has gone or stopped
    // working gets an unpersisted failure.
    if (teacher == null || !teacher.isWorking) {
        return TeacherDevelopmentCommit(
            ManagedOperationResult(false, "教师状态已变化，无法安排培训"),
            false
        )
    }
    val success = teacherDevelopmentManager.startTraining(teacherId, program)
    // One failure message covers every rejection, because startTraining returns only a boolean.
    return TeacherDevelopmentCommit(
        ManagedOperationResult(
            success,
            if (success) "培训已安排" else "教师已在培训中或培训名额已满"
        ),
        success
    )
}
