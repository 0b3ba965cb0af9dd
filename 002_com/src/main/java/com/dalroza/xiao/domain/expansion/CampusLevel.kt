/*
 * Defines eight campus tiers in ascending order, where each later tier has more zones, a higher
 * unlock cost and a larger capacity multiplier.
 */
package com.dalroza.xiao.domain.expansion

/**
 * 校区等级：8级 SINGLE_CAMPUS→NATIONAL_BRAND
 */
enum class CampusLevel(
    val displayName: String,
    val maxZones: Int,
    val unlockCostWan: Double,
    val capacityBonus: Float,
    val description: String
) {
    /**
     * This base tier costs nothing to unlock and multiplies capacity by 1.0, leaving it unchanged.
     */
    SINGLE_CAMPUS("单校区", 5, 0.0, 1.0f, "初始校区，空间有限"),
    EXPANDED("扩展校区", 8, 300.0, 1.2f, "扩大现有校区面积"),
    DUAL_CAMPUS("双校区", 12, 1_000.0, 1.5f, "开设第二校区"),
    MULTI_CAMPUS("多校区", 18, 3_000.0, 1.8f, "多个校区协同运营"),
    EDUCATION_PARK("教育园区", 24, 8_000.0, 2.2f, "政府合作教育产业园"),
    UNIVERSITY_TOWN("大学城", 32, 20_000.0, 2.8f, "形成教育产业集群"),
    EDUCATION_GROUP("教育集团", 40, 50_000.0, 3.5f, "跨区域教育集团总部"),
    NATIONAL_BRAND("全国名校", 50, 120_000.0, 4.5f, "全国顶尖教育品牌旗舰");
}
