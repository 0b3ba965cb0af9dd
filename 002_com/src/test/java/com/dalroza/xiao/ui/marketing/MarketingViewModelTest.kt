/*
 * Builds a game engine on the app database with a fresh school and a MarketingViewModel over it.
 * It then checks a newspaper campaign's cost, reputation gain and enrollment draw, and that a
 * second campaign with too little cash is refused and not recorded. Teardown stops the view model
 * before the database it reads is closed.
 */
package com.dalroza.xiao.ui.marketing

import com.dalroza.xiao.cancelAndSettle
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.di.AppModule
import com.dalroza.xiao.domain.engine.GameEngine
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
class MarketingViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: MarketingViewModel

    @Before
    fun open() = runBlocking {
        // The same database and settings back the engine, so view-model writes and direct
        // repository writes meet in one store.
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        vm = MarketingViewModel(engine.schoolRepository, engine)
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    @Test
    fun aCampaignCostsCashRaisesReputationAndTheDrawAndIsRecorded() {
        // The view model loads the school asynchronously; until polls so the before snapshot holds
        // a real school.
        until { vm.state.value.school != null }
        val before = vm.state.value
        vm.runCampaign(CampaignKind.NEWSPAPER)
        until { vm.state.value.campaigns.size == 1 }
        val after = vm.state.value
        // Worked numbers for the newspaper kind: cash falls by 5.0 and reputation rises by 15. The
        // draw must equal the engine's own enrollment demand for the updated school.
        assertEquals(before.school!!.cash - 5.0, after.school!!.cash, 1e-9)
        assertEquals(before.school!!.reputation + 15, after.school!!.reputation)
        assertEquals(engine.enrollmentDemand(after.school!!), after.enrollmentDraw)

        // Cash 2.0 is below the 5.0 cost, so the repeat campaign takes the shortfall branch and
        // sets a 资金不足 message.
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 2.0; true } }
        vm.runCampaign(CampaignKind.NEWSPAPER)
        until { vm.state.value.message?.startsWith("资金不足") == true }
        // The refused campaign leaves the history at its single entry.
        assertEquals(1, vm.state.value.campaigns.size)
    }
}
