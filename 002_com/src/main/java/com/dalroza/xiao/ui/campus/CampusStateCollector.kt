/*
 * Rebuilds the campus screen state each time a non-null school arrives. It reads the current
 * college-development policy snapshot and runs layout migration. It fills the view model's student
 * and teacher caches if they are empty, then derives averages, terrain maps, capacities and
 * seasonal-activity labels. Finally it replaces `_state` with a copy carrying every derived value.
 * The caches and `_state` live on the view model and are shared with it; once a cache is
 * non-empty, later emissions reuse it rather than reloading.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.model.FacilityBonusCalculator
import com.dalroza.xiao.domain.model.FacilityCapacity
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.StatisticsManager
import com.dalroza.xiao.domain.model.schoolOwnership
import com.dalroza.xiao.domain.model.schoolTier
import com.dalroza.xiao.domain.seasonal.ActivityPhase
import com.dalroza.xiao.domain.studentlife.LifeAspect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集 school 流并刷新校园界面状态；policies 只读取当前值，不参与驱动。
 */
internal class CampusStateCollector(
    private val viewModel: CampusViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<School?> {

    override suspend fun emit(school: School?) {
        // A null school returns without touching `_state`, so the screen keeps its previous
        // values.
        val s = school ?: return
        val policies = viewModel.policyManager.policies.value
        val cd = policies.collegeDevelopment
        // Migration receives the policy snapshot captured just above. All later decoding uses that
        // same `cd` rather than re-reading the policies.
        viewModel.migrateIfNeeded(s, cd.placedBuildings, cd.terrainMap)

        // The cache is loaded only while it is empty. A repository failure is swallowed into an
        // empty list, so the load is retried on the next emission. A school that truly has no
        // active students also triggers a reload every time.
        if (viewModel.cachedActiveStudents.isEmpty()) {
            viewModel.cachedActiveStudents =
                runCatching { viewModel.studentRepository.getActiveStudents() }
                    .getOrDefault(emptyList())
        }
        // Same lazy, failure-tolerant loading as the student cache.
        if (viewModel.cachedTeachers.isEmpty()) {
            viewModel.cachedTeachers =
                runCatching { viewModel.teacherRepository.getTeachers() }
                    .getOrDefault(emptyList())
        }
        val students = viewModel.cachedActiveStudents
        val teachers = viewModel.cachedTeachers

        // Each average sums as Double and divides by the student count, so creativity values 60
        // and 80 give 70f. An empty list yields 0f instead of dividing by zero.
        val avgCreativity = if (students.isEmpty()) 0f else (students.sumOf { it.attributes.creativity.toDouble() } / students.size).toFloat()
        val avgDorm = if (students.isEmpty()) 0f else (students.sumOf { it.dormSatisfaction.toDouble() } / students.size).toFloat()
        val avgSocial = if (students.isEmpty()) 0f else (students.sumOf { it.attributes.social.toDouble() } / students.size).toFloat()
        val avgSatisfaction = if (students.isEmpty()) 0f else (students.sumOf { it.satisfaction.toDouble() } / students.size).toFloat()
        val avgIntelligence = if (students.isEmpty()) 0f else (students.sumOf { it.attributes.intelligence.toDouble() } / students.size).toFloat()
        val avgPhysical = if (students.isEmpty()) 0f else (students.sumOf { it.attributes.physical.toDouble() } / students.size).toFloat()
        val avgMealQuality = if (students.isEmpty()) 0f else (students.sumOf { it.mealQuality.toDouble() } / students.size).toFloat()
        // Terrain is keyed as y * 1000 + x, so x=5, y=3 becomes 3005. Keys stay unique only while
        // x is below 1000.
        val terrainEntries = CampusBuildTypes.decodeTerrain(cd.terrainMap)
        val unlockedTerrain = terrainEntries
            .filter { viewModel.tileKindOf(it.kind).isGround }
            .associate { e -> (e.y * 1000L + e.x) to viewModel.tileKindOf(e.kind) }
        // The number of non-ground tiles is reused later as `totalFacilityHpCount`.
        val lockedTerrain = terrainEntries
            .filter { !viewModel.tileKindOf(it.kind).isGround }
            .associate { e -> (e.y * 1000L + e.x) to viewModel.tileKindOf(e.kind) }
        val campusBonus = FacilityBonusCalculator.calculate(s.facilities)
        // Scoring ACTIVE as 1 makes `maxByOrNull` return the first ACTIVE activity, or the first
        // activity in the list if none is active. With no activities the result is empty strings
        // and 0.
        val seasonalActiveTriple = viewModel.gameEngine.seasonalActivityManager.activeActivities
            .maxByOrNull { if (it.phase == ActivityPhase.ACTIVE) 1 else 0 }
            ?.let { act -> Triple(act.type.displayName, act.phase.displayName ?: "", act.decorationProgress) }
            ?: Triple("", "", 0)

        // 床位：设施床位与生活系统宿舍容量取大，但不超过设施床位加每栋运营宿舍 40 张
        val facilityBeds = FacilityCapacity.totalBeds(s.facilities)
        // If there is no DORMITORY entry in the life system, its capacity counts as 0.
        val lifeDormCapacity = viewModel.gameEngine.studentLifeManager.state.value
            .facilities[LifeAspect.DORMITORY]?.capacity ?: 0
        val operationalDorms = s.facilities.count { it.type == FacilityType.DORMITORY && it.isOperational }
        // Example: 200 facility beds, life capacity 500 and 2 operational dorms give a cap of 200
        // + 80 = 280, so dormBeds is 280. With zero operational dorms, `coerceAtLeast(1)` still
        // allows 40 extra beds.
        val dormBeds = maxOf(facilityBeds, lifeDormCapacity)
            .coerceAtMost(facilityBeds + operationalDorms.coerceAtLeast(1) * 40)

        // `copy` replaces the whole state at once; any field not named here keeps its previous
        // value.
        viewModel._state.value = viewModel._state.value.copy(
            cash = s.cash,
            reputation = s.reputation,
            campusLevel = s.campusLevel,
            facilities = s.facilities,
            maxFacilities = GameBalanceConfig.getMaxFacilitiesForLevel(s.campusLevel),
            placedBuildings = CampusBuildTypes.decodeBuildings(cd.placedBuildings).map { b ->
                val f = s.facilities.find { it.id == b.facilityId }
                // Building keys that map to no college type give null, which skips the
                // construction-day lookup.
                val cType = viewModel.collegeTypeForBuildingKey(b.key)
                // The construction-day map is keyed by the enum constant's name, not its display
                // text.
                val cDays = cType?.let { cd.constructingColleges[it.name] }
                when {
                    // A matching facility takes precedence, supplying both level and remaining
                    // construction days. Otherwise a college building takes its days from
                    // `constructingColleges`, defaulting to 0, and any other building is kept
                    // unchanged.
                    f != null -> b.copy(level = f.level, constructionDaysLeft = f.constructionDaysLeft)
                    cType != null -> b.copy(constructionDaysLeft = cDays ?: 0)
                    else -> b
                }
            },
            unlockedTerrainMap = unlockedTerrain,
            lockedTerrainMap = lockedTerrain,
            tutorialDone = cd.tutorialDone,
            studentCount = students.size,
            teacherWorking = teachers.count { it.isWorking },
            employmentRate = viewModel.gameEngine.employmentMarket.state.value.stats.employmentRate,
            clubCount = viewModel.gameEngine.clubManager.clubs.value.size,
            scholarshipRecipients = viewModel.gameEngine.scholarshipManager.state.value.recipients.size,
            totalFacilityHpCount = lockedTerrain.size,
            teachingQualityBonus = campusBonus.teachingQualityBonus,
            researchBonus = campusBonus.researchBonus,
            enrollmentBonus = campusBonus.enrollmentBonus,
            currentMonth = s.currentMonth,
            currentDay = s.currentDay,
            currentYear = s.currentYear,
            dormBeds = dormBeds,
            canteenSeats = FacilityCapacity.totalCanteenSeats(s.facilities, cd.buildingOps.extraWindows),
            classSlots = FacilityCapacity.totalClassSlots(s.facilities),
            librarySeats = FacilityCapacity.totalLibrarySeats(s.facilities),
            labBenches = FacilityCapacity.totalLabBenches(s.facilities),
            computerSeats = FacilityCapacity.totalComputerSeats(s.facilities),
            sportsCapacity = FacilityCapacity.totalSportsCapacity(s.facilities),
            studioCapacity = FacilityCapacity.totalStudioCapacity(s.facilities),
            clinicSlots = FacilityCapacity.totalClinicSlots(s.facilities),
            counselingSlots = FacilityCapacity.totalCounselingSlots(s.facilities),
            unlockedCells = CampusBuildTypes.unlockedRect(s.campusLevel).cells,
            totalCells = CampusBuildTypes.GRID_W * CampusBuildTypes.GRID_H,
            avgDormSatisfaction = avgDorm,
            avgMealQuality = avgMealQuality,
            avgSatisfaction = avgSatisfaction,
            avgIntelligence = avgIntelligence,
            avgPhysical = avgPhysical,
            avgSocial = avgSocial,
            avgCreativity = avgCreativity,
            monthlyIncome = StatisticsManager.latest()?.revenue ?: 0.0,
            monthlyExpense = StatisticsManager.latest()?.expenses ?: 0.0,
            schoolTierLabel = s.schoolTier().displayName,
            schoolOwnershipLabel = s.schoolOwnership().displayName,
            allowedColleges = s.schoolTier().allowedColleges,
            monthlyGrantPerStudent = s.schoolOwnership().monthlyGrantPerStudent,
            campusStatusHint = viewModel.loopHint(s, students.size),
            activeBuildOps = cd.buildingOps,
            activeSeasonalName = seasonalActiveTriple.first,
            activeSeasonalPhase = seasonalActiveTriple.second,
            activeSeasonalDecorationPercent = seasonalActiveTriple.third,
        )
    }
}
