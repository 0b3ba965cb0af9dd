/*
 * Holds the month's seasonal activity through the view model and checks the results. The school
 * pays 1.0, gains 1 reputation, and a restarted engine over the same database still lists the
 * event in its history. A second attempt with too little cash is refused and costs nothing. One
 * tick before the test makes the orientation activity active, and the view model is given time to
 * show it before anything is held.
 */
package com.dalroza.xiao.ui.seasonal

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.seasonal.ActivityPhase
import com.dalroza.xiao.domain.seasonal.SeasonalActivityType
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
class SeasonalViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: SeasonalViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        vm = SeasonalViewModel(engine, engine.schoolRepository, AudioManager(context, settings))
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    @Test
    fun holdingTheMonthsActivityCostsItsBudgetRaisesReputationAndIsSaved() {
        // The tick is what moves the orientation activity to ACTIVE. Holding before the wait below
        // would have no active activity to act on.
        runBlocking { engine.tick() }
        until { vm.state.value.activities.activities.any { it.type == SeasonalActivityType.ORIENTATION && it.phase == ActivityPhase.ACTIVE } }
        val before = school()
        vm.hold(SeasonalActivityType.ORIENTATION)
        until { vm.state.value.message?.startsWith("开学典礼圆满举办") == true }
        // Holding orientation costs exactly 1.0 cash and adds exactly 1 reputation.
        assertEquals(before.cash - 1.0, school().cash, 1e-9)
        assertEquals(before.reputation + 1, school().reputation)
        val restarted = newTestEngine(db, settings).also { runBlocking { it.loadCurrentSchool() } }
        // The history entry is the current year followed by 年开学典礼, loaded from the database by a
        // separate engine, so it was saved.
        assertEquals(listOf("${before.currentYear}年开学典礼"), restarted.seasonalActivityManager.state.value.history)

        // With cash at 0.5, the mid-autumn hold must be refused and leave cash as it was.
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 0.5; true } }
        vm.hold(SeasonalActivityType.MID_AUTUMN)
        until { vm.state.value.message?.startsWith("资金不足") == true }
        assertEquals(0.5, school().cash, 1e-9)
    }
}
