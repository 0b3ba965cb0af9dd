/*
 * Drives the campus map screen. It mirrors the school, policy, seasonal-activity, date and class
 * flows into CampusUiState and a class roster, and turns taps into build, move, demolish, paint
 * and upgrade actions. Every layout change goes through writeLayout into the policy manager's
 * collegeDevelopment. It is then saved by serializing the policies into the school's policyJson
 * inside schoolRepository.mutateSchool, together with any cash and finance-report changes. The map
 * reads placed, terrain and decor, which syncLayout copies from the saved-layout fields after each
 * school or policy emission. The start* methods set the pending spec, tile and move target, and
 * confirmPlacement or paintAt consume them. Cells are keyed as y * 1000 + x throughout.
 */
package com.dalroza.xiao.ui.campus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.ads.RewardedAdListener
import com.dalroza.xiao.ads.RewardedAdService
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityCapacity
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.policy.BuildingOps
import com.dalroza.xiao.domain.policy.CollegeType
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.ui.utils.TeacherAvatarHelper
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 校园地图：已放置建筑与地块、建造 / 搬移 / 拆除 / 铺设、施工推进、设施与校园升级、班主任任命。
 * 布局存在 policies.collegeDevelopment（placedBuildings 与 terrainMap），随 policyJson 一起存档。
 */
@HiltViewModel
class CampusViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val policyManager: SchoolPolicyManager,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
    val teacherRepository: TeacherRepository,
    val studentRepository: StudentRepository,
    val cashShortfallAdManager: CashShortfallAdManager,
) : ViewModel() {

    /**
     * Holds two copies of the layout. placedBuildings, groundTiles and otherTiles follow the saved
     * data, while placed, terrain and decor are what selection, placement checks and painting
     * read. syncLayout copies the first set into the second, and paintAt also updates terrain and
     * decor directly after a successful save.
     */
    data class CampusUiState(
        val cash: Double = 0.0,
        val reputation: Long = 0L,
        val campusLevel: Int = 1,
        val facilities: List<Facility> = emptyList(),
        val maxFacilities: Int = 0,
        val placedBuildings: List<CampusBuildTypes.PlacedBuilding> = emptyList(),
        val unlockedTerrainMap: Map<Long, CampusBuildTypes.TileKind> = emptyMap(),
        val lockedTerrainMap: Map<Long, CampusBuildTypes.TileKind> = emptyMap(),
        val groundTiles: Map<Long, CampusBuildTypes.TileKind> = emptyMap(),
        val otherTiles: Map<Long, CampusBuildTypes.TileKind> = emptyMap(),
        val terrain: Map<Long, CampusBuildTypes.TileKind> = emptyMap(),
        val decor: Map<Long, CampusBuildTypes.TileKind> = emptyMap(),
        val placed: List<CampusBuildTypes.PlacedBuilding> = emptyList(),
        val selectedPlaced: CampusBuildTypes.PlacedBuilding? = null,
        val selectedTile: CampusBuildTypes.TileKind? = null,
        val selectedTilePos: Pair<Int, Int>? = null,
        val buildMenuOpen: Boolean = false,
        val placementMode: Boolean = false,
        val paintMode: Boolean = false,
        val message: String? = null,
        val saveStatusMessage: String? = null,
        val tutorialDone: Boolean = false,
        val studentCount: Int = 0,
        val teacherWorking: Int = 0,
        val employmentRate: Float = 0f,
        val clubCount: Int = 0,
        val scholarshipRecipients: Int = 0,
        val totalFacilityHpCount: Int = 0,
        val teachingQualityBonus: Float = 0f,
        val researchBonus: Float = 0f,
        val enrollmentBonus: Float = 0f,
        val currentMonth: Int = 1,
        val currentDay: Int = 1,
        val currentYear: Int = 0,
        val dormBeds: Int = 0,
        val canteenSeats: Int = 0,
        val classSlots: Int = 0,
        val librarySeats: Int = 0,
        val labBenches: Int = 0,
        val computerSeats: Int = 0,
        val sportsCapacity: Int = 0,
        val studioCapacity: Int = 0,
        val clinicSlots: Int = 0,
        val counselingSlots: Int = 0,
        val unlockedCells: Int = 0,
        val totalCells: Int = 0,
        val avgDormSatisfaction: Float = 0f,
        val avgMealQuality: Float = 0f,
        val avgSatisfaction: Float = 0f,
        val avgIntelligence: Float = 0f,
        val avgPhysical: Float = 0f,
        val avgSocial: Float = 0f,
        val avgCreativity: Float = 0f,
        val monthlyIncome: Double = 0.0,
        val monthlyExpense: Double = 0.0,
        val schoolTierLabel: String = "",
        val schoolOwnershipLabel: String = "",
        val allowedColleges: List<CollegeType> = emptyList(),
        val monthlyGrantPerStudent: Double = 0.0,
        val campusStatusHint: String = "",
        val activeBuildOps: BuildingOps = BuildingOps(),
        val buildingOps: BuildingOps = BuildingOps(),
        val founded: Set<CollegeType> = emptySet(),
        val constructingColleges: Map<CollegeType, Int> = emptyMap(),
        val affiliatedHospital: Boolean = false,
        val activeSeasonalName: String = "",
        val activeSeasonalPhase: String = "",
        val activeSeasonalDecorationPercent: Int = 0,
        val activityTypeName: String = "",
        val activityPhaseName: String = "",
        val activityDecorationProgress: Int = 0,
    )

    /** 班级名册中的一行。 */
    data class Row(
        val classId: String,
        val className: String,
        val studentCount: Int,
        val advisorName: String?,
        val advisorAvatarResId: Int,
    )

    data class StudentOption(val student: Student, val eligible: Boolean, val qualificationScore: Float)

    /** 选中建筑的面板内容：对应设施（学院与装饰类建筑没有）与规格。 */
    data class CampusBuilding(val facility: Facility?, val spec: CampusBuildTypes.Spec? = null)

    /**
     * The single source of UI state; every action updates it through copy(), so only the named
     * fields change.
     */
    internal val _state = MutableStateFlow(CampusUiState())
    val state: StateFlow<CampusUiState> = _state.asStateFlow()

    internal val _classRows = MutableStateFlow<List<Row>>(emptyList())
    val classRows: StateFlow<List<Row>> = _classRows.asStateFlow()

    /**
     * Id of the class whose advisor is being picked, or null when the picker is closed; set by
     * startPickAdvisor.
     */
    internal val _pickingAdvisorClass = MutableStateFlow<String?>(null)
    val pickingAdvisorClass: StateFlow<String?> = _pickingAdvisorClass.asStateFlow()

    internal val _officerMessage = MutableStateFlow<String?>(null)
    val officerMessage: StateFlow<String?> = _officerMessage.asStateFlow()

    /**
     * Id of the building being moved: its facilityId, or its key when that is blank. It is null
     * when placing a new building, and confirmPlacement uses it to choose between moving and
     * building.
     */
    internal var moveId: String? = null
    /**
     * Spec carried by placement mode; confirmPlacement returns at once while it is null.
     */
    internal var pendingSpec: CampusBuildTypes.Spec? = null
    /**
     * Tile kind carried by paint mode; paintAt does nothing while it is null.
     */
    internal var pendingTile: CampusBuildTypes.TileKind? = null
    internal var cachedActiveStudents: List<Student> = emptyList()
    internal var cachedTeachers: List<Teacher> = emptyList()
    /**
     * Ids of facilities still under construction as of the previous tickConstruction call. It is
     * null until the first call, so that call only records and reports nothing.
     */
    private var constructingIds: Set<String>? = null

    init {
        // Each school emission refreshes the state and re-applies the current policies, so the
        // layout is projected against the refreshed facilities. It then copies the layout into the
        // working fields.
        viewModelScope.launch {
            val collector = CampusStateCollector(this@CampusViewModel, this)
            val layout = CampusPoliciesCollector(this@CampusViewModel, this)
            // 学校状态读的是迁移前的布局；再按当前政策与刚刷新的设施投影一次布局
            schoolRepository.getSchoolFlow().collect { collector.emit(it); layout.emit(policyManager.policies.value); syncLayout() }
        }
        // Policy changes on their own, such as a layout write, also reach the map through this
        // collector and syncLayout.
        viewModelScope.launch {
            val collector = CampusPoliciesCollector(this@CampusViewModel, this)
            policyManager.policies.collect { collector.emit(it); syncLayout() }
        }
        viewModelScope.launch { gameEngine.seasonalActivityManager.state.collect(CampusActivityCollector(this@CampusViewModel)) }
        // Reduces the school flow to its (year, month, day) date and emits Unit only when that
        // date changes. The student collector therefore runs once per game day rather than on
        // every save.
        viewModelScope.launch {
            schoolRepository.getSchoolFlow().filterNotNull()
                .map { Triple(it.currentYear, it.currentMonth, it.currentDay) }
                .distinctUntilChanged().map { }
                .collect(CampusStudentsCollector(this@CampusViewModel, this))
        }
        viewModelScope.launch { gameEngine.classesFlow.collect(CampusClassesCollector(this@CampusViewModel)) }
    }

    // ==================== 布局 ====================

    /** 搬移、拆除与建造读取 placed / terrain / decor，它们跟随存档中的布局。 */
    private fun syncLayout() {
        val st = _state.value
        _state.value = st.copy(placed = st.placedBuildings, terrain = st.groundTiles, decor = st.otherTiles)
    }

    fun collegeTypeForBuildingKey(key: String): CollegeType? = CampusBuildTypes.specByKey(key)?.college

    /**
     * A kind name that matches no TileKind entry falls back to GRASS.
     */
    fun tileKindOf(kind: String): CampusBuildTypes.TileKind =
        CampusBuildTypes.TileKind.entries.firstOrNull { it.name == kind } ?: CampusBuildTypes.TileKind.GRASS

    /** 放置检查：越出已解锁区、压到其他建筑或已铺地块时返回原因，可放置时返回 null。 */
    fun canPlaceAt(
        spec: CampusBuildTypes.Spec,
        x: Int,
        y: Int,
        others: List<CampusBuildTypes.PlacedBuilding>,
        locked: Map<Long, CampusBuildTypes.TileKind>,
        campusLevel: Int,
        ignoreId: String,
    ): String? {
        // The right and bottom edges are exclusive. With x0 = 0, x1 = 10 and a building 3 wide, x
        // = 7 fits (7 + 3 = 10) and x = 8 is rejected.
        val rect = CampusBuildTypes.unlockedRect(campusLevel)
        if (x < rect.x0 || y < rect.y0 || x + spec.w > rect.x1 || y + spec.h > rect.y1) return "超出已解锁校区"
        // Checks every cell of the footprint. For a 2 x 2 spec at (4, 5) these are (4,5), (5,5),
        // (4,6) and (5,6), and the first has key 5004.
        for (dy in 0 until spec.h) for (dx in 0 until spec.w) {
            val cx = x + dx
            val cy = y + dy
            // Callers pass terrain + decor here, so a building cannot be put on any painted cell,
            // ground or decor.
            if (locked.containsKey(cy * 1000L + cx)) return "此处已有地块"
            val hit = others.any { b ->
                val id = if (b.facilityId.isBlank()) b.key else b.facilityId
                val bs = CampusBuildTypes.specByKey(b.key)
                // A building whose key has no spec never counts as overlapping.
                id != ignoreId && bs != null && CampusBuildTypes.occupies(b, bs, cx, cy)
            }
            if (hit) return "与其他建筑重叠"
        }
        return null
    }

    /** 写回布局并存档；存档失败时返回 false。 */
    suspend fun persistLayoutResult(
        placed: List<CampusBuildTypes.PlacedBuilding>,
        terrain: Map<Long, CampusBuildTypes.TileKind>,
        decor: Map<Long, CampusBuildTypes.TileKind>,
    ): Boolean = schoolRepository.mutateSchool { s ->
        writeLayout(placed, terrain, decor)
        // The layout reaches storage only inside policyJson, so the policies must be serialized
        // after writeLayout has replaced collegeDevelopment; a non-null mutateSchool result is
        // taken as saved.
        s.policyJson = policyManager.toJson()
        true
    } != null

    suspend fun persistLayout(
        placed: List<CampusBuildTypes.PlacedBuilding>,
        terrain: Map<Long, CampusBuildTypes.TileKind>,
        decor: Map<Long, CampusBuildTypes.TileKind>,
    ) {
        // The save result is dropped here; callers that need it use persistLayoutResult.
        persistLayoutResult(placed, terrain, decor)
    }

    private fun writeLayout(
        placed: List<CampusBuildTypes.PlacedBuilding>,
        terrain: Map<Long, CampusBuildTypes.TileKind>,
        decor: Map<Long, CampusBuildTypes.TileKind>,
    ) {
        // Only placedBuildings and terrainMap are replaced, so fields such as constructingColleges
        // keep their current values. Terrain and decor are merged into one terrainMap, and decor
        // wins when both have the same key.
        val cd = policyManager.policies.value.collegeDevelopment
        policyManager.replaceCollegeDevelopment(
            cd.copy(
                placedBuildings = CampusBuildTypes.encodeBuildings(placed),
                terrainMap = CampusBuildTypes.encodeTerrain(terrain + decor),
            )
        )
    }

    /** 设施还没有地图位置时（新校或旧存档），在已解锁区内按行找空地放下。 */
    suspend fun migrateIfNeeded(school: School, placedBuildingsJson: String, terrainMapJson: String) {
        // 存档的布局载入政策管理器之前不动它，免得以空布局覆盖存档
        if (!gameEngine.isSchoolLoaded(school.id)) return
        // Returns early when every facility of the streamed school already has an entry in the
        // given layout.
        val placedIds = CampusBuildTypes.decodeBuildings(placedBuildingsJson).map { it.facilityId }
        if (school.facilities.all { it.id in placedIds }) return
        // 流中的学校可能比布局旧（刚拆除的设施还在）：补位按存档中的设施与当前布局
        schoolRepository.mutateSchool { s ->
            val cd = policyManager.policies.value.collegeDevelopment
            // Reads the layout the policy manager holds now rather than the JSON passed in, so
            // buildings placed since that JSON was written are respected.
            val placed = CampusBuildTypes.decodeBuildings(cd.placedBuildings).toMutableList()
            // Turns the decoded tile list into a cell-key map, so a tile at x = 2, y = 3 becomes
            // key 3002. Unknown kinds count as GRASS but still block.
            val blocked = CampusBuildTypes.decodeTerrain(cd.terrainMap).associate { (it.y * 1000L + it.x) to tileKindOf(it.kind) }
            var added = false
            // Facilities are placed one at a time, and each new entry is added to placed. Later
            // facilities in the same pass therefore avoid the ones just placed.
            for (f in s.facilities.filter { f -> placed.none { it.facilityId == f.id } }) {
                // Facilities with no map spec, or with no free site, are skipped and stay
                // unplaced.
                val spec = CampusBuildTypes.facilitySpec(f.type) ?: continue
                val site = findSite(spec, placed, blocked, s.campusLevel) ?: continue
                // Records the facility at its current level at the found site.
                placed += CampusBuildTypes.PlacedBuilding(spec.key, f.id, site.first, site.second, f.level)
                added = true
            }
            // When no facility could be placed, the policies are left untouched and the lambda
            // returns false.
            if (added) {
                policyManager.replaceCollegeDevelopment(cd.copy(placedBuildings = CampusBuildTypes.encodeBuildings(placed)))
                s.policyJson = policyManager.toJson()
            }
            added
        }
    }

    private fun findSite(
        spec: CampusBuildTypes.Spec,
        placed: List<CampusBuildTypes.PlacedBuilding>,
        blocked: Map<Long, CampusBuildTypes.TileKind>,
        level: Int,
    ): Pair<Int, Int>? {
        val r = CampusBuildTypes.unlockedRect(level)
        // Scans row by row from the top-left of the unlocked area and returns the first free
        // origin. The ranges stop at x1 - w and y1 - h so the footprint stays inside. If the spec
        // is larger than the area, the ranges are empty and the result is null.
        for (y in r.y0..r.y1 - spec.h) for (x in r.x0..r.x1 - spec.w) {
            if (canPlaceAt(spec, x, y, placed, blocked, level, "") == null) return x to y
        }
        return null
    }

    /** 校园状态提示：最紧要的一条。 */
    fun loopHint(school: School, studentCount: Int): String = when {
        // The checks run in order and the first match wins, so a missing canteen is reported even
        // when beds and seats are also short.
        school.facilities.none { it.type == FacilityType.CANTEEN } -> "校园还没有食堂，学生用餐不便"
        FacilityCapacity.totalBeds(school.facilities) < studentCount -> "宿舍床位不足，建议加建宿舍"
        FacilityCapacity.totalClassSlots(school.facilities) < studentCount -> "教室座位不足，建议加建教室"
        else -> "校园运转正常"
    }

    // ==================== 菜单与模式 ====================

    fun consumeMessage() {
        // Clears the action message and the save-status message together.
        _state.value = _state.value.copy(message = null, saveStatusMessage = null)
    }

    fun openBuildMenu() {
        // Opening the menu drops any current building or tile selection.
        _state.value = _state.value.copy(buildMenuOpen = true, selectedPlaced = null, selectedTile = null, selectedTilePos = null)
    }

    fun closeBuildMenu() {
        _state.value = _state.value.copy(buildMenuOpen = false)
    }

    fun startPlace(spec: CampusBuildTypes.Spec) {
        // Clearing moveId makes the next confirmPlacement build a new building instead of moving
        // one.
        moveId = null
        pendingSpec = spec
        pendingTile = null
        _state.value = _state.value.copy(placementMode = true, paintMode = false)
    }

    fun startPaint(kind: CampusBuildTypes.TileKind) {
        // Placement and paint modes are exclusive; entering paint mode drops any pending building
        // spec.
        pendingSpec = null
        pendingTile = kind
        _state.value = _state.value.copy(placementMode = false, paintMode = true)
    }

    fun startMove(building: CampusBuildTypes.PlacedBuilding) {
        // A building whose key has no spec cannot be moved.
        val spec = CampusBuildTypes.specByKey(building.key) ?: return
        pendingSpec = spec
        // moveId follows the same id rule as canPlaceAt, so the building's own cells are ignored
        // during the overlap check.
        moveId = building.facilityId.ifBlank { building.key }
        _state.value = _state.value.copy(placementMode = true, paintMode = false)
    }

    fun cancelPlacement() {
        moveId = null
        pendingSpec = null
        pendingTile = null
        _state.value = _state.value.copy(placementMode = false, paintMode = false)
    }

    fun clearSelection() {
        _state.value = _state.value.copy(selectedPlaced = null, selectedTile = null, selectedTilePos = null)
    }

    /** 点选格子：建筑优先，其次地块；空地取消选择。 */
    fun selectCell(x: Int, y: Int) {
        val st = _state.value
        // A building under the cell wins. Otherwise a decor tile is chosen over a ground tile at
        // the same cell, and selectedTilePos is set only when a tile was found.
        val b = st.placed.firstOrNull { p -> CampusBuildTypes.specByKey(p.key)?.let { CampusBuildTypes.occupies(p, it, x, y) } == true }
        val key = y * 1000L + x
        val tile = st.decor[key] ?: st.terrain[key]
        _state.value = st.copy(
            selectedPlaced = b,
            selectedTile = if (b == null) tile else null,
            selectedTilePos = if (b == null && tile != null) x to y else null,
        )
    }

    // ==================== 建造、搬移、拆除、铺设 ====================

    /** 在 (x, y) 落下起建中或搬移中的建筑。 */
    fun confirmPlacement(x: Int, y: Int) {
        // The spec is read before the coroutine starts, so a cancel after the tap does not stop
        // this placement.
        val spec = pendingSpec ?: return
        viewModelScope.launch {
            val mid = moveId
            // A move is handed to CellMoveWork. Placement mode ends only if moveId is null once
            // that returns; otherwise the mode stays on.
            if (mid != null) {
                CellMoveWork(_state.value, this@CampusViewModel, spec, x, y, mid).execute()
                if (moveId == null) _state.value = _state.value.copy(placementMode = false)
            } else if (placeNew(spec, x, y)) {
                pendingSpec = null
                _state.value = _state.value.copy(placementMode = false)
            }
        }
    }

    private suspend fun placeNew(spec: CampusBuildTypes.Spec, x: Int, y: Int): Boolean {
        val st = _state.value
        // This first check uses the cached cash and can offer a rewarded ad for the shortfall
        // before failing.
        if (st.cash < spec.costWan) {
            cashShortfallAdManager.offerIfShort(spec.costWan, st.cash, "建造${spec.displayName}")
            return fail("经费不足（需${formatWan(spec.costWan)}）")
        }
        // The footprint is checked against both ground and decor tiles.
        canPlaceAt(spec, x, y, st.placed, st.terrain + st.decor, st.campusLevel, "")?.let { return fail(it) }
        val type = spec.facilityType
        val college = spec.college
        // Only specs that create a facility count against maxFacilities.
        if (type != null && st.facilities.size >= st.maxFacilities) return fail("设施数量已达本级上限")
        if (college != null && college !in st.allowedColleges) return fail("本校类型不能开设${college.displayName}")
        // A new facility starts at level 1 with spec.buildDays of construction left. Specs without
        // a facility type create none.
        val facility = type?.let { Facility(it, 1, 100f, constructionDaysLeft = spec.buildDays) }
        // Snapshot of collegeDevelopment, so a failed save can roll back what
        // startCollegeConstruction or writeLayout changed in memory.
        val before = policyManager.policies.value.collegeDevelopment
        val saved = schoolRepository.mutateSchool { s ->
            if (s.cash < spec.costWan) return@mutateSchool false
            if (college != null && !policyManager.startCollegeConstruction(college, s.campusLevel)) return@mutateSchool false
            s.cash -= spec.costWan
            facility?.let { s.facilities.add(it) }
            gameEngine.financialReportManager.recordExpense(ExpenseCategory.CONSTRUCTION, spec.costWan, "建造${spec.displayName}")
            s.financialReportJson = gameEngine.financialReportManager.toJson()
            // The new layout is the placed snapshot from the start plus the new building, which
            // carries spec.buildDays. A building without a facility gets a blank facility id.
            writeLayout(st.placed + CampusBuildTypes.PlacedBuilding(spec.key, facility?.id ?: "", x, y, 1, spec.buildDays), st.terrain, st.decor)
            s.policyJson = policyManager.toJson()
            true
        }
        // A null result is treated as not saved, and the in-memory policies are restored from the
        // snapshot. For a college, the message takes the refusal to come from
        // startCollegeConstruction.
        if (saved == null) {
            policyManager.replaceCollegeDevelopment(before)
            return fail(if (college != null) "${college.displayName}已成立或正在建设" else "建造未能保存，请稍后重试")
        }
        // The map is not updated here; placed refreshes when the flows re-emit and syncLayout
        // runs.
        _state.value = _state.value.copy(message = "${spec.displayName}开始施工，需 ${spec.buildDays} 天")
        return true
    }

    /**
     * Shared failure path: it shows msg, plays the negative sound and returns false, so callers
     * can write return fail(...).
     */
    private fun fail(msg: String): Boolean {
        _state.value = _state.value.copy(message = msg)
        audioManager.playEventNegative()
        return false
    }

    /** 拆除建筑：连同设施一起移除，返还造价的一半。 */
    fun removePlaced(building: CampusBuildTypes.PlacedBuilding) {
        val spec = CampusBuildTypes.specByKey(building.key) ?: return
        viewModelScope.launch {
            val st = _state.value
            // The refund is half the spec cost, so a cost of 40.0 returns 20.0, shown as 20.0万.
            val refund = spec.costWan * 0.5
            // Removes the building by equality against the snapshot of placed.
            val rest = st.placed.filter { it != building }
            val saved = schoolRepository.mutateSchool { s ->
                if (building.facilityId.isNotBlank()) s.facilities.removeAll { it.id == building.facilityId }
                spec.college?.let { c ->
                    val cd = policyManager.policies.value.collegeDevelopment
                    policyManager.replaceCollegeDevelopment(cd.copy(constructingColleges = cd.constructingColleges - c.name))
                }
                s.cash += refund
                gameEngine.financialReportManager.recordIncome(IncomeCategory.OTHER_INCOME, refund, "拆除${spec.displayName}退款")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                writeLayout(rest, st.terrain, st.decor)
                s.policyJson = policyManager.toJson()
                true
            }
            // The selection is cleared whether or not the save succeeded.
            _state.value = _state.value.copy(
                selectedPlaced = null,
                message = if (saved == null) "拆除失败，请稍后重试" else "已拆除${spec.displayName}，返还 ${formatWan(refund)}",
            )
        }
    }

    fun removeTile() {
        val st = _state.value
        // Needs both a selected tile and its position; the state snapshot is passed on to the
        // removal.
        val pos = st.selectedTilePos ?: return
        val tile = st.selectedTile ?: return
        viewModelScope.launch { removeSelectedTile(pos, tile, st) }
    }

    /** 在 (x, y) 铺上起铺中的地块，扣除其造价。 */
    fun paintAt(x: Int, y: Int) {
        val kind = pendingTile ?: return
        viewModelScope.launch {
            val st = _state.value
            val key = y * 1000L + x
            val rect = CampusBuildTypes.unlockedRect(st.campusLevel)
            // Uses the same exclusive x1 and y1 bounds as canPlaceAt, as for a 1 x 1 footprint.
            // Taps outside the area, repainting the same kind and cells under buildings all return
            // silently, with no message or charge.
            if (x < rect.x0 || y < rect.y0 || x >= rect.x1 || y >= rect.y1) return@launch
            if (st.terrain[key] == kind || st.decor[key] == kind) return@launch
            if (st.placed.any { p -> CampusBuildTypes.specByKey(p.key)?.let { CampusBuildTypes.occupies(p, it, x, y) } == true }) return@launch
            if (st.cash < kind.costWan) {
                cashShortfallAdManager.offerIfShort(kind.costWan, st.cash, "铺设${kind.displayName}")
                fail("经费不足（需${formatWan(kind.costWan)}）")
                return@launch
            }
            // A ground kind replaces the terrain entry and clears any decor at that cell. Any
            // other kind goes into decor and clears the ground entry, so each cell holds at most
            // one painted tile.
            val terrain = if (kind.isGround) st.terrain + (key to kind) else st.terrain - key
            val decor = if (kind.isGround) st.decor - key else st.decor + (key to kind)
            val saved = schoolRepository.mutateSchool { s ->
                if (s.cash < kind.costWan) return@mutateSchool false
                s.cash -= kind.costWan
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.CONSTRUCTION, kind.costWan, "铺设${kind.displayName}")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                writeLayout(st.placed, terrain, decor)
                s.policyJson = policyManager.toJson()
                true
            }
            // Unlike placeNew, this updates the working terrain and decor right after a successful
            // save.
            if (saved != null) _state.value = _state.value.copy(terrain = terrain, decor = decor)
        }
    }

    // ==================== 施工 ====================

    /** 工期由引擎按游戏日推进；这里在上次看到还在施工的设施竣工时提示。 */
    suspend fun tickConstruction() {
        val school = schoolRepository.getSchool() ?: return
        // Example: before = {a, b}; now a has 0 days left and b still has 2. Then a is reported as
        // finished and constructingIds becomes {b}. A facility not seen under construction on the
        // previous call is never reported.
        val before = constructingIds
        constructingIds = school.facilities.filter { it.constructionDaysLeft > 0 }.map { it.id }.toSet()
        val finished = school.facilities.filter { before != null && it.id in before && it.constructionDaysLeft <= 0 }.map { it.type.displayName }
        if (finished.isNotEmpty()) {
            _state.value = _state.value.copy(message = "${finished.joinToString("、")}竣工")
            audioManager.playConstructionDone()
        }
    }

    /** 看完激励视频后，所有在建建筑立即竣工。 */
    fun finishAllConstructionByAd() {
        // The list is taken before the ad is shown, so buildings started while the ad plays are
        // not included.
        val building = _state.value.placed.filter { it.constructionDaysLeft > 0 }
        if (building.isEmpty()) {
            _state.value = _state.value.copy(message = "当前没有在建的建筑")
            return
        }
        RewardedAdService.show(null, "campus_finish_construction", object : RewardedAdListener {
            override fun onRewarded() {
                // Each building is finished by its own FinishConstructionByAdWork, one after
                // another in a single coroutine.
                viewModelScope.launch { building.forEach { FinishConstructionByAdWork(it, this@CampusViewModel).execute() } }
            }
            // Closing without a reward does nothing.
            override fun onClosed() {}
            override fun onFailed(message: String) {
                _state.value = _state.value.copy(message = message)
            }
        })
    }

    // ==================== 升级 ====================

    /** 设施升一级，花费为基础造价 × 当前等级；在建中或已满级（5 级）不能升级。 */
    fun upgradeFacility(id: String) {
        val f = _state.value.facilities.firstOrNull { it.id == id } ?: return
        // The cost grows with level: a baseCost of 20 at level 3 costs 60 and moves the facility
        // to level 4.
        val cost = f.type.baseCost * f.level
        viewModelScope.launch {
            // The prechecks use the facility as it was when tapped, and check construction, max
            // level and cash in that order.
            when {
                f.constructionDaysLeft > 0 -> { fail("${f.type.displayName}尚在施工"); return@launch }
                f.level >= MAX_FACILITY_LEVEL -> { fail("${f.type.displayName}已满级"); return@launch }
                _state.value.cash < cost -> {
                    cashShortfallAdManager.offerIfShort(cost, _state.value.cash, "升级${f.type.displayName}")
                    fail("经费不足（需${formatWan(cost)}）")
                    return@launch
                }
            }
            val saved = schoolRepository.mutateSchool { s ->
                val idx = s.facilities.indexOfFirst { it.id == id }
                if (idx == -1 || s.cash < cost) return@mutateSchool false
                s.cash -= cost
                s.facilities[idx] = s.facilities[idx].copy(level = s.facilities[idx].level + 1)
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.CONSTRUCTION, cost, "升级${f.type.displayName}")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                true
            }
            // The message uses the level captured at the tap, plus one.
            if (saved != null) _state.value = _state.value.copy(message = "${f.type.displayName}升至 ${f.level + 1} 级")
        }
    }

    /** 校园升级：资金、声望与年限由仓库检查，不满足时等级不变。 */
    fun upgradeCampus() {
        viewModelScope.launch {
            val before = _state.value.campusLevel
            // At the max level the call stops with a message before any repository call.
            if (before >= GameBalanceConfig.MAX_SCHOOL_LEVEL) { _state.value = _state.value.copy(message = "校园已是最高级（$before 级）"); return@launch }
            val cost = GameBalanceConfig.getCampusUpgradeCost(before)
            // A shortfall only offers an ad; the upgrade attempt still goes ahead and the
            // repository decides.
            if (_state.value.cash < cost) cashShortfallAdManager.offerIfShort(cost, _state.value.cash, "校园升级")
            schoolRepository.upgradeCampusLevel()
            // Success is judged by comparing the stored campus level before and after. The expense
            // is recorded only when the level rose, using the cost for the old level.
            val after = schoolRepository.getSchool()?.campusLevel ?: before
            if (after > before) schoolRepository.mutateSchool { s ->
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.CONSTRUCTION, cost, "校园升至 $after 级")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                true
            }
            _state.value = _state.value.copy(
                message = if (after > before) "校园升至 $after 级，可建区域扩大" else "升级条件未满足（需${formatWan(cost)}及足够声望与年限）",
            )
        }
    }

    fun libraryChainSummary(): String {
        val libs = _state.value.facilities.filter { it.type == FacilityType.LIBRARY }
        // Seats are summed over library facilities only.
        return if (libs.isEmpty()) "尚无图书馆" else "图书馆 ${libs.size} 座 · 座位 ${FacilityCapacity.totalLibrarySeats(libs)}"
    }

    // ==================== 班级与任命 ====================

    fun rebuildClassRows() {
        // Teachers are indexed by id from the cache. A class whose head teacher is unset or not
        // cached gets a null name and avatar id 0.
        val teachers = cachedTeachers.associateBy { it.id }
        _classRows.value = gameEngine.classes.map { c ->
            val t = c.headTeacherId?.let { teachers[it] }
            Row(c.id, c.displayName, c.studentCount, t?.name, t?.let { TeacherAvatarHelper.getAvatarResId(it) } ?: 0)
        }
    }

    /** 班级学生名单，按姓名排序。 */
    fun classRoster(classId: String): List<Student> =
        cachedActiveStudents.filter { it.classId == classId }.sortedWith(ClassRowsByStudentName())

    fun startPickAdvisor(classId: String?) {
        _pickingAdvisorClass.value = classId
    }

    /** 班主任候选：在职教师按管理能力从高到低。 */
    fun advisorCandidates(): List<Teacher> =
        cachedTeachers.map { it to it.management }.sortedWith(AdvisorPickerByDescending()).map { it.first }

    fun assignAdvisor(classId: String, teacherId: String) {
        // Unknown class ids are ignored. The teacher is null when its id is not in the cached
        // list, and AssignAdvisorWork receives it that way.
        val schoolClass = gameEngine.classes.firstOrNull { it.id == classId } ?: return
        viewModelScope.launch {
            AssignAdvisorWork(cachedTeachers.firstOrNull { it.id == teacherId }, this@CampusViewModel, schoolClass, teacherId, classId).execute()
        }
    }

    fun consumeOfficerMessage() {
        _officerMessage.value = null
    }

    companion object {
        /**
         * Highest facility level; upgradeFacility refuses at or above it.
         */
        const val MAX_FACILITY_LEVEL = 5

        /**
         * Formats with one decimal in the default locale, so 12.345 becomes "12.3万".
         */
        fun formatWan(v: Double): String = String.format("%.1f万", v)
    }
}
