/*
 * Builds an engine on the app database with a new school loaded and an OverviewViewModel wired
 * from the engine's repositories and managers. It checks that the stats and tips follow data
 * changes, and that competition registration charges its fee, refuses a shortfall and is saved.
 * Each check polls with until because the view model updates asynchronously. Teardown stops the
 * view model before the database closes.
 */
package com.dalroza.xiao.ui.overview

import com.dalroza.xiao.cancelAndSettle
import com.dalroza.xiao.until
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.competition.CompetitionTier
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.newTestEngine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverviewViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: OverviewViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // Loads the school into the engine before the view model is built, so the managers it
        // reads already hold the school's state.
        engine.loadCurrentSchool()
        // with(engine) lets the arguments name engine members directly, and this passes the engine
        // itself.
        vm = with(engine) {
            OverviewViewModel(schoolRepository, courseRepository, teacherRepository, studentRepository, researchRepository,
                gameOverDetector, notificationManager, suggestionBoxManager, policyManager, this, AudioManager(context, settings))
        }
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }


    @Test
    fun statsFollowTheSchoolAndItsTeachers() {
        // A positive maxTeachers is the sign that the first stats have been computed, so the zero
        // teacher count after it is real.
        until { vm.schoolStats.value.maxTeachers > 0 }
        assertEquals(0, vm.schoolStats.value.teacherCount)
        assertTrue(vm.currentTips.value.any { it.startsWith("还没有教师") })
        runBlocking {
            // single() requires that exactly one candidate came back for a request of 1.
            engine.teacherRepository.hireTeacher(engine.teacherRepository.generateCandidates(TeacherLevel.A, 1).single())
            engine.schoolRepository.mutateSchool { it.reputation = 321; true }
        }
        // Waits on the reputation change; the teacher checks below rely on the hire, made before
        // it, being reflected by the same point.
        until { vm.schoolStats.value.reputation == 321L }
        assertEquals(1, vm.schoolStats.value.teacherACount)
        assertTrue(vm.schoolStats.value.monthlyExpenses > 0.0)
        assertTrue(vm.currentTips.value.none { it.startsWith("还没有教师") })
    }

    @Test
    fun registeringACompetitionTakesTheFeeShowsItInProgressAndIsSavedAndAShortfallIsRefused() {
        until { vm.competitionUi.value.catalog.isNotEmpty() && vm.competitionUi.value.tiers.isNotEmpty() }
        // first throws if the catalog has no track with id debate.
        val track = vm.competitionUi.value.catalog.first { it.id == "debate" }
        // Sets the school's cash to 1.0 and keeps 100.0 as the amount to restore; the block's last
        // expression becomes cash, not the school's value.
        val cash = runBlocking { engine.schoolRepository.mutateSchool { it.cash = 1.0; true }; 100.0 }
        // With cash 1.0, the city-tier fee of 2.0 (the deduction checked below) cannot be paid, so
        // the refusal message is expected.
        vm.registerCompetition(track, CompetitionTier.CITY)
        until { vm.competitionUi.value.message?.startsWith("资金不足") == true }
        // Clears the message so the next until sees the new one, not the stale refusal.
        vm.consumeCompetitionMessage()

        runBlocking { engine.schoolRepository.mutateSchool { it.cash = cash; true } }
        vm.registerCompetition(track, CompetitionTier.CITY)
        until { vm.competitionUi.value.message?.startsWith("已报名") == true }
        // 100.0 − 2.0 = 98.0, within 1e-6, read from storage rather than from the view model.
        assertEquals(cash - 2.0, runBlocking { engine.schoolRepository.getSchool()!!.cash }, 1e-6)
        until { vm.competitionUi.value.active?.let { it.entryId == "debate" && it.monthsLeft == 2 } == true }
        // A second engine on the same database loads the school and reads the registration back,
        // so it must have been saved and not only held in memory.
        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        assertEquals("debate", restarted.policyManager.competitionManager.snapshotState().registrations.single().entryId)
    }
}
