package com.dalroza.xiao.domain.exam

import kotlinx.serialization.Serializable

enum class ExamType(val displayName: String) {
    MONTHLY("月考"),
    MIDTERM("期中考试"),
    FINAL("期末考试"),
    MOCK("模拟考试"),
    GAOKAO("高考"),
}

/** ExamRecord as ExamData stores it; type is the ExamType name. */
@Serializable
data class SerializableExamRecord(
    val id: String,
    val year: Int,
    val month: Int,
    val type: String,
    val participantCount: Int,
    val averageScore: Float = 0f,
)

/** One student's result in one exam (ExamData.scores is keyed by exam id). */
@Serializable
data class SerializableScore(
    val studentId: String,
    val studentName: String,
    val classId: String? = null,
    val subjectScores: Map<String, Float> = emptyMap(),
    val totalScore: Float = 0f,
    val rank: Int = 0,
)
