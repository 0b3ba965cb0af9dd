/*
 * Holds one exam's date, type and participant count, with a mutable average score defaulting to
 * zero.
 */
package com.dalroza.xiao.domain.exam

/**
 * 考试记录
 */
data class ExamRecord(
    val id: String,
    val year: Int,
    val month: Int,
    val type: ExamType,
    val participantCount: Int,
    var averageScore: Float = 0f
) {
    /**
     * Year 2024 and month 6 give "2024年6月" followed by the type's display name.
     */
    fun getDisplayTitle(): String = "${year}年${month}月${type.displayName}"
}
