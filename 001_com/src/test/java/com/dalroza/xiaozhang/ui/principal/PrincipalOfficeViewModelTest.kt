/*
 * Robolectric tests that build a game engine on a fresh database holding one new school, drive
 * PrincipalOfficeViewModel through its public calls, and then check both its state flow and what
 * the engine and repository hold. Where chance matters, a test replaces the view model's random
 * source. Each test waits with until for asynchronous state to settle before asserting.
 */
package com.dalroza.xiaozhang.ui.principal

import com.dalroza.xiao.cancelAndSettle
import com.dalroza.xiao.until
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.CorruptionType
import com.dalroza.xiao.newTestEngine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class PrincipalOfficeViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: PrincipalOfficeViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        // A school must exist and be loaded into the engine before the view model is built, since
        // every test reads it back through school().
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        vm = PrincipalOfficeViewModel(engine, engine.schoolRepository, engine.autoHandleManager, settings)
    }

    @After
    fun close() {
        // The view model is cancelled and settled first so its pending work ends before the
        // database under it closes.
        vm.cancelAndSettle()
        db.close()
    }

    /**
     * Blocks on the repository and fails the test with a null-pointer error if no school was
     * saved.
     */
    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    @Test
    fun anEmbezzlementMovesSchoolCashToThePrincipalOncePerMonthAndIsSaved() {
        // For bitCount below 32 this returns all ones (3 bits give 7), so draws such as nextDouble
        // come out near their maximum; this test relies on that leaving the act undiscovered,
        // unlike the zero draws in the next test.
        vm.random = object : Random() { override fun nextBits(bitCount: Int) = (1 shl bitCount) - 1 }
        // Actions load asynchronously, so the test waits for them before choosing one.
        until { vm.state.value.availableActions.isNotEmpty() }
        val option = vm.state.value.availableActions.first { it.type == CorruptionType.EMBEZZLEMENT }
        val cash = school().cash
        vm.performCorruptAction(option)
        until { vm.state.value.principal.corruptActsThisMonth == 1 }
        // The school loses exactly option.amount, compared within 1e-6 because money is a Double.
        assertEquals(cash - option.amount, school().cash, 1e-6)
        assertEquals(option.amount, vm.state.value.principal.personalFunds, 1e-6)
        // After one act in the month no further action is offered.
        assertTrue(vm.state.value.availableActions.isEmpty())
        // Reads the principal back through the engine from the stored school, showing the funds
        // were saved and not only held in view state.
        assertEquals(option.amount, engine.principalOf(school()).personalFunds, 1e-6)
    }

    @Test
    fun aDiscoveredActCostsReputationAndPausesTheGame() {
        vm.random = object : Random() { override fun nextBits(bitCount: Int) = 0 }
        until { vm.state.value.availableActions.isNotEmpty() }
        val option = vm.state.value.availableActions.first()
        // A known starting reputation makes the expected loss exact: 1000 minus the penalty.
        runBlocking { engine.schoolRepository.mutateSchool { it.reputation = 1000; true } }
        vm.performCorruptAction(option)
        until { vm.state.value.message?.contains("败露") == true }
        assertEquals(1000 - option.reputationPenalty, school().reputation)
        assertTrue(engine.isPaused.value)
    }

    @Test
    fun aPurchaseSpendsPersonalFundsAndARefusalSaysWhy() {
        until { vm.state.value.availableActions.isNotEmpty() }
        // With the principal's starting funds the watch is refused, and the test waits for the
        // refusal message.
        vm.purchasePersonalItem(LuxuryItem.WATCH)
        until { vm.state.value.message?.startsWith("个人资金不足") == true }
        runBlocking { engine.applyPrincipalUpdate(0.0, engine.principalOf(school()).copy(personalFunds = 5.0)) }
        vm.purchasePersonalItem(LuxuryItem.WATCH)
        until { vm.state.value.principal.purchasedLuxuryItems == listOf("名表") }
        // Funds were set to 5.0, so 2.0 left means the watch cost 3.0.
        assertEquals(2.0, vm.state.value.principal.personalFunds, 1e-6)
    }
}
