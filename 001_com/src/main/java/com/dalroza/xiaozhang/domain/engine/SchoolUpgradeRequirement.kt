package com.dalroza.xiaozhang.domain.engine

/**
 * What reaching a school level asks for (GameBalanceConfig.getUpgradeRequirements).
 * reputationRequirement is the reputation the school must hold, read as minReputation.
 */
data class SchoolUpgradeRequirement(
    val cashCost: Double,
    val reputationRequirement: Long,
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
    val minReputation: Long get() = reputationRequirement
}
