/*
 * Applies year-end grade and class moves to students for processingYear, then records completion
 * and the new class tier map on the school row. Each transition is split into 900-id chunks, and
 * every chunk must update all of its ids.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiao.domain.repository.StudentYearEndTransition

internal suspend fun StudentRepositoryImpl.commitYearEndTransitions(
    schoolId: String,
    processingYear: Int,
    transitions: List<StudentYearEndTransition>,
    classTierMapJson: String
): Boolean {
    val school = database.schoolDao().getSchoolCore()
    // Requires the matching school to be in processingYear at month 6 or later. A
    // lastYearEndProcessingYear of 3 rejects processingYear 3 and below, which blocks reruns.
    if (
        school == null ||
        school.id != schoolId ||
        school.currentYear != processingYear ||
        school.currentMonth < 6 ||
        school.lastYearEndProcessingYear >= processingYear
    ) {
        return false
    }

    for (transition in transitions) {
        transition.studentIds.chunked(900).forEach { chunk ->
            val updated = studentDao.applyYearEndTransition(
                schoolId = schoolId,
                ids = chunk,
                expectedGrade = transition.expectedGrade.name,
                newGrade = transition.newGrade?.name,
                targetClassId = transition.targetClassId,
                processingYear = processingYear
            )
            // Any id that is not updated makes the count short and throws, so later chunks and
            // transitions are not applied.
            check(updated == chunk.size) { "Student year-end transition failed" }
        }
    }

    val updated = database.schoolDao().completeStudentYearEnd(
        id = schoolId,
        processingYear = processingYear,
        classTierMapJson = classTierMapJson,
        timestamp = System.currentTimeMillis()
    )
    check(updated == 1) { "Student year-end class state commit failed" }
    return true
}
