/*
 * Holds six fixed district tiers, each pairing unlock requirements (reputation, school level) with
 * commission, exposure, course-slot and student-quality values.
 */
package com.dalroza.xiao.domain.model

/**
 * 学区类型枚举
 */
enum class DistrictType(
    /** 学区显示名称 */
    val displayName: String,
    /** 佣金比例 */
    val commissionRate: Double,
    /** 基础曝光度 */
    val baseExposure: Double,
    /** 解锁所需最低名声 */
    val reputationThreshold: Long,
    /** 最大同时在开班级数 */
    val maxConcurrentCourses: Int,
    /** 所需学校等级 */
    val requiredSchoolLevel: Int,
    /** 学区描述 */
    val description: String,
    /** 生源质量加成 */
    val studentQualityBonus: Float = 0f
) {
    /**
     * Starting tier: reputation threshold 0 and school level 1, so reputation never blocks it.
     */
    LOCAL("本地学区", 0.10, 1.0, 0, 3, 1, "本地", 0.0f),
    CROSS_DISTRICT("跨区学区", 0.15, 1.8, 500, 4, 3, "跨区", 0.04f),
    ONLINE_PLATFORM("线上平台", 0.25, 2.5, 1200, 5, 4, "线上", 0.07f),
    INTERNATIONAL("国际学区", 0.20, 3.5, 5000, 4, 5, "国际", 0.1f),
    ELITE_ALLIANCE("精英联盟", 0.18, 5.0, 15000, 6, 6, "顶尖名校合作联盟", 0.15f),
    /**
     * Has the same school level 6 as ELITE_ALLIANCE, so only reputation separates them: 50000
     * versus 15000.
     */
    GLOBAL_NETWORK("全球教育网", 0.22, 8.0, 50000, 8, 6, "全球化教育协作网络", 0.2f);
}
