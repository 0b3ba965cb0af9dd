/*
 * Tests DisciplineViewModel on a real engine whose policies have only the science and medicine
 * colleges founded. One test invests in math and checks the cost taken, the rating reached, the
 * next cost and the advance, then that a restarted engine reads the saved investment. The other
 * lowers cash under the cost and checks three things: the screen explains both refusal reasons,
 * invest calls change nothing, and the message can be dismissed. The view model's rows come from
 * engine and policy flows, so every check waits with until for the rows to catch up.
 */
package com.dalroza.xiao.ui.discipline

import com.dalroza.xiao.cancelAndSettle
import com.dalroza.xiao.newTestEngine
import android.content.Context
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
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
import com.dalroza.xiao.domain.notification.NotificationManager
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager
import com.dalroza.xiao.domain.partner.PartnerCommissionManager
import com.dalroza.xiao.domain.policy.CollegeType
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
import com.dalroza.xiao.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DisciplineViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: DisciplineViewModel

    /**
     * Builds an engine on the current database and settings; it is used both in setup and to read
     * back saved state as a restart would.
     */
    private fun newEngine() = newTestEngine(db, settings)

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newEngine()
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        // Only science and medicine are founded, so disciplines that need the engineering college
        // show "需先成立工学院".
        engine.policyManager.update { p -> p.copy(collegeDevelopment = p.collegeDevelopment.copy(founded = setOf(CollegeType.SCIENCE, CollegeType.MEDICINE))) }
        // The view model is built after the policy update, so its first rows already reflect the
        // founded colleges.
        vm = DisciplineViewModel(engine.schoolRepository, engine.policyManager, AudioManager(context, settings), engine)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    private fun cash() = runBlocking { engine.schoolRepository.getSchool()!!.cash }
    /**
     * Looks up a row by its definition id. first throws NoSuchElementException when no row
     * matches, for example before any rows have loaded.
     */
    private fun row(id: String) = vm.state.value.rows.first { it.def.id == id }

    @Test
    fun investingTakesTheCostRaisesTheRatingAndIsSaved() {
        val before = cash()
        // Invest is called only once math shows as affordable, so the call is not made against
        // unloaded state.
        until { row("math").affordable }
        vm.invest("math")
        // A rating of "D" shows the investment has been applied. The cash, the next cost and
        // ubAdvance are checked only after it.
        until { row("math").state.lastRating == "D" }
        // The first investment costs 5.0. The row then quotes 5.0 again as its next cost and shows
        // an advance of 2.0.
        assertEquals(before - 5.0, cash(), 1e-6)
        assertEquals(5.0, row("math").nextCostWan, 1e-9)
        assertEquals(2.0, row("math").state.ubAdvance, 1e-9)

        val restarted = newEngine()
        runBlocking { restarted.loadCurrentSchool() }
        // The restarted engine reads investWan 5.0 for math from the saved policies; the !! fails
        // if no math entry was saved.
        assertEquals(5.0, restarted.policyManager.policies.value.disciplines["math"]!!.investWan, 1e-9)
    }

    @Test
    fun lockedAndCostlyDisciplinesRefuseAndTheScreenShowsWhy() {
        // Waiting for the affordable row first means the later wait for the unaffordable one
        // reflects the cash change, not rows from before loading.
        until { row("math").affordable }
        // Cash 3.0 is below math's cost of 5.0.
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 3.0; true } }
        until { !row("math").affordable }
        // The screen is shown only after math turns unaffordable, so it renders the "钱不够" reason.
        compose.setContent { DisciplineScreen(vm) }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("钱不够"))
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("需先成立工学院"))

        // Clinic is refused with some message. Math is then refused with one starting "资金不足", and
        // neither call moves cash off 3.0 or gives clinic a rating.
        vm.invest("clinic")
        until { vm.state.value.message != null }
        vm.invest("math")
        until { vm.state.value.message!!.startsWith("资金不足") }
        assertEquals(3.0, cash(), 1e-9)
        assertEquals("NONE", row("clinic").state.lastRating)
        // "×" dismisses the message, and the state's message must return to null.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("×"))
        compose.onNodeWithText("×").performClick()
        until { vm.state.value.message == null }
        assertNull(vm.state.value.message)
    }
}
