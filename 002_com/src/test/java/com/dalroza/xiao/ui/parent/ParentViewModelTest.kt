/*
 * Sets up an engine and a ParentViewModel on a new loaded school, then follows one arranged parent
 * meeting. Its fee is taken at once, a repeat request is answered with a message, and after the
 * calendar reaches its date the meeting becomes a saved record. A second engine reads the record
 * back to show it persisted.
 */
package com.dalroza.xiao.ui.parent

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.parent.ParentAction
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
class ParentViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: ParentViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        vm = ParentViewModel(engine.parentSatisfactionManager, engine.schoolRepository, engine)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    /**
     * Reads the stored school on each call, so values reflect the latest save.
     */
    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    @Test
    fun anArrangedMeetingIsPaidHeldAtItsDateAndRecordedWithItsChange() {
        runBlocking { engine.tick() }
        val cash = school().cash
        vm.arrange(ParentAction.PARENT_MEETING)
        until { vm.state.value.parents.meetings.size == 1 }
        // Worked fee: cash drops by 0.5 as soon as the meeting is arranged.
        assertEquals(cash - 0.5, school().cash, 1e-9)
        // A repeat arrange; only the resulting message is checked.
        vm.arrange(ParentAction.PARENT_MEETING)
        until { vm.state.value.message == "召开家长会已安排" }

        runBlocking {
            // Day 14 plus one tick lands on day 15, the day the saved record carries.
            engine.schoolRepository.mutateSchool { it.currentDay = 14; true }
            engine.tick()
        }
        // A fresh engine on the same database, so the record comes from storage.
        val record = newTestEngine(db, settings).also { runBlocking { it.loadCurrentSchool() } }
            .parentSatisfactionManager.state.value.records.single()
        assertEquals(15, record.day)
        // The held meeting changed satisfaction by 1.6, within 1e-3.
        assertEquals(1.6f, record.change, 1e-3f)
        // Once held, the meeting leaves the pending list of the engine that ran it.
        assertEquals(emptyList<Any>(), engine.parentSatisfactionManager.state.value.meetings)
    }
}
