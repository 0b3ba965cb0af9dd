/*
 * Runs the student view model over a real engine and database. Setup creates a school, hires one
 * C-level teacher named 周老师, loads the school and runs enrollment, so the lists have students and
 * a class. The first test checks the class's head teacher name, the class roster, a refused and an
 * accepted officer appointment, and an empty graduated filter. The second test withdraws a
 * student, checking the cash and reputation cost and the dropped filter, and then checks that a
 * second withdrawal of the same student is refused.
 */
package com.dalroza.xiao.ui.student

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.ClassOfficerRole
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StudentViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: StudentViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // The only teacher hired, so the class formed by enrollment has 周老师 as its head teacher.
        engine.teacherRepository.hireTeacher(engine.teacherRepository.generateCandidates(TeacherLevel.C, 1).first().also { it.name = "周老师" })
        engine.loadCurrentSchool()
        // Enrollment runs after loadCurrentSchool, over the school as stored at that moment.
        engine.runEnrollment(engine.schoolRepository.getSchool()!!)
        vm = StudentViewModel(engine.studentRepository, engine.courseRepository, engine.examManager, engine, engine.teacherRepository, engine.schoolRepository, engine.alumniNetwork)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    @Test
    fun enrolledStudentsFillTheListAndTheirClassOpensWithItsHeadTeacherAndOfficers() {
        until { vm.state.value.students.isNotEmpty() && vm.state.value.classes.isNotEmpty() }
        val cls = vm.state.value.classes.first()
        assertEquals("周老师", vm.state.value.teacherNames[cls.headTeacherId])
        vm.selectClass(cls)
        until { vm.state.value.classStudents.isNotEmpty() }
        assertEquals(cls.studentCount, vm.state.value.classStudents.size)
        val members = vm.state.value.classStudents
        // Takes the first role in entries order that any member qualifies for, paired with the
        // first member who qualifies. firstNotNullOf throws if no member fits any role.
        val (role, officer) = ClassOfficerRole.entries.firstNotNullOf { r -> members.firstOrNull { r.qualification(it).eligible }?.let { r to it } }
        // Requires at least one member who fails the chosen role, or first throws.
        val unfit = members.first { !role.qualification(it).eligible }
        vm.appointOfficer(role, unfit)
        // The refused appointment reports the qualification's own reason as its message.
        until { vm.state.value.message == role.qualification(unfit).reason }
        vm.appointOfficer(role, officer)
        until { vm.state.value.classOfficers[role]?.second?.id == officer.id }
        vm.setFilter(StudentFilterStatus.GRADUATED)
        // Students were just enrolled, so none are graduated.
        until { vm.state.value.students.isEmpty() }
    }

    @Test
    fun aWithdrawalMovesTheStudentToTheDroppedListAndCostsCashAndReputation() {
        until { vm.state.value.students.isNotEmpty() }
        val before = runBlocking { engine.schoolRepository.getSchool()!! }
        val student = vm.state.value.students.first()
        val count = vm.state.value.students.size
        vm.withdraw(student)
        until { vm.state.value.message?.contains("已退学") == true && vm.state.value.students.size == count - 1 }
        val after = runBlocking { engine.schoolRepository.getSchool()!! }
        assertTrue(after.cash < before.cash)
        // Reputation falls by exactly the view model's penalty constant, while cash only has to
        // fall by some amount.
        assertEquals(before.reputation - StudentViewModel.WITHDRAWAL_REPUTATION_PENALTY, after.reputation)
        vm.setFilter(StudentFilterStatus.DROPPED)
        until { vm.state.value.students.map { it.id } == listOf(student.id) }
        vm.withdraw(student)
        // Withdrawing a student who has already dropped is refused with this message.
        until { vm.state.value.message == "${student.name}退学未能办理" }
    }
}
