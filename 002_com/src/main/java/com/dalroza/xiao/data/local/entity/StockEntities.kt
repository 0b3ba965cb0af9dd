package com.dalroza.xiao.data.local.entity

data class StockEntity(
    val id: String,
    val name: String,
    val basePrice: Double,
    val currentPrice: Double,
    val volatility: Double,
    val trend: String,
    val sector: String,
    val schoolId: String,
)

/** One row per school and stock (unique index on schoolId, stockId). */
data class StockHoldingEntity(
    val id: String,
    val stockId: String,
    val shares: Int,
    val avgBuyPrice: Double,
    val schoolId: String,
)

/** One price point per school, stock and game day; id 0 lets SQLite assign it. */
data class StockPriceHistoryEntity(
    val id: Long = 0,
    val stockId: String,
    val schoolId: String,
    val gameDay: Int,
    val open: Double,
    val close: Double,
    val high: Double,
    val low: Double,
)
