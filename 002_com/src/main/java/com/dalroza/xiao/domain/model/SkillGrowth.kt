package com.dalroza.xiao.domain.model

/**
 * 技能增长数据
 */
data class SkillGrowth(
    val teachingGrowth: Float,
    val researchGrowth: Float,
    val managementGrowth: Float,
    val psychologyGrowth: Float
)
