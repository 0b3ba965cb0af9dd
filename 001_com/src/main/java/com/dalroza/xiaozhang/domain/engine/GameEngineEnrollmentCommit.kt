/*
 * Enrolls assigned students through the student repository, stamped with the school's current year
 * and month, and returns the repository's result.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.repository.EnrollmentCommitResult

internal suspend fun GameEngine.commitEnrollment(
    assignedStudents: List<Student>,
    classTierJson: String,
    school: School,
    plannedClasses: List<SchoolClass>
): EnrollmentCommitResult {
    val result = studentRepository.enrollAssignedStudents(
        assignedStudents,
        classTierJson,
        school.currentYear,
        school.currentMonth
    )
    // Only COMMITTED publishes the planned classes; any other result leaves the previous class
    // list in place.
    if (result == EnrollmentCommitResult.COMMITTED) {
        _classes.value = plannedClasses
    }
    return result
}
