/*
 * Builds an engine on the app database with a new school loaded and a PolicyViewModel over it. It
 * checks the budget cap and monthly cost, and that every policy setter survives a restart. Through
 * the compose rule, it also checks that GovernanceScreen and PolicyScreen drive the view model.
 * Persistence is checked by polling the school's saved policyJson, since saves run asynchronously,
 * and a second engine on the same database stands in as the restart. Teardown stops the view model
 * before the database closes.
 */
package com.dalroza.xiao.ui.policy

import com.dalroza.xiao.cancelAndSettle
import com.dalroza.xiao.until
import com.dalroza.xiao.newTestEngine
import android.content.Context
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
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
import com.dalroza.xiao.domain.engine.ClassManager
import com.dalroza.xiao.domain.engine.ConnectionManager
import com.dalroza.xiao.domain.engine.CrisisScenarioManager
import com.dalroza.xiao.domain.engine.EventGenerator
import com.dalroza.xiao.domain.engine.FactionManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.engine.GameOverDetector
import com.dalroza.xiao.domain.engine.PressureSystemManager
import com.dalroza.xiao.domain.engine.StockEventGenerator
import com.dalroza.xiao.domain.exam.ExamManager
import com.dalroza.xiao.domain.expansion.CampusExpansionManager
import com.dalroza.xiao.domain.finance.FinancialReportManager
import com.dalroza.xiao.domain.government.GovernmentInspectionManager
import com.dalroza.xiao.domain.graduate.GraduateSchoolManager
import com.dalroza.xiao.domain.international.InternationalProgramManager
import com.dalroza.xiao.domain.milestone.MilestoneManager
import com.dalroza.xiao.domain.model.AdmissionTrack
import com.dalroza.xiao.domain.notification.NotificationManager
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager
import com.dalroza.xiao.domain.partner.PartnerCommissionManager
import com.dalroza.xiao.domain.policy.AdmissionPolicy
import com.dalroza.xiao.domain.policy.BudgetLine
import com.dalroza.xiao.domain.policy.EnrollmentPlan
import com.dalroza.xiao.domain.policy.ExtracurricularPolicy
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.policy.UniversityStrategy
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
import com.dalroza.xiao.ui.governance.GovernanceScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolicyViewModelTest {
    /**
     * createComposeRule hosts the screens in a blank activity; the view model is passed in
     * directly, not obtained from Hilt.
     */
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: PolicyViewModel

    /**
     * Each call builds a separate engine over the same database and settings, used both for setup
     * and for the restart.
     */
    private fun newEngine() = newTestEngine(db, settings)

    /**
     * Built by hand from the engine's parts, so the view model writes to the engine the test
     * inspects.
     */
    private fun newViewModel(e: GameEngine) = PolicyViewModel(
        e.policyManager, e, AudioManager(context, settings), e.schoolRepository, e.studentRepository, e.researchRepository,
    )

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newEngine()
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        vm = newViewModel(engine)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    /** Lets the view model's saves (Room, then back on the main looper) run until the save holds [text]. */
    private fun awaitSaved(text: String) = until { runBlocking { engine.schoolRepository.getSchool()!!.policyJson }.contains(text) }

    @Test
    fun budgetPointPastTheCapIsRefusedAndAnAddedPointCostsEachMonth() {
        // The starting allocation already uses all 10 of 10 points, as the screen test shows, so
        // any increase is over the cap.
        val start = vm.policies.value.budgetAllocation
        // Adding at the cap is refused synchronously: the allocation is unchanged and an operation
        // message is set.
        vm.adjustBudget(BudgetLine.TEACHING, +1)
        assertEquals(start, vm.policies.value.budgetAllocation)
        assertNotNull(vm.operationMessage.value)

        // Removing a SOCIETY point frees one; the monthly special cost is points × 0.8, so 9
        // points give 7.2.
        vm.adjustBudget(BudgetLine.SOCIETY, -1)
        // advanceMonth is called on the policy manager directly, so the cost comes from the
        // current allocation with no game tick.
        assertEquals(9 * 0.8, engine.policyManager.advanceMonth().specialBudgetCost, 1e-9)
        vm.adjustBudget(BudgetLine.TEACHING, +1)
        assertEquals(start.teachingWeight + 1, vm.policies.value.budgetAllocation.teachingWeight)
        // Back at 10 points: 10 × 0.8 = 8.0.
        assertEquals(10 * 0.8, engine.policyManager.advanceMonth().specialBudgetCost, 1e-9)
        // teachingWeight 5 after a single +1 means the starting weight is 4.
        awaitSaved("\"teachingWeight\":5")
    }

    @Test
    fun everyPolicyChoiceSurvivesARestart() {
        // Each setter goes through the view model; the wait below is only on the strategy, the
        // last one set, so the test relies on that save also carrying the earlier choices, which
        // the restart comparison then checks.
        vm.setAdmissionPolicy(AdmissionPolicy.SELECTIVE)
        vm.setEnrollmentPlan(EnrollmentPlan.AGGRESSIVE)
        vm.setReservedDormBeds(20)
        vm.setExtracurricularPolicy(ExtracurricularPolicy.RICH)
        // The assertion after the restart expects 3, so the SCIENCE weight starts at 0.
        vm.adjustAdmissionTrack(AdmissionTrack.SCIENCE, +3)
        vm.setStrategy(UniversityStrategy.RESEARCH_FIRST)
        awaitSaved("RESEARCH_FIRST")

        val restarted = newEngine()
        runBlocking { restarted.loadCurrentSchool() }
        // The whole policies object is compared, so every field must survive the restart.
        assertEquals(vm.policies.value, restarted.policyManager.policies.value)
        assertEquals(3, restarted.policyManager.policies.value.admissionTrackPlan.weightOf(AdmissionTrack.SCIENCE))
    }

    @Test
    fun governanceBudgetTabAndEntriesWork() {
        // -1 means no navigation has happened yet.
        var opened = -1
        compose.setContent { GovernanceScreen(onNavigate = { opened = it }, viewModel = vm) }
        // Each point costs 0.8 per month, the same rate checked in the first test.
        compose.onNodeWithText("已分配 10/10 · 每点每月 0.8 万").assertExists()
        // The first − belongs to the TEACHING line, so its saved weight drops from 4 to 3.
        compose.onAllNodesWithText("−")[0].performClick()
        compose.onNodeWithText("已分配 9/10 · 每点每月 0.8 万").assertExists()
        awaitSaved("\"teachingWeight\":3")

        // The entry section opens first; tapping 大学政策 then reports tab 16 through onNavigate.
        compose.onNodeWithText("校务入口").performClick()
        compose.onNodeWithText("大学政策").performClick()
        assertEquals(16, opened)
    }

    @Test
    fun policyScreenOptionSetsThePolicy() {
        compose.setContent { PolicyScreen(viewModel = vm) }
        // The option is found by the policy's displayName, so the test follows whatever text the
        // enum supplies.
        compose.onNodeWithText(AdmissionPolicy.SELECTIVE.displayName).performClick()
        // The view model's state changes right after the click, while the saved copy follows
        // later, so awaitSaved waits for it.
        assertEquals(AdmissionPolicy.SELECTIVE, vm.policies.value.admissionPolicy)
        awaitSaved("SELECTIVE")
    }
}
