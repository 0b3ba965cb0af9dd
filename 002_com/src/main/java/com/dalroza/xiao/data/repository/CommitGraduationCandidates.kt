/*
 * Graduates a batch of students only when the stored school core matches schoolId; otherwise it
 * returns false without writing anything.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.model.Student

internal suspend fun StudentRepositoryImpl.commitGraduationCandidates(
    schoolId: String,
    students: List<Student>
): Boolean {
    val school = database.schoolDao().getSchoolCore()
    if (school == null || school.id != schoolId) return false
    val updated = studentDao.graduateStudentsIfActive(schoolId, students.map { it.toEntity() })
    // Any updated-row count other than the batch size throws IllegalStateException.
    check(updated == students.size) {
        "Graduation candidate batch update failed"
    }
    return true
}
