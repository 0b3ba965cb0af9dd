/*
 * Inserts newly assigned students and saves the class tier map. It does so only when the stored
 * school matches schoolId and its current year and month equal the enrollment year and month.
 * Otherwise it returns REJECTED with nothing written.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.repository.EnrollmentCommitResult

internal suspend fun StudentRepositoryImpl.enrollAssignedStudents(
    schoolId: String,
    enrollmentYear: Int,
    enrollmentMonth: Int,
    students: List<Student>,
    classTierMapJson: String
): EnrollmentCommitResult {
    val school = database.schoolDao().getSchoolCore()
    if (
        school == null ||
        school.id != schoolId ||
        school.currentYear != enrollmentYear ||
        school.currentMonth != enrollmentMonth
    ) {
        return EnrollmentCommitResult.REJECTED
    }

    studentDao.insertStudents(students.map { it.toEntity() })
    val updated = database.schoolDao().updateClassTierMap(
        id = schoolId,
        classTierMapJson = classTierMapJson,
        timestamp = System.currentTimeMillis()
    )
    // Students are inserted before this check, so a failed map update throws only after the insert
    // call.
    check(updated == 1) { "Enrollment class state commit failed" }
    return EnrollmentCommitResult.COMMITTED
}
