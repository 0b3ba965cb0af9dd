/*
 * Drives the scholarship and exam view models against a real engine and Robolectric database
 * through one month-end settlement. Setup creates a school, loads it and runs enrollment, so
 * students exist before any test starts. Each test then moves the calendar to the first of October
 * with September marked settled and ticks, so the engine's month end runs once. Results are
 * checked two ways: through the view model's state flow, polled with until, and through a second
 * engine built on the same database, which can see only what was saved.
 */
package com.dalroza.xiao.ui.exam

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.scholarship.ScholarshipType
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.ui.scholarship.ScholarshipViewModel
import com.dalroza.xiao.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Scholarships (tab 29) and exams (tab 32) through one month end of a school with its first students. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExamScholarshipViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine

    @Before
    fun open(): Unit = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        engine.runEnrollment(engine.schoolRepository.getSchool()!!)
    }

    @After
    fun close() {
        // Drains the main looper ten times with short sleeps before closing the database, so work
        // still queued on the main thread runs while the database is open.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        db.close()
    }

    /** The engine's day on the first of October, with September settled: the month end runs. */
    private fun octoberFirst() = runBlocking {
        // Setting the month to 10 with September as the last settled month leaves one unsettled
        // month, so the tick below is expected to run that month end.
        engine.schoolRepository.mutateSchool { it.currentMonth = 10; it.lastMonthlySettlementMonth = 9; true }
        engine.tick()
    }

    /**
     * Builds a fresh engine on the same database and settings and loads its school, so assertions
     * made through it read saved state rather than the first engine's memory.
     */
    private fun restarted(): GameEngine = newTestEngine(db, settings).also { runBlocking { it.loadCurrentSchool() } }

    @Test
    fun aScholarshipSetOnTheScreenIsPaidFromCashAtTheMonthEnd() {
        val vm = ScholarshipViewModel(engine.scholarshipManager, engine.schoolRepository)
        vm.toggle(ScholarshipType.EXCELLENCE)
        // Eleven quota steps after the toggle bring the expected monthly cost to 0.5; until waits
        // because the state flow updates asynchronously.
        repeat(11) { vm.adjustQuota(ScholarshipType.EXCELLENCE, 1) }
        until { vm.state.value.monthlyCost == 0.5 }
        octoberFirst()
        // The month end must report 0.5 paid in the screen state and also write exactly one ledger
        // entry with the scholarship description; single fails on zero or duplicate entries.
        until { vm.state.value.scholarships.lastMonthPaidWan == 0.5 }
        val entry = engine.financialReportManager.state.value.ledger.single { it.description == "奖助学金" }
        assertEquals(0.5, entry.amount, 1e-9)
        // The cumulative paid total survives a restart, so the payment was saved and not only held
        // in memory.
        assertEquals(0.5, restarted().scholarshipManager.state.value.totalPaidWan, 1e-9)
        vm.cancelAndSettle()
    }

    @Test
    fun anExamHeldInPlayIsRankedFromTheExamScoresTableAfterARestart() {
        octoberFirst()
        // Counted after the month end, so the ranking can be compared with every active student.
        val active = runBlocking { engine.studentRepository.getActiveStudents() }.size
        // The view model gets the restarted engine, so its exam list and ranking come from what
        // the October month end saved.
        val vm = ExamViewModel(restarted(), engine.schoolRepository)
        until { vm.state.value.exams.isNotEmpty() }
        val exam = vm.state.value.exams.single()
        // The title is built from the exam's own year, so the check does not depend on the
        // school's starting year.
        assertEquals("${exam.year}年10月月考", exam.getDisplayTitle())
        vm.selectExam(exam)
        until { vm.state.value.ranking.isNotEmpty() }
        val ranking = vm.state.value.ranking
        assertEquals(active, ranking.size)
        // Totals must come out highest first; comparing them with a descending sort of the same
        // totals allows ties but no inversions.
        assertEquals(ranking.map { it.total }.sortedDescending(), ranking.map { it.total })
        // Only the top row is checked, and it must carry exactly these three subjects.
        assertEquals(setOf("CHINESE", "MATH", "ENGLISH"), ranking.first().scores.map { it.subjectName }.toSet())
        vm.cancelAndSettle()
    }
}
