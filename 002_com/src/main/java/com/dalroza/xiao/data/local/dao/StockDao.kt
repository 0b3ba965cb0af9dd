package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.StockEntity
import com.dalroza.xiao.data.local.entity.StockHoldingEntity

interface StockDao {
    suspend fun getStocks(schoolId: String): List<StockEntity>

    suspend fun getHoldings(schoolId: String): List<StockHoldingEntity>

    suspend fun upsertStock(stock: StockEntity)

    suspend fun upsertHolding(holding: StockHoldingEntity)
}
