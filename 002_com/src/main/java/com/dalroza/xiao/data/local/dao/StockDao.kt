/*
 * Declares stock storage scoped by school id: reading stocks and holdings, upserting stocks,
 * holdings and price-history rows, and deleting one holding by its id.
 */
package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.StockEntity
import com.dalroza.xiao.data.local.entity.StockHoldingEntity
import com.dalroza.xiao.data.local.entity.StockPriceHistoryEntity

interface StockDao {
    suspend fun getStocks(schoolId: String): List<StockEntity>

    suspend fun getHoldings(schoolId: String): List<StockHoldingEntity>

    suspend fun upsertStock(stock: StockEntity)

    suspend fun upsertHolding(holding: StockHoldingEntity)

    suspend fun deleteHolding(id: String): Int

    suspend fun upsertHistory(history: StockPriceHistoryEntity)

    /** The school's price rows of its latest recorded game day. */
    suspend fun getLastDayHistory(schoolId: String): List<StockPriceHistoryEntity>
}
