/*
 * Writes the planned enrollment through the student repository, stamped with the school's current
 * year and month, and publishes the planned class list to the engine only when the repository
 * reports it as committed.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.repository.EnrollmentCommitResult

internal class EnrollmentCommit(
    private val engine: GameEngine,
    private val assignedStudents: List<Student>,
    private val classTierJson: String,
    private val school: School,
    private val plannedClasses: List<SchoolClass>
) {
    suspend operator fun invoke(): EnrollmentCommitResult {
        val result = engine.studentRepository.enrollAssignedStudents(
            assignedStudents,
            classTierJson,
            school.currentYear,
            school.currentMonth,
        )
        // Any other result leaves the engine's class list as it was, while the result is still
        // returned to the caller.
        if (result == EnrollmentCommitResult.COMMITTED) engine._classes.value =
            plannedClasses
        return result
    }
}
