/*
 * Tests EventViewModel on a real engine whose event generator is given a Random that always draws
 * 0, so each tick yields the same event. One test answers that event through the view model and
 * checks cash and reputation. Another saves an auto-handling strategy to settings and checks that
 * a restarted engine answers the event by itself. The third builds an event from a canteen
 * crisis's options and checks that the second option adds a canteen and clears the active crisis.
 */
package com.dalroza.xiao.ui.event

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.autohandle.AutoStrategy
import com.dalroza.xiao.domain.engine.CrisisInputs
import com.dalroza.xiao.domain.engine.CrisisScenario
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.EventChoice
import com.dalroza.xiao.domain.model.EventConsequence
import com.dalroza.xiao.domain.model.EventType
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.GameEvent
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.until
import kotlinx.coroutines.flow.first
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
class EventViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: EventViewModel

    /** Draws 0 every time: the daily event always fires and is the first template (a donation: +5 万, +2 声望). */
    private object Zero : Random() { override fun nextBits(bitCount: Int) = 0 }

    /**
     * Builds the view model from the given engine's repositories and auto-handle manager.
     */
    private fun newVm(e: GameEngine) = EventViewModel(e, e.schoolRepository, e.teacherRepository, AudioManager(context, settings), e.autoHandleManager)

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // The date is October 10 and October is already marked settled, so a tick runs no monthly
        // settlement and the cash change comes from the event alone.
        engine.schoolRepository.mutateSchool { it.currentMonth = 10; it.currentDay = 10; it.lastMonthlySettlementYear = it.currentYear; it.lastMonthlySettlementMonth = 10; true }
        engine.loadCurrentSchool()
        // The fixed Random is set before any tick, so the first tick already draws the donation
        // event.
        engine.eventGenerator.random = Zero
        vm = newVm(engine)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    @Test
    fun anEventArrivesInPlayAndItsChoiceChangesTheSchool() {
        val before = school()
        runBlocking { engine.tick() }
        // single fails unless exactly one event is pending after the tick.
        val event = vm.pendingEvents.value.single()
        assertEquals("校友捐赠", event.title)
        vm.choose(event, 0)
        until { vm.lastResult.value != null }
        // Choice 0 of the donation adds 5.0 to cash and 2 to reputation, checked against the
        // school read before the tick.
        assertEquals(before.cash + 5.0, school().cash, 1e-6)
        assertEquals(before.reputation + 2, school().reputation)
        assertTrue(vm.pendingEvents.value.isEmpty())
    }

    @Test
    fun withAutoHandlingSavedInSettingsTheNextEventIsAnsweredWithoutTheScreen() {
        vm.setStrategy(EventType.POSITIVE, AutoStrategy.SAVE_MONEY)
        // The restarted engine is built only once the settings flow returns a saved config, so it
        // loads the strategy.
        until { runBlocking { settings.autoHandleConfig.first() } != null }
        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        // The new engine has its own event generator, so the fixed Random must be set again.
        restarted.eventGenerator.random = Zero
        val cash = school().cash
        runBlocking { restarted.tick() }
        assertTrue(restarted.pendingEvents.value.isEmpty())
        // Cash is read through the first engine's repository. Both engines use the same database,
        // so it shows the donation the restarted engine auto-answered.
        assertEquals(cash + 5.0, school().cash, 1e-6)
    }

    @Test
    fun theBuildCanteenAnswerToACanteenCrisisBuildsOne() {
        // For month 10 and these inputs the manager must pick the canteen overload crisis.
        val crisis = engine.crisisScenarioManager.evaluate(school().currentYear, 10, CrisisInputs(100, 0, 100.0, 70f, 0))
        assertEquals(CrisisScenario.CANTEEN_OVERLOAD, crisis)
        // Each crisis option becomes a choice whose cash change is the negated cost and whose
        // reputation change is the option's delta.
        val event = GameEvent(title = crisis!!.title, description = "", type = EventType.CHOICE,
            choices = crisis.options.map { EventChoice(it.text, EventConsequence(-it.cashCost, it.reputationDelta)) })
        // Choosing option 1 must add a canteen to the school's facilities and leave no active
        // crisis.
        vm.choose(event, 1)
        until { vm.lastResult.value != null }
        assertTrue(school().facilities.any { it.type == FacilityType.CANTEEN })
        assertEquals(null, engine.crisisScenarioManager.state.value.active)
    }
}
