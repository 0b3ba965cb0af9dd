package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.repository.GraduationProjectionCommit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Commits the graduation projection and replaces the in-memory class list only
 * when the repository reports that the commit succeeded.
 */
internal class GraduationProjectionCommitter(
    private val engine: GameEngine,
    private val commit: GraduationProjectionCommit,
    private val plannedClasses: List<SchoolClass>,
    private val projectionCommitted: Ref.BooleanRef,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val committed = engine.studentRepository.commitGraduationProjection(
            commit = commit,
        )
        // The class list and the flag change only after the repository reports success, so a
        // failed commit leaves both untouched.
        if (committed) {
            engine._classes.value = plannedClasses
            projectionCommitted.element = true
        }
        return committed
    }
}
