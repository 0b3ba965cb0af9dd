/*
 * Four turnover risk levels from LOW to CRITICAL, each with a label and a packed ARGB color.
 */
package com.dalroza.xiao.domain.teacherdev

/**
 * 教师流失风险等级
 */
enum class TurnoverRisk(val displayName: String, val color: Long) {
    LOW("稳定", 0xFF4CAF50),
    MEDIUM("一般", 0xFFFFC107),
    HIGH("较高", 0xFFFF9800),
    CRITICAL("危险", 0xFFF44336)
}
