/*
 * Declares the serializable policy settings a player can choose and the enums behind them:
 * colleges with unlock level, cost and build time; admission, enrollment and extracurricular
 * options with their multipliers; and budget lines. BudgetAllocation and AdmissionTrackPlan hold
 * point weights whose totals SchoolPolicyManager caps. CollegeDevelopment keeps founded and
 * in-construction colleges, plus map data stored as JSON strings. SchoolPolicies bundles all of
 * this into one saved value.
 */
package com.dalroza.xiao.domain.policy

import com.dalroza.xiao.domain.model.DisciplineState
import kotlinx.serialization.Serializable

/**
 * unlockLevel is compared with the campus level before construction may start. buildDays becomes
 * the countdown stored in constructingColleges.
 */
enum class CollegeType(val displayName: String, val unlockLevel: Int, val foundingCostWan: Double, val buildDays: Int) {
    SCIENCE("理学院", 1, 80.0, 90),
    LIBERAL_ARTS("文学院", 1, 60.0, 90),
    ENGINEERING("工学院", 2, 150.0, 120),
    BUSINESS("商学院", 2, 120.0, 120),
    ARTS("艺术学院", 3, 150.0, 150),
    MEDICINE("医学院", 4, 300.0, 180)
}

/**
 * The two factors multiply into the policy effects. SELECTIVE, for example, raises quality by 15%
 * and cuts enrollment to 75%.
 */
enum class AdmissionPolicy(val displayName: String, val icon: String, val description: String, val qualityFactor: Float, val enrollmentFactor: Float) {
    OPEN("开放招生", "🚪", "门槛低，生源多但质量参差", 0.9f, 1.2f),
    STANDARD("标准招生", "📋", "按分数线择优录取", 1.0f, 1.0f),
    SELECTIVE("精英选拔", "🎯", "严格选拔，生源少而精", 1.15f, 0.75f)
}

/**
 * capacityFactor multiplies into the enrollment multiplier together with the strategy and
 * admission factors.
 */
enum class EnrollmentPlan(val displayName: String, val icon: String, val description: String, val capacityFactor: Float) {
    CONSERVATIVE("稳健扩招", "🐢", "招生规模保持稳定", 0.9f),
    MODERATE("适度扩招", "🚶", "按设施容量适度增加", 1.0f),
    AGGRESSIVE("大规模扩招", "🚀", "尽可能多招学生，管理压力大", 1.25f)
}

/**
 * satisfactionBonus is added directly to the policy satisfaction bonus, so MINIMAL subtracts 2.
 */
enum class ExtracurricularPolicy(val displayName: String, val icon: String, val description: String, val satisfactionBonus: Float) {
    MINIMAL("专注学业", "📖", "课外活动从简，学习时间最多", -2f),
    BALANCED("劳逸结合", "⚖️", "学习与活动兼顾", 1f),
    RICH("丰富多彩", "🎨", "大力开展社团与活动", 3f)
}

enum class BudgetLine(val displayName: String, val description: String) {
    TEACHING("教学", "提升教学质量与成绩增长"),
    RESEARCH("科研", "加快科研与学科建设"),
    CAMPUS_LIFE("校园生活", "提升学生满意度"),
    SOCIETY("社会服务", "提升声望与校友关系")
}

/**
 * The defaults total 10 points, which is already MAX_BUDGET_POINTS. Raising any line first
 * requires lowering another.
 */
@Serializable
data class BudgetAllocation(
    val teachingWeight: Int = 4,
    val researchWeight: Int = 2,
    val campusLifeWeight: Int = 2,
    val societyWeight: Int = 2
) {
    fun totalPoints(): Int = teachingWeight + researchWeight + campusLifeWeight + societyWeight

    fun weightOf(line: BudgetLine): Int = when (line) {
        BudgetLine.TEACHING -> teachingWeight
        BudgetLine.RESEARCH -> researchWeight
        BudgetLine.CAMPUS_LIFE -> campusLifeWeight
        BudgetLine.SOCIETY -> societyWeight
    }

    /**
     * Returns a changed copy and leaves this allocation as it is. This method checks no bounds.
     */
    fun with(line: BudgetLine, weight: Int): BudgetAllocation = when (line) {
        BudgetLine.TEACHING -> copy(teachingWeight = weight)
        BudgetLine.RESEARCH -> copy(researchWeight = weight)
        BudgetLine.CAMPUS_LIFE -> copy(campusLifeWeight = weight)
        BudgetLine.SOCIETY -> copy(societyWeight = weight)
    }
}

/** 招生方向配额：方向名 → 权重。 */
@Serializable
data class AdmissionTrackPlan(val weights: Map<String, Int> = emptyMap()) {
    fun totalPoints(): Int = weights.values.sum()
    /**
     * Weights are looked up by the constant's name. A name that is not in the map counts as 0.
     */
    fun weightOf(track: Enum<*>): Int = weights[track.name] ?: 0
}

/**
 * constructingColleges maps a CollegeType name to the days left. placedBuildings and terrainMap
 * are JSON text, and "[]" stands for an empty list.
 */
@Serializable
data class CollegeDevelopment(
    val founded: Set<CollegeType> = emptySet(),
    val constructingColleges: Map<String, Int> = emptyMap(),
    val affiliatedHospital: Boolean = false,
    val placedBuildings: String = "[]",
    val terrainMap: String = "[]",
    val tutorialDone: Boolean = false,
    val buildingOps: BuildingOps = BuildingOps()
)

/**
 * Every field has a default, so an empty JSON object decodes to the starting policies.
 */
@Serializable
data class SchoolPolicies(
    val strategy: UniversityStrategy = UniversityStrategy.BALANCED,
    val admissionPolicy: AdmissionPolicy = AdmissionPolicy.STANDARD,
    val enrollmentPlan: EnrollmentPlan = EnrollmentPlan.MODERATE,
    val extracurricularPolicy: ExtracurricularPolicy = ExtracurricularPolicy.BALANCED,
    val reservedDormBeds: Int = 0,
    val budgetAllocation: BudgetAllocation = BudgetAllocation(),
    val admissionTrackPlan: AdmissionTrackPlan = AdmissionTrackPlan(),
    val specialBudgetWan: Double = 0.0,
    val annualGoal: String? = null,
    val collegeDevelopment: CollegeDevelopment = CollegeDevelopment(),
    val disciplines: Map<String, DisciplineState> = emptyMap()
)

/** 校务政策的综合效果（概览页展示与月结使用）。 */
data class PolicyEffects(
    val annualGoalName: String,
    val foundedCollegeNames: List<String>,
    val monthlySpecialBudgetCost: Double,
    val qualityMultiplier: Float,
    val enrollmentMultiplier: Float,
    val expenseMultiplier: Float,
    val satisfactionBonus: Float
)

/** 地图上放置的建筑（placedBuildings 的元素）。 */
@Serializable
data class PlacedBuildingRecord(
    val key: String,
    val x: Int,
    val y: Int,
    val level: Int = 1,
    val facilityId: String = "",
    val rotation: Int = 0
)
