/*
 * Tests the international program view model through a partner signing and the month after it.
 * Setup puts a level-2 school with 200 in cash in July, settled for July, and adds four
 * first-grade students scored 0, 10, 20 and 30. Achievements and milestones are settled in
 * advance. The test measures the cash change of one plain month, signs a partner, advances to the
 * September month end, and then checks cash, reputation, exchange counts and what a restarted
 * engine loads.
 */
package com.dalroza.xiao.ui.international

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.achievement.AchievementStats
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InternationalViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: InternationalViewModel

    /** A level-2 school in July 1987, so that the partner's students arrive at the September settlement. */
    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.schoolRepository.mutateSchool {
            // Cash covers the signing fee; campus level 2 is too low for one partner and high
            // enough for another.
            it.campusLevel = 2; it.cash = 200.0; it.currentMonth = 7; it.lastMonthlySettlementMonth = 7; true
        }
        engine.loadCurrentSchool()
        engine.studentRepository.gmInsertStudents(List(4) {
            // academicScore is it * 10, so 学生0 to 学生3 score 0, 10, 20 and 30.
            Student(name = "学生$it", schoolId = school().id, classId = "c1", gradeLevel = GradeLevel.GRADE_1, enrollYear = 1987, status = StudentStatus.STUDYING, academicScore = it * 10f)
        })
        // The cash achievement and the first-students milestone are taken now, so that the months compared differ by the exchange alone.
        engine.achievementManager.checkAchievements(AchievementStats(cash = 200.0))
        engine.milestoneManager.check(1987, 7, 0)
        vm = InternationalViewModel(engine.schoolRepository, engine.policyManager, AudioManager(context, settings), engine)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    private fun nextMonth() = runBlocking {
        engine.schoolRepository.mutateSchool { s -> s.currentMonth++; true }
        engine.tick()
    }

    @Test
    fun aSignedPartnerExchangesStudentsInSeptemberAndItsStudentsPayTuitionAtTheMonthEnd() {
        var before = school()
        nextMonth()
        // The cash change of a month without the program, used as the baseline for later
        // comparisons.
        val plainMonth = school().cash - before.cash
        vm.sign("uk_imperial")
        // The first signing is refused with a campus-level message.
        until { vm.state.value.message == "帝国理工学院需校园 Lv.3" }
        vm.sign("jp_waseda")
        until { vm.state.value.signedIds == listOf("jp_waseda") }
        // Signing charges 60: cash equals the earlier figure plus one plain month, minus 60.
        assertEquals(before.cash + plainMonth - 60.0, school().cash, 1e-6)
        before = school()
        nextMonth()
        // The September tick brings in three partner students and sends three of the school's own
        // students out.
        until { vm.state.value.intlCount == 3 }
        assertEquals(3, vm.state.value.outgoingCount)
        // Each incoming student pays 0.3 at the month end, so the month gains 3 × 0.3 = 0.9 over a
        // plain month.
        assertEquals(plainMonth + 3 * 0.3, school().cash - before.cash, 1e-6)
        assertEquals(before.reputation + 12, school().reputation)
        // The refused partner stays signable, and the signed partner is gone from the list.
        assertEquals(listOf("sg_nus", "uk_imperial", "us_stanford"), vm.state.value.signable.map { it.id })

        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        // Scores of 30, 20 and 10 outrank 0, so 学生3, 学生2 and 学生1 go out, highest first, and 学生0
        // stays.
        assertEquals(3, restarted.policyManager.internationalProgramManager.current.intlStudents.size)
        // The best three of the school's own went out for the year.
        assertEquals(listOf("学生3", "学生2", "学生1"), restarted.policyManager.internationalProgramManager.current.outgoing.map { it.name })
    }
}
