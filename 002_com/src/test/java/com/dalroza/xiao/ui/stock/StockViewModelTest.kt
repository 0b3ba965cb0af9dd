/*
 * Runs the stock view model against a real engine and database. Buying charges a tenth of the
 * current price and records 1000 shares that a fresh engine can read back. A tick moves the price,
 * and the shown change percent is derived from it. Selling credits a tenth of that day's price. A
 * second test checks that a buy past the available cash and a sale of shares not held are both
 * refused and leave cash and holdings unchanged.
 */
package com.dalroza.xiao.ui.stock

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
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StockViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val settings = SettingsDataStore(context)
    private lateinit var db: AppDatabase
    private lateinit var engine: GameEngine
    private lateinit var vm: StockViewModel

    @Before
    fun open() = runBlocking {
        db = AppModule.provideDatabase(context)
        engine = newTestEngine(db, settings)
        engine.schoolRepository.createNewSchool("实验学校", "李校长", "research", "public")
        engine.loadCurrentSchool()
        vm = StockViewModel(engine.stockRepository, engine.schoolRepository, engine, AudioManager(context, settings))
    }

    @After
    fun close() {
        vm.cancelAndSettle()
        db.close()
    }

    private fun cash() = runBlocking { engine.schoolRepository.getSchool()!!.cash }
    private fun first() = vm.state.value.rows.first()

    @Test
    fun pricesMoveEachDayAndABuyIsKeptUntilSoldAtTheDaysPrice() {
        // Six stocks must be listed before the first row is read.
        until { vm.state.value.rows.size == 6 }
        val stock = first().stock
        val before = cash()
        vm.buy(stock.id)
        until { first().holding != null }
        // Cash falls by price × 0.1. For example, a price of 12.0 costs 1.2.
        assertEquals(before - stock.currentPrice * 0.1, cash(), 1e-6)
        // A new engine reads the holding from the same database, so the 1000 shares were saved.
        assertEquals(1000, runBlocking { newTestEngine(db, settings).stockRepository.getHoldings() }.single().shares)

        runBlocking { engine.tick() }
        // The tick must change the first stock's price, or this wait never ends.
        until { first().stock.currentPrice != stock.currentPrice }
        val price = first().stock.currentPrice
        // The change is measured against the price at purchase. For example, a move from 10 to 11
        // gives 10.0.
        assertEquals((price - stock.currentPrice) / stock.currentPrice * 100, first().changePercent, 1e-6)
        val held = cash()
        vm.sell(stock.id)
        until { first().holding == null }
        // The sale is credited at the new price, not the buying price.
        assertEquals(held + price * 0.1, cash(), 1e-6)
    }

    @Test
    fun aBuyPastTheCashAndASaleOfSharesNotHeldAreRefused() {
        until { vm.state.value.rows.isNotEmpty() }
        runBlocking { engine.schoolRepository.mutateSchool { it.cash = 0.5; true } }
        vm.buy(first().stock.id)
        // With cash at 0.5 the buy is refused with a message starting 资金不足.
        until { vm.state.value.message?.startsWith("资金不足") == true }
        vm.sell(first().stock.id)
        // Nothing is held, so the sale is refused with a message starting 持有.
        until { vm.state.value.message?.startsWith("持有") == true }
        assertEquals(0.5, cash(), 1e-9)
        assertNull(first().holding)
    }
}
