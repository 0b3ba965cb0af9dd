/*
 * Holds the school's policy settings in a StateFlow and makes every change through update, which
 * replaces the whole SchoolPolicies value. The adjust and start methods check their rules first
 * and return false without changing anything when a rule fails. advanceMonth counts down college
 * construction and reports the monthly policy cost from getPolicyEffects. toJson and restore save
 * and load the policies together with the competition, research, graduate and international
 * managers. Each of those managers serializes its own state into a string field of PolicyPersist.
 */
package com.dalroza.xiao.domain.policy

import com.dalroza.xiao.domain.competition.UniversityCompetitionManager
import com.dalroza.xiao.domain.graduate.GraduateSchoolManager
import com.dalroza.xiao.domain.international.InternationalProgramManager
import com.dalroza.xiao.domain.research.ResearchChainManager
import com.dalroza.xiao.domain.teacherdev.TeacherStoryManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/** policyJson 的存档形式：政策本身加上四个子系统各自的状态。 */
@Serializable
data class PolicyPersist(
    val policies: SchoolPolicies = SchoolPolicies(),
    val competition: String? = null,
    val research: String? = null,
    val graduate: String? = null,
    val international: String? = null
)

/** 学院建设月结果。 */
data class PolicyMonthlyResult(val specialBudgetCost: Double)

/**
 * 校务政策：办学方针、招生与课外政策、预算分配、学院建设与校园布局。
 * 竞赛、科研链、研究生院和国际交流四个子系统的状态一并存入 policyJson。
 */
@Singleton
class SchoolPolicyManager @Inject constructor(
    val competitionManager: UniversityCompetitionManager,
    val researchChainManager: ResearchChainManager,
    teacherStoryManager: TeacherStoryManager,
    val graduateSchoolManager: GraduateSchoolManager,
    val internationalProgramManager: InternationalProgramManager
) {
    private val json = Json { ignoreUnknownKeys = true }
    private val _policies = MutableStateFlow(SchoolPolicies())
    val policies: StateFlow<SchoolPolicies> = _policies.asStateFlow()

    /**
     * Every setter goes through here. Each transform builds a new copy, so StateFlow observers
     * receive a changed value.
     */
    fun update(transform: (SchoolPolicies) -> SchoolPolicies) {
        _policies.value = transform(_policies.value)
    }

    fun setStrategy(strategy: UniversityStrategy) = update { it.copy(strategy = strategy) }
    fun setAdmissionPolicy(policy: AdmissionPolicy) = update { it.copy(admissionPolicy = policy) }
    fun setEnrollmentPlan(plan: EnrollmentPlan) = update { it.copy(enrollmentPlan = plan) }
    fun setExtracurricularPolicy(policy: ExtracurricularPolicy) = update { it.copy(extracurricularPolicy = policy) }
    /**
     * A negative count is raised to 0.
     */
    fun setReservedDormBeds(count: Int) = update { it.copy(reservedDormBeds = count.coerceAtLeast(0)) }

    /** 预算权重加减 delta 点；权重不能为负，总点数不能超过 [MAX_BUDGET_POINTS]。 */
    fun adjustBudget(line: BudgetLine, delta: Int): Boolean {
        val b = _policies.value.budgetAllocation
        val weight = b.weightOf(line) + delta
        // With the default 4/2/2/2 (10 points), +1 on any line fails, while −1 on TEACHING gives 3
        // and a total of 9. A line already at 0 cannot go lower.
        if (weight < 0 || b.totalPoints() + delta > MAX_BUDGET_POINTS) return false
        update { it.copy(budgetAllocation = b.with(line, weight)) }
        return true
    }

    /** 招生方向配额加减 delta 点，规则同预算。 */
    fun adjustAdmissionTrack(track: Enum<*>, delta: Int): Boolean {
        val plan = _policies.value.admissionTrackPlan
        val weight = plan.weightOf(track) + delta
        if (weight < 0 || plan.totalPoints() + delta > MAX_BUDGET_POINTS) return false
        // A track missing from the plan starts at 0 and is added to the map. A weight lowered to 0
        // stays in the map.
        update { it.copy(admissionTrackPlan = AdmissionTrackPlan(plan.weights + (track.name to weight))) }
        return true
    }

    fun replaceCollegeDevelopment(development: CollegeDevelopment) = update { it.copy(collegeDevelopment = development) }

    /** 开始建设学院；校园等级不够、已成立或在建时返回 false。 */
    fun startCollegeConstruction(type: CollegeType, campusLevel: Int): Boolean {
        val cd = _policies.value.collegeDevelopment
        // Construction starts with the college's full buildDays as the countdown.
        if (campusLevel < type.unlockLevel || type in cd.founded || type.name in cd.constructingColleges) return false
        replaceCollegeDevelopment(cd.copy(constructingColleges = cd.constructingColleges + (type.name to type.buildDays)))
        return true
    }

    /** 立即完成 key 对应学院的施工（key 为学院名或含学院名的建筑 key）。不在施工中时返回 false。 */
    fun finishCollegeConstruction(key: String): Boolean {
        val cd = _policies.value.collegeDevelopment
        val type = collegeForKey(key) ?: return false
        if (type.name !in cd.constructingColleges) return false
        // Unlike advanceMonth, this founds the college at once, however many days were left.
        replaceCollegeDevelopment(cd.copy(founded = cd.founded + type, constructingColleges = cd.constructingColleges - type.name))
        return true
    }

    /**
     * An exact name match is tried first. Otherwise the longest contained name wins, so a key such
     * as "liberal_arts_hall" maps to LIBERAL_ARTS rather than ARTS.
     */
    private fun collegeForKey(key: String): CollegeType? =
        CollegeType.entries.firstOrNull { key.equals(it.name, ignoreCase = true) }
            ?: CollegeType.entries.sortedByDescending { it.name.length }.firstOrNull { key.uppercase().contains(it.name) }

    /** 在校园地图上放置一座设施建筑。 */
    fun addPlacedFacility(specKey: String, cell: Pair<Int, Int>, level: Int, facilityId: String, rotation: Int) {
        val cd = _policies.value.collegeDevelopment
        // The stored list is decoded, the new record is appended, and the whole list is re-encoded
        // into the JSON string.
        val list = decodePlaced(cd.placedBuildings) + PlacedBuildingRecord(specKey, cell.first, cell.second, level, facilityId, rotation)
        replaceCollegeDevelopment(cd.copy(placedBuildings = json.encodeToString(list)))
    }

    /**
     * Blank text decodes as an empty list. The default "[]" also gives an empty list.
     */
    private fun decodePlaced(text: String): List<PlacedBuildingRecord> =
        if (text.isBlank()) emptyList() else json.decodeFromString<List<PlacedBuildingRecord>>(text)

    fun getPolicyEffects(): PolicyEffects {
        val p = _policies.value
        val b = p.budgetAllocation
        // The total is raised to at least 1 so the shares below do not divide by zero when every
        // weight is 0.
        val total = b.totalPoints().coerceAtLeast(1)
        // Example with the default weights (total 10), leaving out the special budget, building
        // ops and the strategy and admission factors: cost is 10 × 0.8 = 8; a teaching share of
        // 0.4 gives a quality factor of 1 + (0.4 − 0.25) × 0.2 = 1.03; a campus-life share of 0.2
        // adds (0.2 − 0.25) × 8 = −0.4 to satisfaction.
        return PolicyEffects(
            annualGoalName = p.annualGoal ?: p.strategy.displayName,
            foundedCollegeNames = CollegeType.entries.filter { it in p.collegeDevelopment.founded }.map { it.displayName },
            monthlySpecialBudgetCost = p.specialBudgetWan + p.collegeDevelopment.buildingOps.activationScore() * BUILDING_OP_COST_WAN +
                b.totalPoints() * BUDGET_POINT_COST_WAN,
            qualityMultiplier = p.strategy.qualityMultiplier * p.admissionPolicy.qualityFactor * (1f + (b.teachingWeight.toFloat() / total - 0.25f) * 0.2f),
            enrollmentMultiplier = p.strategy.enrollmentMultiplier * p.admissionPolicy.enrollmentFactor * p.enrollmentPlan.capacityFactor,
            expenseMultiplier = p.strategy.expenseMultiplier,
            satisfactionBonus = p.extracurricularPolicy.satisfactionBonus + (b.campusLifeWeight.toFloat() / total - 0.25f) * 8f
        )
    }

    /** 月结：在建学院剩余天数减 30，到期即成立。 */
    fun advanceMonth(): PolicyMonthlyResult {
        val cd = _policies.value.collegeDevelopment
        // Each college under construction loses 30 days a month, so a 90-day college is founded on
        // the third advanceMonth (90 → 60 → 30 → 0). A key that names no CollegeType is dropped
        // once its days run out, without founding anything.
        val next = cd.constructingColleges.mapValues { it.value - DAYS_PER_MONTH }
        val done = next.filterValues { it <= 0 }.keys.mapNotNull { k -> CollegeType.entries.firstOrNull { it.name == k } }
        replaceCollegeDevelopment(cd.copy(founded = cd.founded + done, constructingColleges = next.filterValues { it > 0 }))
        // The cost is computed after the construction update, from the policies just stored.
        return PolicyMonthlyResult(getPolicyEffects().monthlySpecialBudgetCost)
    }

    /**
     * The JSON of each sub-manager is nested as a string inside PolicyPersist.
     */
    fun toJson(): String = json.encodeToString(
        PolicyPersist(
            _policies.value, competitionManager.toJson(), researchChainManager.toJson(),
            graduateSchoolManager.toJson(), internationalProgramManager.toJson()
        )
    )

    fun restore(json: String?) {
        // A null or blank save resets the policies to their defaults and passes null to each
        // sub-manager's restore.
        val data = if (json.isNullOrBlank()) PolicyPersist() else this.json.decodeFromString<PolicyPersist>(json)
        _policies.value = data.policies
        competitionManager.restore(data.competition)
        researchChainManager.restore(data.research)
        graduateSchoolManager.restore(data.graduate)
        internationalProgramManager.restore(data.international)
    }

    companion object {
        /**
         * Caps both the budget total and the admission-track total.
         */
        const val MAX_BUDGET_POINTS = 10
        const val DAYS_PER_MONTH = 30
        const val BUILDING_OP_COST_WAN = 0.5
        /** 已分配的每个预算点每月的开销 (万). */
        const val BUDGET_POINT_COST_WAN = 0.8
    }
}
