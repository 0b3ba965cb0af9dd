/*
 * Exercises the external view model in three areas: competition registration and its month-end
 * result, a round runner whose lanes run serially or in parallel, and the alumni digest. Every
 * model comes from newModel, which records it so teardown can cancel it, then stop the engine,
 * then close the database, in that order. Competition tests set the calendar directly and call
 * tick so that one month end runs at a chosen date. Compose tests render ExternalScreen and poll
 * with until wherever the screen depends on database writes.
 */
package com.dalroza.xiao.ui.external

import com.dalroza.xiao.cancelAndSettle
import com.dalroza.xiao.until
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
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.StudentStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExternalViewModelTest {
    @get:Rule
    val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        Unit
    }

    @After
    fun close() = runBlocking {
        // View models are cancelled and the engine is stopped and joined before the database
        // closes, so their coroutines have ended by then.
        models.forEach { it.cancelAndSettle() }
        engine.stopAndJoin()
        db.close()
    }

    /**
     * Filled by newModel; a model created any other way would not be cancelled in close.
     */
    private val models = mutableListOf<ExternalViewModel>()

    private fun newModel() = ExternalViewModel(
        engine.schoolRepository, engine.policyManager, engine.competitorEngine, engine, AudioManager(context, settings),
        engine.studentRepository, engine.alumniNetwork
    ).also { models += it }

    private suspend fun school() = engine.schoolRepository.getSchool()!!

    @Test
    fun registeringTakesTheFeeListsTheEntryAndTheMonthEndSettlesIt() = runBlocking {
        val model = newModel()
        // The first offer returned is used for registration throughout.
        val offer = engine.policyManager.competitionManager.getOffers(1, emptySet()).first()
        val cash = school().cash
        // register returns true on success and takes the entry fee from cash at once.
        assertTrue(model.register(offer))
        assertEquals(cash - offer.entryFee, school().cash, 1e-9)
        val reg = model.competitionUi.value.active.single()
        // The resolve month wraps within 1..12: from month 11 on a 3-month track, (11 - 1 + 3) %
        // 12 + 1 = 2.
        assertEquals((school().currentMonth - 1 + offer.track.durationMonths) % 12 + 1, reg.resolveMonth)
        // A second registration of the same offer is refused and charges nothing.
        assertFalse(model.register(offer))
        assertEquals(cash - offer.entryFee, school().cash, 1e-9)

        // Jumps to day 1 of the resolve month with the month before it marked settled, so the next
        // tick runs the month end in which the registration resolves.
        engine.schoolRepository.mutateSchool {
            it.currentYear = reg.resolveYear; it.currentMonth = reg.resolveMonth; it.currentDay = 1
            it.lastMonthlySettlementYear = reg.resolveYear; it.lastMonthlySettlementMonth = reg.resolveMonth - 1
            true
        }
        engine.tick()
        val state = engine.policyManager.competitionManager.snapshotState()
        // After resolution nothing is registered or active, and the result summary starts with the
        // competition's name.
        assertTrue(state.registrations.isEmpty() && state.active == null)
        assertTrue(state.lastResultSummary.startsWith(reg.name))
    }

    @Test
    fun aSchoolShortOfCashCannotRegister() = runBlocking {
        val model = newModel()
        // Cash of 1.0 is expected to fall short of the fee; the 0.0 delta below then requires cash
        // to be exactly untouched.
        engine.schoolRepository.mutateSchool { it.cash = 1.0; true }
        assertFalse(model.register(engine.policyManager.competitionManager.getOffers(1, emptySet()).first()))
        assertEquals(1.0, school().cash, 0.0)
        assertTrue(model.competitionUi.value.active.isEmpty())
    }

    @Test
    fun theSwitchRunsTheNextRoundsLanesInParallel() = runBlocking {
        val model = newModel()
        model.playRound()
        // State is read right after playRound without until, so the round's lanes are expected to
        // be set when the call returns.
        assertEquals(listOf("串行", "串行"), model.state.value.lanes.map { it.status })
        // The switch affects only later rounds: the first round stays serial.
        model.setParallelLanes(true)
        model.playRound()
        val state = model.state.value
        assertEquals(listOf("并行", "并行"), state.lanes.map { it.status })
        // Parallel lanes overlap, so the round's total must come in under the sum of its lanes'
        // totals.
        assertTrue(state.lastResult!!.totalMs < state.lanes.sumOf { it.totalMs })
        // History keeps both rounds in order, numbered from 1.
        assertEquals(listOf(1, 2), state.history.map { it.round })
    }

    @Test
    fun theAlumniDigestCountsGraduatesAfterAGraduation() = runBlocking {
        val model = newModel()
        // Waiting for the catalog shows that the model's flows are live before the zero count is
        // read.
        until { model.competitionUi.value.catalog.isNotEmpty() }
        assertEquals(0, model.competitionUi.value.alumniDigest.total)
        // Sets May 31, 1991, with May settled and the 1990 year end done; three grade-3 students
        // enrolled in 1988 with scores of 90 are expected to graduate on the next tick and all
        // count as notable.
        engine.schoolRepository.mutateSchool {
            it.currentYear = 1991; it.currentMonth = 5; it.currentDay = 31; it.lastYearEndProcessingYear = 1990
            it.lastMonthlySettlementYear = 1991; it.lastMonthlySettlementMonth = 5
            true
        }
        val id = school().id
        engine.studentRepository.gmInsertStudents(List(3) {
            Student(name = "学生$it", schoolId = id, classId = "c3", gradeLevel = GradeLevel.GRADE_3, enrollYear = 1988,
                academicScore = 90f, semesterMastery = 90f, status = StudentStatus.STUDYING)
        })
        engine.tick()
        until { model.competitionUi.value.alumniDigest.total == 3 }
        assertEquals(3, model.competitionUi.value.alumniDigest.notable.size)
    }

    @Test
    fun theCompetitionPageRegistersTheTappedEntry() {
        val model = newModel()
        compose.setContent { ExternalScreen(model = model) }
        until { model.competitionUi.value.catalog.isNotEmpty() }
        // Taps the first registration button in the catalog.
        compose.onAllNodesWithText("报名")[0].performClick()
        // Room's write transaction resumes on the main looper, which compose's waitUntil does not run.
        until { model.competitionUi.value.active.isNotEmpty() }
        compose.onNodeWithText("已报名：", substring = true).assertExists()
    }

    @Test
    fun theDataAndUploadPagesShowTheLastRound() {
        val model = newModel()
        // A round is played before the screen is set, so the data and upload pages have a last run
        // to show.
        runBlocking { model.playRound() }
        compose.setContent { ExternalScreen(model = model) }
        compose.onNodeWithText("数据").performClick()
        compose.onNodeWithText("SESSION AVG").assertExists()
        compose.onNodeWithText("LAST RUN TIMELINE").assertExists()
        compose.onNodeWithText("上送").performClick()
        compose.onNodeWithText("意图:", substring = true).assertExists()
    }
}
