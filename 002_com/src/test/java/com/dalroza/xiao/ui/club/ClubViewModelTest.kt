/*
 * Runs ClubViewModel against a real GameEngine on the app database under Robolectric. The test
 * checks four things: founding stops at a cap, registering for a competition charges cash on the
 * next tick, the registration outlives the engine, and the competition settles into a result in
 * its month. Setup creates the school and changes it before the engine loads it, and the view
 * model is built last. Every check reads either the engine's flows or the view model's message.
 */
package com.dalroza.xiao.ui.club

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.club.ClubType
import com.dalroza.xiao.domain.clubactivity.ActivityKind
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.newTestEngine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClubViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: ClubViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // The school is set to campus level 2 here, before loadCurrentSchool, so the loaded engine
        // starts from the changed record.
        engine.schoolRepository.mutateSchool { it.campusLevel = 2; true }
        engine.loadCurrentSchool()
        vm = ClubViewModel(engine.clubManager, engine.clubActivityManager)
    }

    @After
    fun close() = db.close()

    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    @Test
    fun clubsFoundWithinTheCapPlanAndRegisterForAFeeAndTheCompetitionSettlesAtItsMonth() = runBlocking {
        engine.tick()
        // Three club types are tried in a row. The test expects only two to be kept, with the
        // refusal of the third left in the view model's message.
        ClubType.entries.take(3).forEach { vm.found(it) }
        assertEquals(2, engine.clubManager.clubs.value.size)
        assertTrue(vm.message.value!!.startsWith("社团已达上限"))
        val ball = engine.clubManager.clubs.value.first { it.type == ClubType.BASKETBALL }
        vm.planActivity(ball.id, ActivityKind.OUTING)
        vm.register(ClubActivityManager.COMPETITIONS.first { it.id == "city_ball" })
        assertTrue(vm.message.value!!.endsWith("年11月比赛"))
        // Cash is read after planning and registering. The next tick's whole change, expected to
        // be 1.5 within 1e-6, is compared against this value.
        val cash = school().cash
        engine.tick()
        assertEquals(cash - 1.5, school().cash, 1e-6)
        // A second engine on the same database and settings must find the one saved registration,
        // which proves it was written and not only held in memory.
        val restarted = newTestEngine(db, settings).also { it.loadCurrentSchool() }
        assertEquals(1, restarted.clubActivityManager.state.value.registrations.size)

        // October 31 makes the next tick cross into November, the month named in the registration
        // message.
        engine.schoolRepository.mutateSchool { it.currentMonth = 10; it.currentDay = 31; true }
        engine.tick()
        // After the November tick the registration list is empty and exactly one result names the
        // city league; single() fails on zero or several results.
        assertEquals(emptyList<Any>(), engine.clubActivityManager.state.value.registrations)
        assertTrue(engine.clubActivityManager.state.value.results.single().contains("市中学生篮球联赛"))
    }
}
