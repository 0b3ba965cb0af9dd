/*
 * Simulates one trading day of stock prices. generateEvent has a 5% chance of picking an event
 * from fixed templates, aimed at either the whole market or one sector. tick then moves each stock
 * by its trend drift, by the event's impact when the event covers its sector, and by uniform noise
 * scaled by its volatility. random is an internal var so another generator can be set.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.data.local.entity.StockEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/** 股市事件：影响某一板块（sector 为 null 时影响全市场）的价格。 */
data class StockEvent(val title: String, val sector: String?, val impact: Double)

/** 一只股票一天的价格变动。 */
data class StockTick(val stockId: String, val open: Double, val close: Double, val high: Double, val low: Double)

/**
 * 股市：偶发板块事件，每日按趋势、波动率与事件影响更新价格（不低于 0.01）。
 */
@Singleton
class StockEventGenerator @Inject constructor() {
    internal var random: Random = Random.Default

    fun generateEvent(sectors: List<String>): StockEvent? {
        if (random.nextFloat() >= EVENT_CHANCE) return null
        val (title, impact) = TEMPLATES[random.nextInt(TEMPLATES.size)]
        // The event is market-wide when no sectors are given or on a 30% roll.
        val sector = if (sectors.isEmpty() || random.nextFloat() < 0.3f) null else sectors[random.nextInt(sectors.size)]
        return StockEvent(if (sector == null) "市场$title" else "${sector}板块$title", sector, impact)
    }

    fun tick(stocks: List<StockEntity>, event: StockEvent?): List<StockTick> = stocks.map { s ->
        val drift = when (s.trend) { "UP" -> 0.002; "DOWN" -> -0.002; else -> 0.0 }
        val shock = if (event != null && (event.sector == null || event.sector == s.sector)) event.impact else 0.0
        val change = drift + shock + (random.nextDouble() * 2 - 1) * s.volatility
        // Example: price 10, trend UP (0.002), event +0.05 and noise -0.02 give 10 × 1.032 =
        // 10.32.
        val close = (s.currentPrice * (1 + change)).coerceAtLeast(0.01)
        StockTick(s.id, s.currentPrice, close, maxOf(s.currentPrice, close), minOf(s.currentPrice, close))
    }

    companion object {
        const val EVENT_CHANCE = 0.05f
        val TEMPLATES = listOf("利好政策出台" to 0.05, "业绩超预期" to 0.08, "监管收紧" to -0.06, "资金出逃" to -0.04, "概念炒作" to 0.1)
    }
}
