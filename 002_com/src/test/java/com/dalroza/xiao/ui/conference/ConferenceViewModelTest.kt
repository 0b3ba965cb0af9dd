/*
 * Drives ConferenceViewModel both through ConferenceScreen and through direct calls, backed by a
 * real engine and database. A regional conference takes its cost and runs for two months, one per
 * monthly settlement, then completes and raises academic influence. A second conference is refused
 * for lack of cash. The finished state must equal what a freshly loaded engine reads back from the
 * database. Because the view model's state arrives asynchronously, each step waits with until
 * before asserting.
 */
package com.dalroza.xiao.ui.conference

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.conference.ConferenceLevel
import com.dalroza.xiao.domain.conference.ConferenceStatus
import com.dalroza.xiao.domain.engine.GameEngine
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
class ConferenceViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: ConferenceViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // Cash 15.0 covers one regional conference at 10 and leaves 5.0, too little for a second.
        engine.schoolRepository.mutateSchool { it.campusLevel = 2; it.cash = 15.0; true }
        engine.loadCurrentSchool()
        vm = ConferenceViewModel(engine.academicConferenceManager, engine.schoolRepository, engine)
        // The view model loads the school level asynchronously, so the screen is set only after it
        // shows level 2.
        until { vm.schoolLevel == 2 }
    }

    @After
    fun close() {
        // The view model is stopped before the database is closed.
        vm.cancelAndSettle()
        db.close()
    }

    private fun cash() = runBlocking { engine.schoolRepository.getSchool()!!.cash }

    private fun settleMonth() = runBlocking {
        // Marking the previous month of the current year as settled leaves the current month
        // unsettled, so the following tick runs its monthly settlement. For example, with
        // currentMonth 6 the last settlement becomes month 5.
        engine.schoolRepository.mutateSchool { it.lastMonthlySettlementYear = it.currentYear; it.lastMonthlySettlementMonth = it.currentMonth - 1; true }
        engine.tick()
    }

    @Test
    fun aConferenceTakesItsCostRunsItsMonthsAndRaisesTheMetrics() {
        compose.setContent { ConferenceScreen(vm) }
        compose.onNodeWithText("Lv.2").assertExists()
        compose.onNodeWithText("发起会议").performClick()
        // The option label shows the level, the cost of 10万 and the length of 2 months; the cash
        // check below is 15.0 − 10 = 5.0.
        compose.onNodeWithText("区域学术会议 · 10万 · 2个月").performClick()
        until { vm.state.value.inProgress.size == 1 }
        assertEquals(5.0, cash(), 1e-9)
        // Scrolling to the label proves the in-progress row renders with its 2 months left.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("进行中(2月)"))

        // With 5.0 left, a second regional conference is refused with a "资金不足" message, and the
        // conference list stays at one.
        vm.createConference("", ConferenceLevel.REGIONAL)
        until { vm.message.value!!.startsWith("资金不足") }
        assertEquals(1, vm.state.value.conferences.size)

        // Each settlement takes one month off the conference: 2 becomes 1 here, and the next
        // settlement brings it to 0 and completes it.
        settleMonth()
        assertEquals(1, vm.state.value.inProgress.single().remainingMonths)
        settleMonth()
        val done = vm.state.value.conferences.single()
        assertEquals(ConferenceStatus.COMPLETED, done.status)
        assertTrue(vm.state.value.academicInfluence >= 2)
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("已完成 (1)"))
        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        // The restarted engine's whole conference state must equal the view model's, so every
        // field is saved and restored.
        assertEquals(vm.state.value, restarted.academicConferenceManager.state.value)
    }
}
