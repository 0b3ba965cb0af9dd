/*
 * Hands updated students to the student repository's graduation-candidate commit and returns its
 * Boolean result unchanged.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.Student

internal suspend fun GameEngine.commitGaoKaoCandidates(
    updatedStudents: List<Student>
): Boolean {
    return studentRepository.commitGraduationCandidates(updatedStudents)
}
