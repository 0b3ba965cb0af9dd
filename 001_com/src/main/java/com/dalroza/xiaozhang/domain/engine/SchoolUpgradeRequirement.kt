package com.dalroza.xiaozhang.domain.engine

/**
 * What reaching a school level asks for (GameBalanceConfig.getUpgradeRequirements). dauRequirement
 * is the reputation the school must hold, read as minReputation.
 */
data class SchoolUpgradeRequirement(
    val cashCost: Double,
    val dauRequirement: Long,
    val classCount: Int,
    val teacherCount: Int,
    val membershipFee: Int,
    val requiredPrincipalRank: Int,
    val buildingTier: Int = 0,
    val campusEliteQualification: Boolean = false,
    val requiresInternationalAid: Boolean = false,
    val description: String,
    val minYearsAtCurrentLevel: Int = 1,
) {
    val minReputation: Long get() = dauRequirement
}
