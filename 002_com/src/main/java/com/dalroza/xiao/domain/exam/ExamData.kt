package com.dalroza.xiao.domain.exam

import kotlinx.serialization.Serializable

/**
 * 成绩系统顶层数据模型
 */
@Serializable
data class ExamData(
    /** 成绩体系版本，未设置时为 null */
    val scoreSchemeVersion: Int? = null,
    /** 教练加成分 */
    val coachingBonus: Float = 0f,
    /** 考试记录 */
    val records: List<SerializableExamRecord> = emptyList(),
    /** 按 key 分组的成绩列表 */
    val scores: Map<String, List<SerializableScore>> = emptyMap()
)
