/*
 * Declares suspend reads of exam score rows for one school, either by exam or by student, plus a
 * batch upsert of score rows.
 */
package com.dalroza.xiaozhang.data.local.dao

import com.dalroza.xiaozhang.data.local.entity.ExamScoreEntity

interface ExamScoreDao {
    suspend fun getScoresForExam(schoolId: String, examId: String): List<ExamScoreEntity>

    suspend fun getScoresForStudent(schoolId: String, studentId: String): List<ExamScoreEntity>

    suspend fun upsertScores(entities: List<ExamScoreEntity>)
}
