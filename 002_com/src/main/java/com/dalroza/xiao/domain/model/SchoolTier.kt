package com.dalroza.xiao.domain.model

import com.dalroza.xiao.domain.policy.CollegeType
import kotlinx.serialization.Serializable

/** The kind of school chosen at the start; `key` is what School.tierKey stores. */
enum class SchoolTier(val key: String, val displayName: String, val startCash: Double) {
    VOCATIONAL("vocational", "职业专科学校", 50.0),
    VOC_BACHELOR("vocbachelor", "职业本科学校", 80.0),
    APPLIED("applied", "应用型本科", 120.0),
    RESEARCH("research", "研究型大学", 200.0);

    /** The colleges a school of this tier may found. */
    val allowedColleges: List<CollegeType>
        get() = when (this) {
            VOCATIONAL -> listOf(CollegeType.ENGINEERING, CollegeType.BUSINESS)
            VOC_BACHELOR -> listOf(CollegeType.ENGINEERING, CollegeType.BUSINESS, CollegeType.ARTS)
            APPLIED -> CollegeType.entries.filter { it != CollegeType.MEDICINE }
            RESEARCH -> CollegeType.entries
        }

    companion object {
        /** Unknown or blank keys give the first tier. */
        fun fromKey(key: String): SchoolTier = entries.firstOrNull { it.key == key } ?: entries.first()
    }
}

/** Who runs the school; `key` is what School.ownershipKey stores. Grants are in 万元 a month. */
enum class SchoolOwnership(val key: String, val displayName: String, val monthlyGrantPerStudent: Double) {
    PRIVATE("private", "民办", 0.0),
    PUBLIC("public", "公办", 0.002);

    companion object {
        fun fromKey(key: String): SchoolOwnership = entries.firstOrNull { it.key == key } ?: entries.first()
    }
}

@Serializable
data class SchoolPromotionRecord(val year: Int, val month: Int, val toTierKey: String)
