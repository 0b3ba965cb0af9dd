/*
 * Tests DistrictViewModel and CommissionViewModel on one real engine and database, starting with
 * 1000 cash. A cafeteria is built over several months, then repaired and upgraded, and a restarted
 * engine must read its quality back. A dormitory is cancelled for a partial refund, and a sports
 * centre is refused when cash is short. An accepted partner commission must pay its 10 at its end,
 * both in cash and in the financial ledger. Months are advanced through nextMonth, which moves the
 * date and then ticks.
 */
package com.dalroza.xiao.ui.district

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.achievement.AchievementStats
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.expansion.CampusZoneType
import com.dalroza.xiao.domain.partner.CommissionState
import com.dalroza.xiao.domain.partner.CommissionType
import com.dalroza.xiao.domain.partner.PartnerCommission
import com.dalroza.xiao.newTestEngine
import com.dalroza.xiao.until
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DistrictViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: DistrictViewModel
    private lateinit var commissions: CommissionViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        // 1000 cash covers every cost below except the sports centre tried after cash is lowered
        // to 50.
        engine.schoolRepository.mutateSchool { it.cash = 1000.0; true }
        engine.loadCurrentSchool()
        val audio = AudioManager(context, settings)
        // Both view models share the engine and one AudioManager.
        vm = DistrictViewModel(engine.courseRepository, engine.schoolRepository, engine.teacherRepository, engine.studentRepository, engine.campusExpansionManager, engine, audio)
        commissions = CommissionViewModel(engine.schoolRepository, engine, audio)
    }

    @After
    fun close() {
        // Both view models are stopped before the database is closed.
        vm.cancelAndSettle()
        commissions.cancelAndSettle()
        db.close()
    }

    private fun cash() = runBlocking { engine.schoolRepository.getSchool()!!.cash }

    /** The engine's month-start settlement of the next month. */
    private fun nextMonth() = runBlocking {
        // Advances one month, wrapping December to January of the next year; for example, 12/1990
        // becomes 1/1991.
        engine.schoolRepository.mutateSchool { s ->
            if (s.currentMonth == 12) { s.currentYear++; s.currentMonth = 1 } else s.currentMonth++
            true
        }
        engine.tick()
    }

    @Test
    fun aZoneIsBuiltOverItsMonthsThenRepairedAndUpgradedForCash() {
        // The cafeteria costs 120, so cash drops from 1000 to 880 once construction shows up.
        vm.startConstruction(CampusZoneType.CAFETERIA)
        until { vm.expansion.value.underConstruction.size == 1 }
        assertEquals(880.0, cash(), 1e-6)
        val id = vm.expansion.value.zones.single().id
        var months = 0
        // Months are advanced until the zone completes. check throws IllegalStateException at 10
        // months, so a zone that never finishes fails instead of looping.
        while (vm.expansion.value.completed.isEmpty()) { nextMonth(); months++; check(months < 10) }
        assertTrue(months >= 4)
        // One more month passes after completion before repairing.
        nextMonth()
        val before = cash()
        vm.repairZone(id)
        until { vm.expansion.value.zones.single().condition == 100f }
        vm.upgradeZoneQuality(id)
        until { vm.expansion.value.zones.single().quality == 2 }
        // Across the repair and the upgrade, cash must fall by 120.0 × 0.005 × 0.3 + 60.0 = 0.18 +
        // 60.0 = 60.18.
        assertEquals(before - 120.0 * 0.005 * 0.3 - 60.0, cash(), 1e-6)

        val restarted = newTestEngine(db, settings)
        runBlocking { restarted.loadCurrentSchool() }
        // The restarted engine must load the one completed zone at quality 2.
        assertEquals(2, restarted.campusExpansionManager.state.value.completed.single().quality)
    }

    @Test
    fun cancellingRefundsHalfOfTheUnbuiltCostAndTooCostlyZonesAreRefused() {
        // The dormitory costs 150, and cancelling it refunds half of that: 1000 − 150 + 75 = 925.
        vm.startConstruction(CampusZoneType.DORMITORY)
        until { vm.expansion.value.zones.size == 1 }
        vm.cancelConstruction(vm.expansion.value.zones.single().id)
        until { vm.expansion.value.zones.isEmpty() }
        assertEquals(1000.0 - 150.0 + 75.0, cash(), 1e-6)

        // With 50 cash the 500 sports centre is refused with that exact message. No zone is added
        // and cash stays at 50.
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 50.0; true } }
        vm.startConstruction(CampusZoneType.SPORTS_CENTER)
        until { vm.message.value == "资金不足，需 500 万" }
        assertTrue(vm.expansion.value.zones.isEmpty())
        assertEquals(50.0, cash(), 1e-6)
    }

    @Test
    fun aTakenCommissionPaysAtItsEnd() {
        val offer = PartnerCommission("com_9", "星火科技", CommissionType.SUMMER_CAMP, 2)
        // The offer is restored from its JSON-encoded state, so commission com_9 is on offer
        // without waiting for one to be generated.
        engine.partnerCommissionManager.restore(Json.encodeToString(CommissionState(listOf(offer))))
        commissions.accept("com_9")
        until { commissions.state.value.commissions.single().accepted }
        // January and February hold no inspection or seasonal activity, and the cash achievements are taken: the months differ by the payout alone.
        runBlocking { engine.schoolRepository.mutateSchool { it.currentMonth = 12; it.lastMonthlySettlementMonth = 12; true } }
        engine.achievementManager.checkAchievements(AchievementStats(cash = 2000.0))
        var before = cash()
        nextMonth()
        // January's change has no payout; February's change must be exactly 10 more.
        val plainMonth = cash() - before
        before = cash()
        nextMonth()
        assertEquals(plainMonth + 10.0, cash() - before, 1e-6)
        assertEquals(1, commissions.state.value.completed)
        // single requires exactly one ledger entry with that description, and its amount must be
        // the 10 paid.
        assertEquals(10.0, engine.financialReportManager.state.value.ledger.single { it.description == "企业委托" }.amount, 1e-6)
    }
}
