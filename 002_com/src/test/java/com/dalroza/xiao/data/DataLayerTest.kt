/*
 * Drives the data layer against a real database and settings store under Robolectric. Before every
 * test, open builds the database and the school and student repositories over it; close shuts the
 * database afterwards. The first test calls close and open itself partway through, so its reads
 * come from storage. Each test works through the repositories' public calls and then reads the
 * state back. The student helper uses the school id the settings store holds when it is called, so
 * a school has to be created before any student is built.
 */
package com.dalroza.xiao.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.data.repository.SchoolRepositoryImpl
import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.data.repository.TeacherRepositoryImpl
import androidx.lifecycle.ViewModelProvider
import com.dalroza.xiao.ui.main.MainViewModel
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.repository.EnrollmentCommitResult
import com.dalroza.xiao.domain.repository.PaidTrainingStatus
import com.dalroza.xiao.domain.repository.StudentYearEndTransition
import com.dalroza.xiao.domain.model.SchoolTier
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.StudentStatus
import com.dalroza.xiao.domain.model.schoolTier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * settings is made once per test instance and, unlike db, is not rebuilt by open, so a reopen
     * in the middle of a test keeps the same store and the school id it holds.
     */
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var schools: SchoolRepositoryImpl
    private lateinit var students: StudentRepositoryImpl

    @Before
    fun open() {
        db = AppDatabase.open(context)
        // Each repository gets the database, its DAO and the shared settings store. They are
        // rebuilt on every open, so none of them keeps a database that has been closed.
        schools = SchoolRepositoryImpl(db, db.schoolDao(), settings)
        students = StudentRepositoryImpl(db, db.studentDao(), settings)
    }

    @After
    fun close() = db.close()

    /**
     * Runs blocking so plain helpers can call it. The "research" tier key and "public" ownership
     * key are what the read-back checks compare against.
     */
    private fun newSchool() = runBlocking { schools.createNewSchool("实验学校", "李校长", "research", "public") }

    /**
     * The school id is read from settings at call time, so this helper expects newSchool to have
     * run first.
     */
    private fun student(id: String, year: Int, month: Int) =
        Student(id = id, name = "学生$id", schoolId = newSchoolId(), enrollYear = year, enrollMonth = month)

    private fun newSchoolId() = runBlocking { settings.getSchoolId() }

    @Test
    fun newSchoolIsReadBackWholeAfterReopen() = runBlocking {
        val created = newSchool()
        schools.mutateSchool { it.policyJson = "{\"x\":1}"; true }
        // Closing and reopening makes the reads below come from storage rather than from anything
        // kept in memory.
        close()
        open()
        val loaded = schools.getSchool()!!
        assertEquals(created.id, loaded.id)
        assertEquals("李校长", loaded.principalName)
        assertEquals(SchoolTier.RESEARCH, loaded.schoolTier())
        assertEquals("public", loaded.ownershipKey)
        // A new research-tier school starts with that tier's start cash and exactly two
        // facilities, a classroom then a dormitory. The policy JSON written before the reopen
        // comes back unchanged.
        assertEquals(SchoolTier.RESEARCH.startCash, loaded.cash, 0.0)
        assertEquals(listOf(FacilityType.CLASSROOM, FacilityType.DORMITORY), loaded.facilities.map { it.type })
        assertEquals("{\"x\":1}", loaded.policyJson)
    }

    @Test
    fun cashAndReputationChangeWithTheirFloors() = runBlocking {
        val start = newSchool()
        schools.addCash(10.0)
        schools.addReputation(5)
        var school = schools.getSchool()!!
        assertEquals(start.cash + 10.0, school.cash, 1e-9)
        // Adding 5 reputation is expected to raise it by only 3, so the repository does not apply
        // the amount one for one.
        assertEquals(start.reputation + 3, school.reputation)
        schools.deductCash(1_000_000.0)
        schools.deductReputation(1_000_000)
        school = schools.getSchool()!!
        // Deductions far larger than the balance stop at the floors: cash at -100.0 and reputation
        // at 0.
        assertEquals(-100.0, school.cash, 0.0)
        assertEquals(0L, school.reputation)
    }

    @Test
    fun advancingTheDayRollsMonthAndYear() = runBlocking {
        newSchool()
        schools.mutateSchool { it.currentYear = 1990; it.currentMonth = 12; it.currentDay = 31; true }
        val flow = schools.getSchoolFlow()
        assertEquals(1990, flow.first()!!.currentYear)
        // The returned day is packed as year * 10000 + month * 100 + day. Here 1990-12-31 rolls
        // over to 1991-01-01, giving 19910101.
        assertEquals(19910101L, schools.advanceDay())
        val school = flow.first()!!
        assertEquals(listOf(1991, 1, 1), listOf(school.currentYear, school.currentMonth, school.currentDay))
        // A state change after a date-only step is read again, not taken from the flow's cache.
        schools.mutateSchool { it.policyJson = "p"; true }
        assertEquals("p", flow.first()!!.policyJson)
    }

    @Test
    fun campusUpgradeWaitsForReputationAndAYear() = runBlocking {
        newSchool()
        // At campus level 1, with the new school's own reputation and year, the upgrade call
        // changes nothing.
        schools.upgradeCampusLevel()
        assertEquals(1, schools.getSchool()!!.campusLevel)
        // Reputation 300 plus one more year is enough for level 2. The upgrade costs 80.0 cash and
        // adds a third facility.
        schools.mutateSchool { it.reputation = 300; it.currentYear += 1; true }
        schools.upgradeCampusLevel()
        val school = schools.getSchool()!!
        assertEquals(2, school.campusLevel)
        assertEquals(SchoolTier.RESEARCH.startCash - 80.0, school.cash, 1e-9)
        assertEquals(3, school.facilities.size)
    }

    @Test
    fun withdrawalRefundsOnlyInTheCurrentMonth() = runBlocking {
        val school = newSchool()
        students.gmInsertStudents(listOf(student("a", school.currentYear, school.currentMonth), student("b", 1988, 9)))
        // A withdrawal dated one month past the school's current month is refused and leaves the
        // school untouched.
        assertFalse(schools.commitStudentWithdrawal(school.currentYear, school.currentMonth + 1, "b", 5.0, 3))
        // In the current month the withdrawal goes through. It lowers cash by the 5.0 and
        // reputation by the 3 that are passed in.
        assertTrue(schools.commitStudentWithdrawal(school.currentYear, school.currentMonth, "a", 5.0, 3))
        val after = schools.getSchool()!!
        assertEquals(school.cash - 5.0, after.cash, 1e-9)
        assertEquals(school.reputation - 3, after.reputation)
        assertEquals(listOf("a"), students.observeDroppedStudents().first().map { it.id })
        // Only student a is moved to the dropped list; b stays enrolled.
        assertEquals(StudentStatus.ENROLLED, students.getActiveStudents().single().status)
    }

    @Test
    fun yearEndRunsOnceFromJuneAndEnrollmentOnlyInTheCurrentMonth() = runBlocking {
        val school = newSchool()
        val year = school.currentYear
        // Enrollment dated month 10 is rejected while month 9 commits, so only the school's
        // current month is accepted.
        assertEquals(EnrollmentCommitResult.REJECTED, students.enrollAssignedStudents(listOf(student("x", year, 9)), "{}", year, 10))
        assertEquals(EnrollmentCommitResult.COMMITTED, students.enrollAssignedStudents(listOf(student("a", year, 9)), "{}", year, 9))
        val promote = listOf(StudentYearEndTransition(listOf("a"), GradeLevel.GRADE_1, GradeLevel.GRADE_2, "c2"))
        // Moving the school to June of the next year opens the year-end window.
        schools.mutateSchool { it.currentYear = year + 1; it.currentMonth = 6; true }
        assertTrue(students.commitYearEndTransitions(year + 1, promote, "{\"c2\":\"KEY\"}"))
        // A second commit for the same year is refused, even with different data, so the year-end
        // transition runs once per year.
        assertFalse(students.commitYearEndTransitions(year + 1, promote, "{}"))
        assertEquals(GradeLevel.GRADE_2 to "c2", students.getActiveStudents().single().let { it.gradeLevel to it.classId })
        // The class tier JSON passed with the first commit is stored on the school, and the
        // promoted student now sits in grade 2, class c2.
        assertEquals("{\"c2\":\"KEY\"}", schools.getSchool()!!.classTierMapJson)
    }

    @Test
    fun paidTrainingChargesOnlyWhenAffordable() = runBlocking {
        newSchool()
        val teachers = TeacherRepositoryImpl(db, db.teacherDao(), settings)
        val teacher = teachers.generateCandidates(TeacherLevel.C, 1).single().also { teachers.hireTeacher(it) }
        // With zero cash the training reports insufficient funds. With 100.0 it may succeed or
        // have no effect, but either way cash drops by exactly the reported cost.
        schools.mutateSchool { it.cash = 0.0; true }
        assertEquals(PaidTrainingStatus.INSUFFICIENT_FUNDS, teachers.paidTraining(teacher.id).status)
        schools.mutateSchool { it.cash = 100.0; true }
        val result = teachers.paidTraining(teacher.id)
        assertTrue(result.status == PaidTrainingStatus.SUCCESS || result.status == PaidTrainingStatus.NO_EFFECT)
        assertEquals(100.0 - result.cost, schools.getSchool()!!.cash, 1e-9)
    }

    @Test
    fun aSavedSlotLoadsBackTheSameSchool() = runBlocking {
        // The app graph's save manager and repository: one settings store per file.
        val main = ViewModelProvider(Robolectric.buildActivity(MainActivity::class.java).create().get())[MainViewModel::class.java]
        val saves = main.saveManager
        val schools = main.schoolRepository
        val school = schools.createNewSchool("实验学校", "李校长", "research", "public")
        // Slot 1 captures the school before the cash and name changes below. Loading it must bring
        // back the name and cash as they stood when it was saved.
        assertTrue(saves.saveGame(1, schools.getSchool()!!))
        schools.addCash(99.0)
        schools.mutateSchool { it.name = "改名"; true }
        assertTrue(saves.hasAnyBackupData())
        assertTrue(saves.loadGame(1))
        val loaded = schools.getSchool()!!
        assertEquals(school.name, loaded.name)
        assertEquals(school.cash, loaded.cash, 0.0)
    }

    @Test
    fun gmInsertAndDropChangeTheActiveCount() = runBlocking {
        newSchool()
        val count = students.observeActiveStudentCount()
        assertEquals(0, count.first())
        students.gmInsertStudents(listOf(student("a", 1988, 9), student("b", 1988, 9), student("c", 1988, 9)))
        // The count flow may deliver the new value only after the insert returns, so the test
        // waits for it, up to 5 seconds.
        withTimeout(5_000) { count.first { it == 3 } }
        // Of the three ids, "zz" matches no student, so two are dropped and one student stays
        // active.
        assertEquals(2, students.gmDropStudents(listOf("a", "b", "zz"), 1988, 10))
        withTimeout(5_000) { count.first { it == 1 } }
        // Ending with Unit makes the runBlocking body return Unit, since JUnit runs only test
        // methods that return nothing.
        Unit
    }
}
