/*
 * Holds one student's score, maximum score and rank in one subject of one exam, with the exam's
 * year and month.
 */
package com.dalroza.xiaozhang.data.local.entity

/**
 * Data class equality compares all eleven fields, so two records are equal only when every value
 * matches.
 */
data class ExamScoreEntity(
    val schoolId: String,
    val examId: String,
    val studentId: String,
    val studentName: String,
    val classId: String?,
    val subjectName: String,
    val score: Float,
    val maxScore: Float,
    val rank: Int,
    val examYear: Int,
    val examMonth: Int,
)
