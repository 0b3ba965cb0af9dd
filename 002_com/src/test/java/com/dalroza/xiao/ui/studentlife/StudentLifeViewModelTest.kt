/*
 * Checks the student life view model's facility actions against a real engine and database,
 * starting from 100 cash. Upgrading, expanding and repairing the dormitory each cost a set amount,
 * and the results are saved. An upgrade without the cash is refused. The second test restores a
 * worn dormitory and runs seeded months until a complaint appears. It then drives the rendered
 * screen: closing is refused until the repair raises maintenance to 100, after which the complaint
 * resolves and the back button returns to the facility list.
 */
package com.dalroza.xiao.ui.studentlife

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.studentlife.FacilityQuality
import com.dalroza.xiao.domain.studentlife.LifeAspect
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
import org.robolectric.annotation.Config
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class StudentLifeViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: StudentLifeViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        vm = StudentLifeViewModel(engine.studentLifeManager, engine.schoolRepository, engine)
        // Starting from 100 lets every later cost be read as a difference, for example 100 → 95
        // for the upgrade.
        setCash(100.0)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    private fun setCash(v: Double) {
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = v; true } }
        // Waits until the view model's cash shows the new value, so the next action sees it.
        until { vm.cash.value == v }
    }
    /**
     * getValue throws if the dormitory is missing from the facilities.
     */
    private fun dorm() = vm.state.value.facilities.getValue(LifeAspect.DORMITORY)

    @Test
    fun upgradingRepairingAndExpandingTakeCashAndAreSaved() {
        vm.upgradeFacility(LifeAspect.DORMITORY)
        // The upgrade costs 5.0.
        until { vm.cash.value == 95.0 }
        vm.expandCapacity(LifeAspect.DORMITORY, 20)
        // Expanding by 20 costs 2.0, so 95 → 93.
        until { vm.cash.value == 93.0 }
        // Passing a month wears the facility, so the repair that follows has something to fix and
        // a cost.
        engine.studentLifeManager.advanceMonth(0)
        vm.repairFacility(LifeAspect.DORMITORY)
        until { vm.cash.value < 93.0 }
        // The repair costs 0.04 here, 93 → 92.96.
        assertEquals(92.96, vm.cash.value, 1e-6)
        // 85 after the expansion by 20 means the upgraded dormitory held 65 before it.
        assertEquals(85, dorm().capacity)

        setCash(1.0)
        // At 1.0 cash the view model must report the canteen upgrade as unaffordable.
        until { !vm.canUpgradeFacility(LifeAspect.CANTEEN) }
        vm.upgradeFacility(LifeAspect.CANTEEN)
        until { vm.message.value!!.startsWith("资金不足") }
        // The refused upgrade leaves the canteen BASIC.
        assertEquals(FacilityQuality.BASIC, vm.state.value.facilities.getValue(LifeAspect.CANTEEN).quality)

        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        val saved = restarted.studentLifeManager.state.value.facilities.getValue(LifeAspect.DORMITORY)
        // A restarted engine reads STANDARD quality and capacity 85, so both changes were saved.
        assertEquals(FacilityQuality.STANDARD to 85, saved.quality to saved.capacity)
    }

    @Test
    fun aWornFacilityRaisesAComplaintThatTheDeskResolves() {
        // Only a BASIC dormitory at maintenance 40 with no issues, so any complaint that appears
        // must concern the dormitory.
        engine.studentLifeManager.restore(
            """{"facilities":[{"aspect":"DORMITORY","quality":"BASIC","capacity":50,"currentLoad":0,"maintenanceLevel":40.0,""" +
                """"monthlyMaintenanceCost":5,"lastUpgradeYear":0,"staffCount":1,"specialPrograms":[]}],"issues":[],"scores":{},"nextIssueId":1}"""
        )
        val random = Random(7)
        // Random(7) makes the months repeatable. The loop has no bound and ends only when an issue
        // appears.
        while (vm.state.value.issues.isEmpty()) engine.studentLifeManager.advanceMonth(0, random)
        assertEquals(listOf(LifeAspect.DORMITORY), vm.state.value.issues.map { it.aspect })

        compose.setContent { StudentLifeScreen(vm) }
        compose.onNodeWithText("诉求 1").performClick()
        compose.onNodeWithText("检查结案").performClick()
        // While the dormitory is still worn, checking the complaint refuses to close it.
        until { vm.message.value == "条件未达标，暂不能结案" }
        compose.onNodeWithText("维修宿舍 1.0万").performClick()
        // The repair from the screen's button must bring maintenance to 100.
        until { dorm().maintenanceLevel == 100f }
        compose.onNodeWithText("检查结案").performClick()
        // After the repair the same check closes every issue.
        until { vm.state.value.issues.all { it.resolved } }
        until { compose.onAllNodesWithText("回宿舍食堂医务心理").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("回宿舍食堂医务心理").performClick()
        // The back button leads to the 生活设施 view.
        compose.onNodeWithText("生活设施").assertExists()
    }
}
