/*
 * Fixed catalog of teacher training programs, where each entry sets its length in months, monthly
 * cost, credit reward and skill boost.
 */
package com.dalroza.xiao.domain.teacherdev

/**
 * 教师培训项目
 */
enum class TrainingProgram(
    val displayName: String,
    val description: String,
    val durationMonths: Int,
    val monthlyCostWan: Double,
    val creditReward: Int,
    val skillBoost: Float
) {
    PEDAGOGY_BASIC("教学方法基础", "基础教学技能培训", 2, 0.8, 3, 2.0f),
    PEDAGOGY_ADVANCED("教学方法进阶", "高级教学策略研修", 3, 1.5, 6, 4.0f),
    SUBJECT_DEEP("学科深化研修", "学科专业知识深造", 4, 2.0, 8, 5.0f),
    EDUCATIONAL_TECH("教育技术培训", "现代教育技术应用", 2, 1.2, 4, 3.0f),
    LEADERSHIP("教育管理培训", "学校管理和领导力", 3, 2.5, 7, 3.0f),
    RESEARCH_METHOD("教育研究方法", "论文撰写与课题研究", 4, 2.2, 9, 4.0f),
    /**
     * Highest duration, monthly cost, credit reward and skill boost of all entries: 6 months at
     * 5.0 per month is 30.0 overall.
     */
    INTERNATIONAL("海外进修", "国际教育交流学习", 6, 5.0, 15, 8.0f),
    MENTAL_HEALTH("心理辅导培训", "学生心理辅导技能", 2, 1.0, 5, 3.0f)
}
