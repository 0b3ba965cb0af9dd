/*
 * Runs the research view model against a real engine and database. Starting a project is checked
 * for its cash charge, its countdown over two month advances, the unlocking of its method and of
 * the next one, and the saving of the result. A second test checks that a start is refused when
 * cash is short. Every step waits on the view model's state, since its work runs asynchronously.
 */
package com.dalroza.xiao.ui.research

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResearchViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: ResearchViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        vm = ResearchViewModel(engine.researchRepository, AudioManager(context, settings), engine.policyManager, engine.schoolRepository, engine)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    private fun cash() = runBlocking { engine.schoolRepository.getSchool()!!.cash }
    /**
     * Finds a row by the suffix of its method id, so "inquiry" matches any id ending in _inquiry.
     * first throws if no row matches.
     */
    private fun row(id: String) = vm.state.value.methods.first { it.method.id.endsWith("_$id") }

    private fun nextMonth() = runBlocking {
        // The month is bumped by hand before the tick, so each call moves research forward by one
        // month, not one day.
        engine.schoolRepository.mutateSchool { s -> s.currentMonth++; true }
        engine.tick()
    }

    @Test
    fun aProjectPaidForCompletesAfterItsMonthsAndUnlocksItsMethodAndTheNext() {
        // All five methods must be listed before rows are looked up, or row would throw.
        until { vm.state.value.methods.size == 5 }
        val before = cash()
        // flipped is not startable until inquiry is unlocked, as the end of the test confirms.
        assertFalse(row("flipped").startable)
        vm.startResearch(row("inquiry").method.id)
        until { row("inquiry").method.isResearching }
        // Starting charges 20 at once, the same amount the refusal message in the other test
        // names.
        assertEquals(before - 20.0, cash(), 1e-6)
        nextMonth()
        // After one month, 30 days remain and the method is still locked, so completion needs the
        // second advance.
        until { row("inquiry").method.remainingResearchDays == 30 }
        assertFalse(row("inquiry").method.isUnlocked)
        nextMonth()
        until { row("inquiry").method.isUnlocked }
        assertTrue(row("flipped").startable)
        // A fresh engine over the same database lists 探究式教学 as the only unlocked method, so the
        // unlock was written to storage and not kept only in memory.
        assertEquals(listOf("探究式教学"), runBlocking { newTestEngine(db, settings).researchRepository.getUnlockedMethods().map { it.name } })
    }

    @Test
    fun aProjectIsRefusedWithoutTheCash() {
        until { vm.state.value.methods.size == 5 }
        // Cash is set to 10, below the 20 the project needs.
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 10.0; true } }
        vm.startResearch(row("inquiry").method.id)
        until { vm.state.value.message == "资金不足，需 20 万" }
        assertFalse(row("inquiry").method.isResearching)
        // The refusal leaves cash untouched and the method not researching.
        assertEquals(10.0, cash(), 1e-6)
    }
}
