package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.StudentRepositoryImpl

/**
 * Drop students (update status to dropped).
 *
 * Only drops active students. Already-graduated or already-dropped students are skipped.
 *
 * @param studentIds List of student IDs to drop
 * @param schoolId School ID
 * @param dropYear Year of drop
 * @param dropMonth Month of drop
 * @return Number of students actually dropped
 */
internal suspend fun StudentRepositoryImpl.gmDropStudents(
    studentIds: List<String>,
    schoolId: String,
    dropYear: Int,
    dropMonth: Int
): Int {
    // Each call's affected-row count is summed, so the result counts only rows actually changed;
    // an empty list returns 0.
    var dropped = 0
    studentIds.forEach { studentId ->
        val rowsAffected = studentDao.markDroppedIfActive(
            schoolId = schoolId,
            studentId = studentId,
            dropYear = dropYear,
            dropMonth = dropMonth
        )
        dropped += rowsAffected
    }
    return dropped
}
