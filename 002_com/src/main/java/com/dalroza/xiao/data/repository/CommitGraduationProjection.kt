/*
 * Commits a graduation projection for the stored school. First it marks each listed student's
 * projection completed, in chunks. Then it writes the cash bonus, reputation delta and JSON state
 * in one school update that also passes expectedLastSaveTime. It returns false only when the
 * school does not match, and a short count in either step throws.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.repository.GraduationProjectionCommit

internal suspend fun StudentRepositoryImpl.commitGraduationProjection(
    schoolId: String,
    commit: GraduationProjectionCommit
): Boolean {
    val school = database.schoolDao().getSchoolCore()
    if (school == null || school.id != schoolId) return false

    var markedStudents = 0
    if (commit.studentIds.isNotEmpty()) {
        // Chunks of 900 ids keep each query's list bounded. For example, 2000 ids run as 900, 900
        // and 200.
        commit.studentIds.chunked(900).forEach { chunk ->
            markedStudents += studentDao.markGraduationProjectionsCompleted(schoolId, chunk)
        }
    }
    // Students are marked before the school update, so a short count here throws before any school
    // state is written.
    check(markedStudents == commit.studentIds.size) {
        "Graduation projection acknowledgement failed"
    }

    val updated = database.schoolDao().commitGraduationProjection(
        id = schoolId,
        cashBonus = commit.cashBonus,
        reputationDelta = commit.reputationDelta,
        expectedLastSaveTime = commit.expectedLastSaveTime,
        alumniJson = commit.alumniJson,
        employmentJson = commit.employmentJson,
        pressureJson = commit.pressureJson,
        timetableJson = commit.timetableJson,
        headTeacherMapJson = commit.headTeacherMapJson,
        classTierMapJson = commit.classTierMapJson,
        timestamp = System.currentTimeMillis()
    )
    // The school update must touch exactly one row.
    check(updated == 1) { "Graduation projection state commit failed" }
    return true
}
