/*
 * Promotes a working teacher through the engine's development manager and packages the outcome,
 * attaching a profile update to persist only on success. Missing or non-working teachers report
 * NOT_FOUND, and any other non-success promotion result is passed back unpersisted.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.repository.TeacherDevelopmentProfileUpdate
import com.dalroza.xiao.domain.teacherdev.PromotionResult

internal class TeacherPromotionCommitter(
    private val engine: GameEngine,
    private val teacherId: String,
) {
    suspend operator fun invoke(): TeacherDevelopmentCommit<PromotionResult> {
        val teacher = engine.teacherRepository.getTeacherById(teacherId)
            ?: return TeacherDevelopmentCommit(PromotionResult.NOT_FOUND, persisted = false)
        // A teacher who exists but is not working is reported the same way as a missing one.
        if (!teacher.isWorking) {
            return TeacherDevelopmentCommit(PromotionResult.NOT_FOUND, persisted = false)
        }

        val result = engine.teacherDevelopmentManager.tryPromote(teacherId)
        if (result != PromotionResult.SUCCESS) {
            return TeacherDevelopmentCommit(result, persisted = false)
        }
        // After a successful promotion the profile is read back from the manager's state, and if
        // it is absent the call throws.
        val updatedProfile = engine.teacherDevelopmentManager.state.value.teacherProfiles
            .firstOrNull { profile -> profile.teacherId == teacherId }
            ?: error("Promoted teacher profile missing")
        return TeacherDevelopmentCommit(
            value = result,
            persisted = true,
            profileUpdates = listOf(
                TeacherDevelopmentProfileUpdate(
                    teacherId = teacherId,
                    level = engine.teacherTitleToLevel(updatedProfile.title),
                    skillLevel = updatedProfile.skillLevel,
                    isTeaching = engine.isPrimarilyTeaching(teacher),
                ),
            ),
        )
    }
}
