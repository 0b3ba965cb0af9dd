/*
 * Drives the alumni screen and its view model over a school whose single third-year student has
 * just graduated. It checks that a follow-up action on that graduate charges its cost, changes the
 * graduate's employment status and survives a restart. Each test waits with until because the view
 * model fills its flows asynchronously. Cash is read straight from the repository and compared
 * before and after.
 */
package com.dalroza.xiao.ui.alumni

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.employment.EmploymentStatus
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.StudentStatus
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlumniViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: AlumniViewModel

    /** A school whose one third-year student graduates in the engine's June step. */
    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        val id = engine.schoolRepository.getSchool()!!.id
        engine.schoolRepository.mutateSchool {
            // Day 31 of month 5 puts the single tick at the turn into June, and the settlement
            // markers already name May 1991 and year 1990. Cash of 100.0 covers the 5.0 startup
            // follow-up; the refusal test lowers it to 1.0.
            it.currentYear = 1991; it.currentMonth = 5; it.currentDay = 31; it.lastMonthlySettlementYear = 1991
            it.lastMonthlySettlementMonth = 5; it.lastYearEndProcessingYear = 1990; it.cash = 100.0; true
        }
        // A grade-3 student who enrolled in 1988 graduates in 1991 and is listed as 张三 · 1991届.
        engine.studentRepository.gmInsertStudents(listOf(Student(name = "张三", schoolId = id, classId = "c3", gradeLevel = GradeLevel.GRADE_3,
            enrollYear = 1988, academicScore = 90f, semesterMastery = 90f, status = StudentStatus.STUDYING)))
        engine.tick()
        // The view model is built after the tick, so its first load already sees the graduate.
        vm = AlumniViewModel(engine.alumniNetwork, engine.schoolRepository, engine.employmentMarket, engine, engine.studentRepository)
    }

    @After
    fun close() {
        // The view model's work ends before the database it reads is closed.
        vm.cancelAndSettle()
        db.close()
    }

    private fun cash() = runBlocking { engine.schoolRepository.getSchool()!!.cash }

    @Test
    fun aGraduatesArchiveShowsAndAFollowUpTakesItsCostAndIsSaved() {
        until { vm.graduates.value.size == 1 }
        compose.setContent { AlumniScreen(vm) }
        // The list only composes rows near the viewport, so each target is scrolled into view
        // before it is looked up by text.
        val list = compose.onNode(hasScrollToIndexAction())
        list.performScrollToNode(hasText("张三 · 1991届"))
        compose.onNodeWithText("张三 · 1991届").performClick()
        // Clicking the graduate opens the archive, whose heading carries the name and a close
        // mark.
        list.performScrollToNode(hasText("毕业档案 · 张三  ×"))
        compose.onNodeWithText("录取层次").assertExists()
        // Cash is read just before the click, so the drop of 5.0 matches the 5万 label.
        val before = cash()
        list.performScrollToNode(hasText("创业扶持 5万"))
        compose.onNodeWithText("创业扶持 5万").performClick()
        until { vm.market.value.graduates.single().status == EmploymentStatus.STARTUP }
        assertEquals(before - 5.0, cash(), 1e-6)

        // A fresh engine on the same database shows that the startup employer was saved.
        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        assertEquals("张三的创业公司", restarted.employmentMarket.state.value.graduates.single().employer)
    }

    @Test
    fun aFollowUpIsRefusedWithoutTheCash() {
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 1.0; true } }
        // The action is called directly, without the screen; the expected message names a cost of
        // 2 against cash of 1.0.
        vm.supervise(vm.market.value.graduates.single(), com.dalroza.xiao.domain.employment.GraduateSuperviseAction.RECOMMEND_JOB)
        until { vm.message.value == "资金不足，需 2 万" }
        // A refusal leaves both the status and the cash as they were.
        assertEquals(EmploymentStatus.SEEKING, vm.market.value.graduates.single().status)
        assertEquals(1.0, cash(), 1e-6)
    }
}
