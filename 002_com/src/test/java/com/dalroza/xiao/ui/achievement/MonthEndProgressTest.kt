/*
 * Runs one engine tick over a month end on a fresh database, then checks what the achievement,
 * reputation and notification view models show of it. The setup records the school before the tick
 * and ticks once, and every test reads what that single tick left behind. A second engine opened
 * on the same database and settings serves as a restart.
 */
package com.dalroza.xiao.ui.achievement

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.ui.notification.NotificationViewModel
import com.dalroza.xiao.ui.reputation.ReputationViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A month end in play through the real engine, read by the achievement, reputation and notification view models. */
@RunWith(RobolectricTestRunner::class)
class MonthEndProgressTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var before: School

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // Cash of 500.0 and a last settlement month one behind currentMonth are what the tests
        // rely on: the tick is expected to settle month 11 and unlock 百万资产.
        engine.schoolRepository.mutateSchool { it.currentMonth = 11; it.lastMonthlySettlementMonth = 10; it.cash = 500.0; true }
        engine.loadCurrentSchool()
        // Captured before the tick so the reputation test can measure the tick's gain, which is
        // expected to be exactly 10.
        before = engine.schoolRepository.getSchool()!!
        engine.tick()
        // runBlocking returns its block's last value, and JUnit needs a @Before method to return
        // void, so the block ends in Unit.
        Unit
    }

    @After
    fun close() = db.close()

    private fun school() = runBlocking { engine.schoolRepository.getSchool()!! }

    @Test
    fun anAchievementReachedUnlocksPaysAndIsListedAfterARestart() {
        // rows.value is read with no wait, so the unlocked row must already be present when the
        // view model is built.
        assertTrue(AchievementViewModel(engine.achievementManager, engine.milestoneManager).rows.value.single { it.name == "百万资产" }.unlocked)
        assertEquals(before.reputation + 10, school().reputation)
        // A second engine on the same database reloads the school; only 百万资产 may come back
        // unlocked.
        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        val rows = AchievementViewModel(restarted.achievementManager, restarted.milestoneManager).rows.value
        assertEquals(listOf("百万资产"), rows.filter { it.unlocked }.map { it.name })
    }

    @Test
    fun reputationShowsTheMonthsRatingAndTheGainWithItsCause() {
        val vm = ReputationViewModel(engine.reputationManager)
        val s = vm.state.value
        assertEquals(school().reputation, vm.latestReputation(s))
        // The achievement's gain is expected to be the newest change, and its reason names the
        // achievement.
        assertEquals("达成百万资产", vm.recentChanges(s).first().reason)
        assertEquals(vm.starRating(school().reputation), school().starRating)
    }

    @Test
    fun theMonthEndNotificationIsUnreadUntilOpenedAndLinksToTheReport() {
        val vm = NotificationViewModel(engine.notificationManager)
        val report = vm.notifications.value.single { it.title.endsWith("月结算") }
        // The report is one unread notification; a count of two or more allows for others raised
        // by the same tick.
        assertTrue(engine.notificationManager.unreadCount.value >= 2)
        var opened: Int? = null
        vm.open(report) { opened = it }
        // The report opens with 11, the month the setup made current.
        assertEquals(11, opened)
        vm.markAllRead()
        assertEquals(0, engine.notificationManager.unreadCount.value)
    }
}
