/*
 * Runs one market day: the stocks' distinct sectors feed the event roll, and the resulting ticks
 * are saved under the current game day.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.School

/** 股市一日：偶发板块事件，各股按趋势与波动收盘，收盘价记入价格与当日行情。 */
internal suspend fun GameEngine.advanceStocks(school: School) {
    val stocks = stockRepository.ensureStocks()
    val event = stockEventGenerator.generateEvent(stocks.map { it.sector }.distinct())
    stockRepository.applyTicks(stockEventGenerator.tick(stocks, event), gameDayOf(school))
}
