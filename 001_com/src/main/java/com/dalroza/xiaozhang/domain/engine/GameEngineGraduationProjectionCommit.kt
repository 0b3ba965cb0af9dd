/*
 * Commits a graduation projection through the student repository; on success it publishes the
 * planned classes and sets the caller's BooleanRef, so the caller sees success through the flag
 * and the return value.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.repository.GraduationProjectionCommit

import kotlin.jvm.internal.Ref

internal suspend fun GameEngine.commitGraduationProjection(
    commit: GraduationProjectionCommit,
    plannedClasses: List<SchoolClass>,
    projectionCommitted: Ref.BooleanRef
): Boolean {
    val committed = studentRepository.commitGraduationProjection(commit)
    // A failed commit changes neither the class list nor the flag.
    if (committed) {
        _classes.value = plannedClasses
        projectionCommitted.element = true
    }
    return committed
}
