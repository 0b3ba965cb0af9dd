/*
 * Sets up one school with one hired C-level teacher named 周老师, loads it into the engine and runs
 * enrollment so a class with a timetable exists. It then tests TimetableViewModel's period swaps
 * and subject-hour saving, and TeachingViewModel's policy settings. Saves are asynchronous, so
 * persistence is checked with until over restarted(). That builds a new engine on the same
 * database and loads the current school, so only what reached storage is seen.
 */
package com.dalroza.xiao.ui.timetable

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.Subject
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.teaching.SchedulePolicy
import com.dalroza.xiao.domain.teaching.SpecialProgram
import com.dalroza.xiao.domain.teaching.TeachingIntensity
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.ui.teaching.TeachingViewModel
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

/** The timetable (tab 31) and the teaching policy (tab 40) over one school with a class and a teacher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimetableViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: TimetableViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // The single candidate is renamed so the swap test can find 周老师 in the first period.
        engine.teacherRepository.hireTeacher(engine.teacherRepository.generateCandidates(TeacherLevel.C, 1).first().also { it.name = "周老师" })
        engine.loadCurrentSchool()
        // Enrollment gives the school a class, and with it the selectedClassId and timetable the
        // tests wait for.
        engine.runEnrollment(engine.schoolRepository.getSchool()!!)
        vm = TimetableViewModel(engine, engine.teacherRepository, engine.schoolRepository)
    }

    @After
    fun close() {
        // close() cancels only this view model. The TeachingViewModel built in the third test
        // cancels itself.
        vm.cancelAndSettle()
        db.close()
    }

    /**
     * A new engine is built on every call, so each until poll rereads the database.
     */
    private fun restarted(): GameEngine = newTestEngine(db, settings).also { runBlocking { it.loadCurrentSchool() } }

    @Test
    fun twoTappedPeriodsSwapAndTheSwapIsSaved() {
        until { vm.uiState.value.currentTimetable != null }
        val days = vm.uiState.value.currentTimetable!!.days
        // a and b are the first periods of the first two days.
        val (a, b) = days[0].periods[0] to days[1].periods[0]
        assertEquals("周老师", a.teacherName)
        // Days are counted from 1 in onSlotClick, so (1,0) and (2,0) pick days[0] and days[1],
        // each at period 0.
        vm.onSlotClick(1, 0)
        vm.onSlotClick(2, 0)
        until { vm.uiState.value.swapHint == "调课成功" }
        val classId = vm.uiState.value.selectedClassId!!
        // The swap counts as saved only when a restarted engine sees b on day one and a on day
        // two.
        until { restarted().timetableManager.getTimetable(classId)!!.days.let { it[0].periods[0] == b && it[1].periods[0] == a } }
    }

    @Test
    fun subjectHoursAreSavedOnlyWhenTheyTotalForty() {
        until { vm.uiState.value.selectedClassId != null }
        vm.openSubjectSettings()
        // Raising MATH by one gives 41 hours. saveSubjectHours refuses this with the total in the
        // message and keeps the settings open.
        vm.adjustSubjectHours(Subject.MATH, 1)
        vm.saveSubjectHours()
        until { vm.uiState.value.subjectSettingsError == "总课时需为40，当前41" }
        assertTrue(vm.uiState.value.showSubjectSettings)
        // Lowering MUSIC by one brings the total back to 40, so the save goes through and the
        // settings close.
        vm.adjustSubjectHours(Subject.MUSIC, -1)
        vm.saveSubjectHours()
        until { !vm.uiState.value.showSubjectSettings }
        val classId = vm.uiState.value.selectedClassId!!
        // MATH reads 7 after the restart, one more than it was before the edit.
        until { restarted().timetableManager.getSubjectHours(classId)[Subject.MATH] == 7 }
    }

    @Test
    fun teachingSettingsChangeWithinTheirRangesAndSurviveARestart() {
        // This view model is separate from vm, so it is cancelled at the end of the test.
        val teaching = TeachingViewModel(engine.teachingManager, engine.schoolRepository, engine.studentRepository, engine.policyManager, engine)
        teaching.setIntensity(TeachingIntensity.INTENSIVE)
        teaching.setSchedulePolicy(SchedulePolicy.EVENING_STUDY)
        teaching.toggleProgram(SpecialProgram.OLYMPIAD)
        repeat(6) { teaching.adjustPEHours(1) }
        teaching.adjustHomework(-1)
        // The last two changes are awaited on a restarted engine, and after that the earlier
        // settings are read back from one more restart.
        until { restarted().teachingManager.config.let { it.homeworkLevel == 1 && it.weeklyPEHours == 6 } }
        val saved = restarted().teachingManager.config
        assertEquals(TeachingIntensity.INTENSIVE, saved.intensity)
        assertEquals(SchedulePolicy.EVENING_STUDY, saved.schedulePolicy)
        assertEquals(setOf(SpecialProgram.OLYMPIAD), saved.specialPrograms)
        // The monthly cost of these settings comes from the live engine's effects(), not from a
        // restarted one.
        assertEquals(2.5, engine.teachingManager.effects().monthlyCost, 1e-9)
        teaching.cancelAndSettle()
    }
}
