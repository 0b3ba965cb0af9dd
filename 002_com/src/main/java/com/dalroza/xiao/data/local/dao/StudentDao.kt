package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.StudentEntity
import kotlinx.coroutines.flow.Flow

/**
 * Active means ENROLLED or STUDYING. A dropped or graduated student keeps the date in
 * graduateYear/graduateMonth. Int results are affected-row counts.
 */
interface StudentDao {
    fun observeActiveStudentCount(schoolId: String): Flow<Int>

    fun observeDroppedStudents(schoolId: String): Flow<List<StudentEntity>>

    fun observeGraduatedStudents(schoolId: String): Flow<List<StudentEntity>>

    suspend fun getActiveStudents(schoolId: String): List<StudentEntity>

    /** Active students placed in a class. */
    suspend fun getCurrentStudents(schoolId: String): List<StudentEntity>

    suspend fun getUnassignedStudents(schoolId: String): List<StudentEntity>

    suspend fun getRecentGraduates(schoolId: String, limit: Int): List<StudentEntity>

    suspend fun getStudentsByClass(schoolId: String, classId: String): List<StudentEntity>

    suspend fun getStudentsByCourse(schoolId: String, courseId: String): List<StudentEntity>

    suspend fun getStudentsByGrade(schoolId: String, grade: String): List<StudentEntity>

    suspend fun getAverageSatisfaction(schoolId: String): Double?

    suspend fun insertStudents(students: List<StudentEntity>)

    suspend fun markDroppedIfActive(schoolId: String, studentId: String, dropYear: Int, dropMonth: Int): Int

    /** Writes each student's semester mastery, satisfaction and academic score, for those still active. */
    suspend fun updateProgressIfActive(schoolId: String, students: List<StudentEntity>): Int

    /** Writes each student's exam result and graduation date, for those still active. */
    suspend fun graduateStudentsIfActive(schoolId: String, students: List<StudentEntity>): Int

    suspend fun markGraduationProjectionsCompleted(schoolId: String, ids: List<String>): Int

    /** Moves students still in expectedGrade and not yet promoted in processingYear; a null newGrade keeps the grade. */
    suspend fun applyYearEndTransition(
        schoolId: String,
        ids: List<String>,
        expectedGrade: String,
        newGrade: String?,
        targetClassId: String?,
        processingYear: Int,
    ): Int
}
