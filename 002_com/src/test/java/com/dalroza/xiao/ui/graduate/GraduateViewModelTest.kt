/*
 * Tests the graduate view model on a campus-level-4 school with one founded science college and
 * one hired teacher. Admissions draw on the master's and doctoral quotas exposed in state. Advisor
 * assignment goes through openPicker and then assignAdvisor, and every result is read back from
 * the state's message and rows by polling with until. A second engine loaded on the same database
 * checks what was saved, and a tick shows the rows following month changes while the view model is
 * open.
 */
package com.dalroza.xiao.ui.graduate

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.graduate.DegreeType
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.policy.CollegeType
import com.dalroza.xiao.newTestEngine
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
class GraduateViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: GraduateViewModel
    private val teacher = Teacher(name = "王导师")

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // Campus level is raised and a science college founded before the view model exists, so
        // the quotas and admission messages below belong to that college.
        engine.schoolRepository.mutateSchool { it.campusLevel = 4; true }
        engine.loadCurrentSchool()
        engine.teacherRepository.hireTeacher(teacher)
        engine.policyManager.update { p -> p.copy(collegeDevelopment = p.collegeDevelopment.copy(founded = setOf(CollegeType.SCIENCE))) }
        vm = GraduateViewModel(engine.schoolRepository, engine.policyManager, engine.teacherRepository, AudioManager(context, settings))
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    @Test
    fun admittedStudentsGetAnAdvisorUntilTheTeacherIsFull() {
        // Five master's places at the start; three admissions leave two.
        until { vm.state.value.quotaMaster == 5 }
        // Each admission's message carries a running count, so waiting for it confirms that this
        // particular admission went through.
        repeat(3) { n -> vm.admit(DegreeType.MASTER); until { vm.state.value.message == "录取理学院硕士生${n + 1}" } }
        assertEquals(2, vm.state.value.quotaMaster)
        val ids = vm.state.value.rows.map { it.student.id }
        // Messages are consumed before each attempt because the first two expected texts are
        // identical, and a stale message would satisfy the wait at once; the third assignment is
        // refused, so in this setup the teacher takes two advisees.
        listOf("已指派导师 王导师", "已指派导师 王导师", "导师名额已满").forEachIndexed { i, expected ->
            vm.consumeMessage()
            vm.openPicker(ids[i])
            vm.assignAdvisor(teacher.id)
            until { vm.state.value.message == expected }
        }
        // Rows keep admission order, and the third student has no advisor.
        assertEquals(listOf("王导师", "王导师", null), vm.state.value.rows.map { it.advisorName })

        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        // The restarted engine finds two students carrying the teacher's id, so the assignments
        // were saved.
        assertEquals(2, restarted.policyManager.graduateSchoolManager.current.students.count { it.advisorId == teacher.id })
    }

    @Test
    fun theTabShowsTheMonthsThatPassWhileItIsOpen() {
        until { vm.state.value.quotaMaster == 5 }
        vm.admit(DegreeType.MASTER)
        until { vm.state.value.rows.size == 1 }
        // monthsLeft is read once the row exists, then compared again after one month's tick.
        val left = vm.state.value.rows.single().student.monthsLeft
        runBlocking {
            // Moving the month forward before the tick gives the engine a month change to process.
            engine.schoolRepository.mutateSchool { it.currentMonth++; true }
            engine.tick()
        }
        until { vm.state.value.rows.single().student.monthsLeft == left - 1 }
    }

    @Test
    fun theScreenListsStudentsAndItsBannerClearsOnTap() {
        // Two doctoral places at the start.
        until { vm.state.value.quotaPhd == 2 }
        vm.admit(DegreeType.PHD)
        until { vm.state.value.message == "录取理学院博士生1" }
        compose.setContent { GraduateScreen(vm) }
        compose.onNodeWithText("待指派导师 (1)").assertExists()
        compose.onNodeWithText("指派导师").performClick()
        // The picker lists the hired teacher with a C grade.
        compose.onNodeWithText("王导师 · C 级").assertExists()
        // Tapping the banner text is expected to clear the message.
        compose.onNodeWithText("录取理学院博士生1").performClick()
        until { vm.state.value.message == null }
        assertNull(vm.state.value.message)
    }
}
