/*
 * Tests the facility view model on a real engine and database; setup creates and loads a school,
 * builds the view model and waits until it lists the two starting facilities. Tests set cash and
 * facility health directly through mutateSchool, call the view model's actions, and poll uiState
 * with until, because each change reaches the screen state asynchronously. The expected cash
 * figures trace each action's price. The second test also renders FacilityScreen and checks the
 * repair-all button disabled at one cash level and enabled at a higher one.
 */
package com.dalroza.xiao.ui.facility

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FacilityViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: FacilityViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        vm = FacilityViewModel(engine.schoolRepository, engine.studentRepository, engine.policyManager, AudioManager(context, settings), engine, engine.cashShortfallAdManager)
        // The new school starts with two facilities, and later size checks count from this
        // baseline.
        until { vm.uiState.value.facilities.size == 2 }
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    private fun st() = vm.uiState.value
    private fun setCash(v: Double) = runBlocking { engine.schoolRepository.mutateSchool { it.cash = v; true } }

    @Test
    fun buyingUpgradingRepairingAndDemolishingChangeCashAndTheList() {
        setCash(100.0)
        // Waiting for the screen's cash ensures later amounts are measured from 100.
        until { st().cash == 100.0 }
        vm.buyFacility(FacilityType.LIBRARY)
        until { st().facilities.size == 3 }
        // The expected cash traces each price: buying takes 100 to 70 (30), upgrading to 40 (30),
        // repairing from half health to 39.8 (0.2), and demolishing returns 15, ending at 54.8.
        assertEquals(70.0, st().cash, 1e-9)
        val lib = st().facilities.first { it.type == FacilityType.LIBRARY }
        vm.upgradeFacility(lib.id)
        until { st().facilities.first { it.id == lib.id }.level == 2 }
        assertEquals(40.0, st().cash, 1e-9)
        // Halves every facility's health directly; the screen state reports health as condition.
        runBlocking { engine.schoolRepository.mutateSchool { s -> s.facilities.replaceAll { it.copy(healthPercent = 50f) }; true } }
        until { st().facilities.all { it.condition == 50f } }
        vm.repairFacility(lib.id)
        until { st().facilities.first { it.id == lib.id }.condition == 100f }
        assertEquals(39.8, st().cash, 1e-9)
        vm.demolishFacility(lib.id)
        until { st().facilities.size == 2 }
        assertEquals(54.8, st().cash, 1e-9)
        // Read from the repository itself: after demolition only the starting classroom and
        // dormitory remain, in that order.
        assertEquals(listOf(FacilityType.CLASSROOM, FacilityType.DORMITORY), runBlocking { engine.schoolRepository.getSchool()!!.facilities.map { it.type } })
    }

    @Test
    fun facilitiesWearOverDaysAndRepairAllNeedsTheCash() {
        // Health sits just above 95, so one day's wear is expected to drop both facilities below
        // 95 and give repair-all something to fix.
        runBlocking { engine.schoolRepository.mutateSchool { s -> s.facilities.replaceAll { it.copy(healthPercent = 95.05f) }; true } }
        runBlocking { engine.tick() }
        until { st().facilities.all { it.condition < 95f } }
        setCash(0.2)
        until { st().cash == 0.2 }
        compose.setContent { FacilityScreen(vm) }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("一键维修", substring = true))
        // The label counts two facilities at 0.3, and the button stays disabled while cash is 0.2.
        compose.onNodeWithText("一键维修 2 项设施（0.3万）").assertIsNotEnabled()
        vm.buyFacility(FacilityType.AUDITORIUM)
        until { st().message != null }
        // With 0.2 in cash the purchase fails with a message, and the shortfall offer is 79.8,
        // which is 80 minus the 0.2 held.
        assertEquals(79.8, engine.cashShortfallAdManager.offer.value!!.shortfall, 1e-9)
        setCash(0.3)
        until { st().cash == 0.3 }
        compose.onNodeWithText("一键维修 2 项设施（0.3万）").assertIsEnabled().performClick()
        until { st().facilities.all { it.condition == 100f } }
        // The repair takes 0.26, from 0.3 down to 0.04, though the label reads 0.3; the failed
        // purchase added nothing, so two facilities remain.
        assertEquals(0.04, st().cash, 1e-9)
        assertTrue(st().facilities.size == 2)
    }
}
