/*
 * Function object that passes a level and a count to the teacher repository's candidate generation
 * and returns that list unchanged.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.repository.TeacherRepository

class CandidateGenerator(private val repository: TeacherRepository) : (TeacherLevel, Int) -> List<Teacher> {
    override fun invoke(level: TeacherLevel, count: Int): List<Teacher> {
        return repository.generateCandidates(level, count)
    }
}
