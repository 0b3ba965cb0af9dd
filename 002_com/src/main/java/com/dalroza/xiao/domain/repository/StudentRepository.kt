package com.dalroza.xiao.domain.repository

import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiaozhang.data.local.entity.ExamScoreEntity
import kotlinx.coroutines.flow.Flow

/** Students of the current school (the id in settings); with no school the reads are empty. */
interface StudentRepository {
    fun observeActiveStudentCount(): Flow<Int>

    fun observeDroppedStudents(): Flow<List<Student>>

    fun observeGraduatedStudents(): Flow<List<Student>>

    suspend fun getActiveStudents(): List<Student>

    suspend fun getCurrentStudents(): List<Student>

    suspend fun getUnassignedStudents(): List<Student>

    suspend fun getStudentsByClass(classId: String): List<Student>

    suspend fun getStudentsByCourse(courseId: String): List<Student>

    suspend fun getStudentsByGrade(gradeLevel: GradeLevel): List<Student>

    suspend fun getRecentGraduates(limit: Int): List<Student>

    /** Mean satisfaction of the active students, 0 with none. */
    suspend fun getAverageSatisfaction(): Double

    suspend fun enrollAssignedStudents(
        students: List<Student>,
        classTierJson: String,
        year: Int,
        month: Int,
    ): EnrollmentCommitResult

    suspend fun commitGraduationCandidates(students: List<Student>): Boolean

    /** Saves the semester mastery, satisfaction and academic score of those still active; returns how many were written. */
    suspend fun updateStudyProgress(students: List<Student>): Int

    suspend fun commitGraduationProjection(commit: GraduationProjectionCommit): Boolean

    suspend fun commitYearEndTransitions(
        processingYear: Int,
        transitions: List<StudentYearEndTransition>,
        classTierMapJson: String,
    ): Boolean

    suspend fun gmInsertStudents(students: List<Student>): Boolean

    suspend fun gmDropStudents(studentIds: List<String>, dropYear: Int, dropMonth: Int): Int

    /** Writes one exam's per-subject scores and ranks to exam_scores (a repeat replaces them). */
    suspend fun saveExamScores(scores: List<ExamScoreEntity>)

    /** One exam's scores of the current school from exam_scores, by rank. */
    suspend fun getExamScores(examId: String): List<ExamScoreEntity>
}

data class GraduationProjectionCommit(
    val studentIds: List<String>,
    val cashBonus: Double,
    val reputationDelta: Long,
    val expectedLastSaveTime: Long,
    val alumniJson: String,
    val employmentJson: String,
    val pressureJson: String,
    val timetableJson: String,
    val headTeacherMapJson: String,
    val classTierMapJson: String,
)

data class StudentYearEndTransition(
    val studentIds: List<String>,
    val expectedGrade: GradeLevel,
    val newGrade: GradeLevel?,
    val targetClassId: String?,
)
