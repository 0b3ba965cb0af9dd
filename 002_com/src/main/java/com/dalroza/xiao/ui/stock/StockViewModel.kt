/*
 * Builds the stock page by reloading stocks, last-day opening prices and holdings from the
 * repository whenever the school row or the message changes. buy takes one lot's cost from school
 * cash inside mutateSchool, records the expense, then updates the holding's share count and
 * average price. sell checks the holding first, saves it with one lot fewer, then credits the
 * current value as investment income. Prices are per share and cash is in 万, with costWan
 * converting between them.
 */
package com.dalroza.xiao.ui.stock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.entity.StockEntity
import com.dalroza.xiao.data.local.entity.StockHoldingEntity
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StockRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 股票投资：行情（每个游戏日由引擎推进）、持仓，以现金按当日价买卖。 */
@HiltViewModel
class StockViewModel @Inject constructor(
    val stockRepository: StockRepository,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
) : ViewModel() {

    /** A stock with its change over the latest day and the school's holding of it. */
    data class Row(val stock: StockEntity, val changePercent: Double, val holding: StockHoldingEntity?)

    data class UiState(val cash: Double = 0.0, val rows: List<Row> = emptyList(), val message: String? = null)

    private val message = MutableStateFlow<String?>(null)

    // Every day's prices and every trade change the school row, so its flow drives the reload.
    val state: StateFlow<UiState> = combine(schoolRepository.getSchoolFlow(), message) { school, msg ->
        val stocks = stockRepository.ensureStocks()
        /**
         * Opening price from each stock's latest history day, used as the base for the day's
         * change.
         */
        val opens = stockRepository.getLastDayHistory().associate { it.stockId to it.open }
        val holdings = stockRepository.getHoldings().associateBy { it.stockId }
        /**
         * The change is measured from that open: open 10 and current 10.5 give 5.0, and a stock
         * with no history row shows 0.0.
         */
        UiState(school?.cash ?: 0.0, stocks.map { s ->
            Row(s, opens[s.id]?.let { (s.currentPrice - it) / it * 100 } ?: 0.0, holdings[s.id])
        }, msg)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    /**
     * Converts one lot at a per-share price into 万: price 12.5 gives 12.5 × 1000 / 10000 = 1.25.
     */
    private fun costWan(price: Double) = price * LOT / 10_000

    fun buy(stockId: String) {
        viewModelScope.launch {
            // Prices are read fresh here, so the trade uses the current price even if the row on
            // screen is older; an unknown id ends silently.
            val stock = stockRepository.getStocks().firstOrNull { it.id == stockId } ?: return@launch
            val cost = costWan(stock.currentPrice)
            // Cash is checked and debited in one mutation, with the expense and the report JSON
            // saved alongside it.
            val paid = schoolRepository.mutateSchool { s ->
                if (s.cash < cost) return@mutateSchool false
                s.cash -= cost
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, cost, "买入 $LOT 股${stock.name}")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                true
            }
            // A null result is taken as not paid and leaves the holding untouched.
            if (paid == null) {
                audioManager.playEventNegative()
                message.value = "资金不足，买入 $LOT 股${stock.name}需 ${"%.2f".format(cost)} 万"
                return@launch
            }
            val held = stockRepository.getHoldings().firstOrNull { it.stockId == stockId }
            val shares = (held?.shares ?: 0) + LOT
            // Weighted average over old and new shares: 1000 at 10 plus 1000 at 12 gives (10000 +
            // 12000) / 2000 = 11.
            val avg = ((held?.let { it.avgBuyPrice * it.shares } ?: 0.0) + stock.currentPrice * LOT) / shares
            stockRepository.saveHolding(StockHoldingEntity(stock.id, stock.id, shares, avg, stock.schoolId))
            audioManager.playConfirm()
            message.value = "买入 $LOT 股${stock.name}，花费 ${"%.2f".format(cost)} 万"
        }
    }

    fun sell(stockId: String) {
        viewModelScope.launch {
            val stock = stockRepository.getStocks().firstOrNull { it.id == stockId } ?: return@launch
            val held = stockRepository.getHoldings().firstOrNull { it.stockId == stockId }
            // A holding of 500 shares cannot be sold, since every sale is one full lot.
            if (held == null || held.shares < LOT) {
                audioManager.playEventNegative()
                message.value = "持有的${stock.name}不足 $LOT 股"
                return@launch
            }
            // The holding is saved with one lot fewer before the cash is credited.
            stockRepository.saveHolding(held.copy(shares = held.shares - LOT))
            // Proceeds use the current price, not the average buy price, so gains or losses go
            // straight into cash.
            val income = costWan(stock.currentPrice)
            schoolRepository.mutateSchool { s ->
                s.cash += income
                gameEngine.financialReportManager.recordIncome(IncomeCategory.INVESTMENT, income, "卖出 $LOT 股${stock.name}")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                true
            }
            audioManager.playMoneyEarn()
            message.value = "卖出 $LOT 股${stock.name}，收回 ${"%.2f".format(income)} 万"
        }
    }

    companion object {
        /** Shares per trade. */
        const val LOT = 1000
    }
}
