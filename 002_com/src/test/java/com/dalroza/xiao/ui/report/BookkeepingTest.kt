/*
 * Checks that the financial report's ledger and the reputation manager stay consistent with the
 * stored school while real view models drive a game engine backed by a Robolectric database. Setup
 * creates a school, inserts six studying students, builds the marketing, stock and student view
 * models, and ticks once. Each test acts through the view models and waits for the ledger or a
 * message to change. It then sets the day to 30 and ticks again, so the month closes and its
 * report or inspection can be checked against the school's cash and reputation.
 */
package com.dalroza.xiao.ui.report

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.StudentStatus
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.ui.marketing.CampaignKind
import com.dalroza.xiao.ui.marketing.MarketingViewModel
import com.dalroza.xiao.ui.stock.StockViewModel
import com.dalroza.xiao.ui.student.StudentViewModel
import com.dalroza.xiao.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The report's ledger and the reputation record over a month of play: every change in its own month, the sums agree. */
@RunWith(RobolectricTestRunner::class)
class BookkeepingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var marketing: MarketingViewModel
    private lateinit var stock: StockViewModel
    private lateinit var students: StudentViewModel
    /**
     * Cash of the new school before any tick or action. The first test requires the closed month's
     * ending cash to equal this plus the report's net profit.
     */
    private var openingCash = 0.0

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        val school = engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        openingCash = school.cash
        engine.studentRepository.gmInsertStudents(List(6) {
            Student(name = "学生$it", schoolId = school.id, gradeLevel = GradeLevel.GRADE_2, enrollYear = 1987, status = StudentStatus.STUDYING)
        })
        marketing = MarketingViewModel(engine.schoolRepository, engine)
        stock = StockViewModel(engine.stockRepository, engine.schoolRepository, engine, AudioManager(context, settings))
        students = StudentViewModel(engine.studentRepository, engine.courseRepository, engine.examManager, engine, engine.teacherRepository, engine.schoolRepository, engine.alumniNetwork)
        // One tick runs after the school, students and view models exist. The first test then
        // expects every ledger line written so far to be dated year 1988, month 9.
        engine.tick()
    }

    @After
    fun close() {
        // The view models are settled before the database closes, so none of their coroutines is
        // left working against a closed database.
        listOf<ViewModel>(marketing, stock, students).forEach { it.cancelAndSettle() }
        db.close()
    }

    /**
     * Reads the school again from the repository on every call. The !! fails the test if no school
     * is stored.
     */
    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    /**
     * A snapshot of the report manager's current ledger. Callers compare its size before and after
     * an action.
     */
    private fun ledger() = engine.financialReportManager.state.value.ledger

    /** Runs a flow of a screen and waits until it has written its ledger line. */
    private fun play(action: () -> Unit) {
        val lines = ledger().size
        action()
        // Waits only for the count to grow, so any new ledger line satisfies it, not one
        // particular line.
        until { ledger().size > lines }
    }

    /** Moves the date to the month's last day; the next tick starts the next month. */
    private fun toMonthEnd(change: (School) -> Unit = {}) = runBlocking {
        // The day and the caller's change are made in one mutateSchool call, so the next tick sees
        // both together.
        engine.schoolRepository.mutateSchool { it.currentDay = 30; change(it); true }
    }

    @Test
    fun aMonthsFlowsAreDatedInItAndItsReportClosesAtTheSchoolsCash() {
        play { marketing.runCampaign(CampaignKind.NEWSPAPER) }
        val stockId = runBlocking { engine.stockRepository.ensureStocks().first().id }
        stock.buy(stockId)
        // The buy is awaited through its 买入 message rather than through play, so it is not
        // required to add a ledger line. The sale that follows must add one.
        until { stock.state.value.message?.startsWith("买入") == true }
        play { stock.sell(stockId) }
        play { students.withdraw(runBlocking { engine.studentRepository.getActiveStudents().first() }) }
        val september = ledger()
        assertTrue(listOf("MARKETING", "INVESTMENT", "TUITION", "MAINTENANCE").all { c -> september.any { it.category == c } })
        assertTrue(september.any { it.description.endsWith("退学退费") } && september.any { it.description == "生活设施维护" && it.amount > 0 })
        assertTrue(september.all { it.year == 1988 && it.month == 9 })

        toMonthEnd()
        // Read before the closing tick. The report's ending cash must match it exactly, while
        // anything the tick books in October is checked separately below.
        val monthEndCash = school().cash
        runBlocking { engine.tick() }
        val report = engine.financialReportManager.state.value.monthlyReports.single()
        assertEquals(1988 to 9, report.year to report.month)
        assertEquals(monthEndCash, report.endingCash, 1e-6)
        assertEquals(openingCash + report.netProfit, report.endingCash, 1e-6)
        val october = ledger().filter { it.year == 1988 && it.month == 10 }
        // Bridges the closed month to today. For example, an ending cash of 100 plus an October
        // income of 5 and an expense of 2 must leave the school holding 103.
        assertEquals(school().cash, report.endingCash + october.sumOf { if (it.isIncome) it.amount else -it.amount }, 1e-6)
    }

    @Test
    fun theReputationBreakdownSumsToTheReputationAndAnInspectionStopsAtZero() {
        play { marketing.runCampaign(CampaignKind.FLYERS) }
        play { students.withdraw(runBlocking { engine.studentRepository.getActiveStudents().first() }) }
        assertEquals(school().reputation, engine.reputationManager.state.value.total)

        // October's finance audit of a school in debt fails (声望 -30) while the school holds less than that.
        toMonthEnd { it.cash = -50.0 }
        // Precondition: the school must hold less reputation than the audit would take, so the
        // deduction has to be cut short at zero.
        assertTrue(school().reputation < 30)
        runBlocking { engine.tick() }
        val state = engine.reputationManager.state.value
        // The delta equals the reputation the school held, negated. For example, a school holding
        // 12 gets -12, never the full -30.
        assertTrue(state.history.single { it.reason == "政府检查" }.delta in -29..-1)
        assertTrue(school().reputation >= 0)
        assertEquals(school().reputation, state.total)
        // The last monthly total must already include the inspection, matching the running total.
        assertEquals(state.monthlyTotals.last(), state.total)
    }
}
