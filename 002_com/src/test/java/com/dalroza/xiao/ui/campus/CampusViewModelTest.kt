/*
 * Exercises the campus view model and its Compose screen on a newly created school. The tests
 * place, move, remove and speed up buildings, paint and remove ground tiles, try an upgrade at the
 * top campus level, and assign a class advisor. Each test first changes the school through the
 * repository, then builds the view model with newVm so its first load sees those changes. It then
 * acts through the view model or the screen and polls with until, because state arrives
 * asynchronously. Results are checked in vm.state and also in the repository or the saved
 * policies. Teardown stops the view model and then the engine before the database closes.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.cancelAndSettle
import com.dalroza.xiao.until
import com.dalroza.xiao.newTestEngine
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.*
import com.dalroza.xiao.domain.achievement.AchievementManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.autohandle.AutoHandleManager
import com.dalroza.xiao.domain.club.ClubManager
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager
import com.dalroza.xiao.domain.competition.UniversityCompetitionManager
import com.dalroza.xiao.domain.competitor.CompetitorEngine
import com.dalroza.xiao.domain.conference.AcademicConferenceManager
import com.dalroza.xiao.domain.employment.EmploymentMarket
import com.dalroza.xiao.domain.exam.ExamManager
import com.dalroza.xiao.domain.expansion.CampusExpansionManager
import com.dalroza.xiao.domain.finance.FinancialReportManager
import com.dalroza.xiao.domain.government.GovernmentInspectionManager
import com.dalroza.xiao.domain.graduate.GraduateSchoolManager
import com.dalroza.xiao.domain.international.InternationalProgramManager
import com.dalroza.xiao.domain.milestone.MilestoneManager
import com.dalroza.xiao.domain.model.ClassTier
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.notification.NotificationManager
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager
import com.dalroza.xiao.domain.partner.PartnerCommissionManager
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.reputation.ReputationManager
import com.dalroza.xiao.domain.research.ResearchChainManager
import com.dalroza.xiao.domain.scholarship.ScholarshipManager
import com.dalroza.xiao.domain.seasonal.SeasonalActivityManager
import com.dalroza.xiao.domain.studentlife.StudentLifeManager
import com.dalroza.xiao.domain.suggestion.SuggestionBoxManager
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager
import com.dalroza.xiao.domain.teacherdev.TeacherStoryManager
import com.dalroza.xiao.domain.teaching.TeachingManager
import com.dalroza.xiao.domain.timetable.TimetableManager
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.StudentStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CampusViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: CampusViewModel

    @get:Rule
    val compose = createComposeRule()

    private fun newEngine() = newTestEngine(db, settings)


    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    /**
     * Adds count studying grade-one students, named 学生0, 学生1 and so on, to one class; school() is
     * read again for each student's school id.
     */
    private suspend fun addStudents(count: Int, classId: String) = engine.studentRepository.gmInsertStudents(List(count) {
        com.dalroza.xiao.domain.model.Student(name = "学生$it", schoolId = school().id, classId = classId,
            gradeLevel = GradeLevel.GRADE_1, enrollYear = 1987, status = StudentStatus.STUDYING)
    })

    /**
     * The view model is also stored in vm, which teardown checks with isInitialized before
     * cancelling it.
     */
    private fun newVm() = CampusViewModel(
        engine.schoolRepository, engine.policyManager, engine, AudioManager(context, settings),
        engine.teacherRepository, engine.studentRepository, engine.cashShortfallAdManager,
    ).also { vm = it }

    /**
     * Scans the unlocked rectangle for the campus level row by row from its top-left corner. It
     * returns the first spot where canPlaceAt returns null, which this helper takes as a valid
     * site, testing the spec against current buildings and against terrain and decor merged into
     * one map. The loops stop one footprint short of the far edges: with x0 = 0, x1 = 10 and w =
     * 2, x runs from 0 to 8. If no spot fits, it throws and the test fails.
     */
    private fun freeSite(spec: CampusBuildTypes.Spec): Pair<Int, Int> {
        val st = vm.state.value
        val r = CampusBuildTypes.unlockedRect(st.campusLevel)
        for (y in r.y0..r.y1 - spec.h) for (x in r.x0..r.x1 - spec.w) {
            if (vm.canPlaceAt(spec, x, y, st.placed, st.terrain + st.decor, st.campusLevel, "") == null) return x to y
        }
        throw AssertionError("no free site")
    }

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newEngine()
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
    }

    @After
    fun close() = runBlocking {
        // The view model's collectors read the database; they stop, and their queries in flight end, before it closes.
        if (::vm.isInitialized) vm.cancelAndSettle()
        // The engine is stopped and joined as well, and the 100 ms pause follows both, just before
        // the database closes.
        engine.stopAndJoin()
        Thread.sleep(100)
        db.close()
    }

    @Test
    fun newSchoolMapPlacesItsFacilitiesAndSavesTheLayout() {
        newVm()
        // Each facility of the new school is expected to get one building on the map, and the
        // layout is saved as the encoded placedBuildings string.
        until { vm.state.value.placed.size == school().facilities.size }
        val keys = vm.state.value.placed.map { it.key }.toSet()
        assertTrue(keys.containsAll(listOf("fac_classroom", "fac_dormitory")))
        val saved = engine.policyManager.policies.value.collegeDevelopment.placedBuildings
        assertEquals(vm.state.value.placed.size, CampusBuildTypes.decodeBuildings(saved).size)
    }

    @Test
    fun buildingCostsCashAndDaysOfPlayFinishIt() {
        newVm()
        // The tests expect two buildings on a new school's map; cash above zero shows the view
        // model has loaded the school.
        until { vm.state.value.placed.size == 2 && vm.state.value.cash > 0 }
        val spec = CampusBuildTypes.facilitySpec(FacilityType.LIBRARY)!!
        val cash = school().cash
        vm.startPlace(spec)
        val (x, y) = freeSite(spec)
        vm.confirmPlacement(x, y)
        // constructionDaysLeft equal to buildDays means construction has only just started, and
        // the cost is already taken at placement.
        until { vm.state.value.placed.any { it.key == spec.key && it.constructionDaysLeft == spec.buildDays } }
        assertEquals(cash - spec.costWan, school().cash, 1e-6)
        // One tick per build day: after buildDays ticks, the library is expected to be operational
        // in the repository and to show no days left on the map.
        runBlocking { repeat(spec.buildDays) { engine.tick() } }
        until { school().facilities.first { it.type == FacilityType.LIBRARY }.isOperational }
        until { vm.state.value.placed.first { it.key == spec.key }.constructionDaysLeft == 0 }
    }

    @Test
    fun movedBuildingKeepsItsPlaceAndRemovalRefundsHalf() {
        newVm()
        until { vm.state.value.placed.size == 2 }
        val classroom = vm.state.value.placed.first { it.key == "fac_classroom" }
        val spec = CampusBuildTypes.specByKey(classroom.key)!!
        vm.startMove(classroom)
        val (x, y) = freeSite(spec)
        vm.confirmPlacement(x, y)
        // The moved building keeps its facilityId, so it is found at its new cell by id.
        until { vm.state.value.placed.any { it.facilityId == classroom.facilityId && it.x == x && it.y == y } }
        val cash = school().cash
        vm.removePlaced(vm.state.value.placed.first { it.facilityId == classroom.facilityId })
        until { school().facilities.none { it.id == classroom.facilityId } }
        // Removal returns half the cost, so a cost of 30.0 would refund 15.0. The map then drops
        // from two buildings to one.
        assertEquals(cash + spec.costWan / 2, school().cash, 1e-6)
        until { vm.state.value.placed.size == 1 }
    }

    @Test
    fun unaffordableBuildShowsTheShortfallAndOffersTheAd() {
        // Cash is lowered before the view model exists, so its first load reads 1.0.
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 1.0; true } }
        newVm()
        until { vm.state.value.placed.size == 2 && vm.state.value.cash == 1.0 }
        val spec = CampusBuildTypes.facilitySpec(FacilityType.AUDITORIUM)!!
        vm.startPlace(spec)
        // The site (0, 0) is not checked first. The test expects the funds check to answer, with
        // the auditorium's cost of 80.0 in the message, an ad offer, and cash left untouched.
        vm.confirmPlacement(0, 0)
        until { vm.state.value.message != null }
        assertEquals("经费不足（需80.0万）", vm.state.value.message)
        assertNotNull(engine.cashShortfallAdManager.offer.value)
        assertEquals(1.0, school().cash, 1e-6)
    }

    @Test
    fun aCampusAtTheTopLevelSaysSoInsteadOfACost() {
        // At level 6 with cash of only 1.0, the top-level message is expected instead of a cost,
        // and no ad offer appears.
        runBlocking { engine.schoolRepository.mutateSchool { it.campusLevel = 6; it.cash = 1.0; true } }
        newVm()
        until { vm.state.value.campusLevel == 6 }
        vm.upgradeCampus()
        until { vm.state.value.message != null }
        assertEquals("校园已是最高级（6 级）", vm.state.value.message)
        assertNull(engine.cashShortfallAdManager.offer.value)
    }

    @Test
    fun assignedAdvisorShowsOnTheClassRoster() = runBlocking {
        // Class A comes into being by setting its tier and saving the tier map to the school.
        // Reloading the school after the hire lets the engine and the view model see both the
        // class and the teacher.
        engine.classManager.setClassTier("A", com.dalroza.xiao.domain.model.ClassTier.NORMAL)
        engine.schoolRepository.mutateSchool { it.classTierMapJson = engine.classManager.classTierToJson(); true }
        addStudents(3, "A")
        val teacher = com.dalroza.xiao.domain.model.Teacher(name = "王老师")
        engine.teacherRepository.hireTeacher(teacher)
        engine.loadCurrentSchool()
        newVm()
        // Assignment is tried only once both the class row and the cached teachers are present.
        until { vm.classRows.value.any { it.classId == "A" } && vm.cachedTeachers.isNotEmpty() }
        vm.assignAdvisor("A", teacher.id)
        until { vm.classRows.value.first { it.classId == "A" }.advisorName == "王老师" }
        // The assignment also reaches the engine's class list as the head teacher.
        assertEquals(teacher.id, engine.classes.first { it.id == "A" }.headTeacherId)
    }

    @Test
    fun mapScreenBuildsFromTheMenuAndItsBuildingPanelNavigates() {
        runBlocking { addStudents(3, "A") }
        newVm()
        // A value of -1 marks that onNavigate has not been called.
        var navigated = -1
        compose.setContent { CampusView(onNavigate = { navigated = it }, viewModel = vm) }
        until { vm.state.value.placed.size == 2 && vm.state.value.studentCount == 3 }
        compose.onNodeWithText("建造").performClick()
        compose.onNodeWithText("图书馆").performClick()
        // The confirm button shows the library's cost of 30.0, and once the build is confirmed,
        // placement mode ends.
        compose.onNodeWithText("建造图书馆 · 30.0万").performClick()
        until { vm.state.value.placed.any { it.key == "fac_library" } && !vm.state.value.placementMode }
        val classroom = vm.state.value.placed.first { it.key == "fac_classroom" }
        // runOnIdle selects the classroom's cell on the UI thread once the screen is idle, which
        // opens its building panel. The panel's 教学管理 button is expected to pass 40 to onNavigate.
        compose.runOnIdle { vm.selectCell(classroom.x, classroom.y) }
        compose.onNodeWithText("教学管理").performClick()
        assertEquals(40, navigated)
    }

    @Test
    fun paintedTileCostsItsPriceAndRemovalRefundsHalf() {
        newVm()
        until { vm.state.value.placed.size == 2 && vm.state.value.cash > 0 }
        val cash = school().cash
        val kind = CampusBuildTypes.TileKind.PLAZA
        // A 1 by 1 spec of cost 0 is used only to find a single free cell for the tile.
        val (x, y) = freeSite(CampusBuildTypes.Spec("t", "t", 1, 1, 0.0, 0))
        vm.startPaint(kind)
        vm.paintAt(x, y)
        // Terrain is keyed by y * 1000 + x, so the cell (3, 2) has the key 2003.
        until { vm.state.value.terrain[y * 1000L + x] == kind }
        assertEquals(cash - kind.costWan, school().cash, 1e-6)
        // Paint mode is left before the cell is selected and its tile removed.
        vm.cancelPlacement()
        vm.selectCell(x, y)
        vm.removeTile()
        // An empty saved terrain map is the string [].
        until { vm.state.value.terrain.isEmpty() && engine.policyManager.policies.value.collegeDevelopment.terrainMap == "[]" }
        // Paying the full price and getting half back leaves cash down by half the price.
        assertEquals(cash - kind.costWan / 2, school().cash, 1e-6)
    }

    @Test
    fun rewardedAdFinishesConstructionAtOnce() {
        newVm()
        until { vm.state.value.placed.size == 2 && vm.state.value.cash > 0 }
        val spec = CampusBuildTypes.facilitySpec(FacilityType.CANTEEN)!!
        vm.startPlace(spec)
        val (x, y) = freeSite(spec)
        vm.confirmPlacement(x, y)
        // Waits until construction is under way, so the ad has days left to skip.
        until { vm.state.value.placed.any { it.key == spec.key && it.constructionDaysLeft > 0 } }
        vm.finishAllConstructionByAd()
        until { vm.state.value.message == "广告加速生效，施工完成！" }
        // No tick has run, so the canteen can only be operational through the ad.
        assertTrue(school().facilities.first { it.type == FacilityType.CANTEEN }.isOperational)
    }
}
