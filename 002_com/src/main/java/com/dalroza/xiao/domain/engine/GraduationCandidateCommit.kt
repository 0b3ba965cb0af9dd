/*
 * Passes the updated students to the student repository's graduation-candidate commit and returns
 * its result.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Student

internal class GraduationCandidateCommit(
    private val engine: GameEngine,
    private val updatedStudents: List<Student>
) {
    suspend operator fun invoke() = engine.studentRepository.commitGraduationCandidates(updatedStudents)
}
