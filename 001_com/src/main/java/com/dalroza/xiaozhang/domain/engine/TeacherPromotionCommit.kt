/*
 * Promotes a working teacher through teacherDevelopmentManager and wraps the outcome in a
 * TeacherDevelopmentCommit. Only a SUCCESS result is marked persisted and carries one profile
 * update. Every other outcome passes through unpersisted with no updates.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.engine.TeacherDevelopmentCommit
import com.dalroza.xiao.domain.repository.TeacherDevelopmentProfileUpdate
import com.dalroza.xiao.domain.teacherdev.PromotionResult

internal suspend fun GameEngine.promoteTeacherCommit(teacherId: String): TeacherDevelopmentCommit<PromotionResult> {
    val teacher = teacherRepository.getTeacherById(teacherId)
        ?: return TeacherDevelopmentCommit(PromotionResult.NOT_FOUND, false)
    // A non-working teacher also reports NOT_FOUND, so callers cannot tell this case apart from an
    // unknown id.
    if (!teacher.isWorking) {
        return TeacherDevelopmentCommit(PromotionResult.NOT_FOUND, false)
    }
    val result = teacherDevelopmentManager.tryPromote(teacherId)
    if (result != PromotionResult.SUCCESS) {
        return TeacherDevelopmentCommit(result, false)
    }
    // The profile is read after tryPromote so that the update carries the post-promotion title and
    // skill level. A missing profile at this point throws IllegalStateException.
    val profile = teacherDevelopmentManager.state.value.teacherProfiles
        .find { it.teacherId == teacherId }
        ?: error("Promoted teacher profile missing")
    return TeacherDevelopmentCommit(
        value = result,
        persisted = true,
        profileUpdates = listOf(
            TeacherDevelopmentProfileUpdate(
                teacherId = teacherId,
                level = teacherTitleToLevel(profile.title),
                skillLevel = profile.skillLevel,
                isTeaching = isPrimarilyTeaching(teacher)
            )
        )
    )
}
