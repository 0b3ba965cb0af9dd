package com.dalroza.xiao.domain.repository

import com.dalroza.xiao.data.local.entity.CourseEntity
import com.dalroza.xiao.data.local.entity.StockEntity
import com.dalroza.xiao.data.local.entity.StockHoldingEntity
import com.dalroza.xiao.data.local.entity.StockPriceHistoryEntity
import com.dalroza.xiao.domain.engine.StockTick
import com.dalroza.xiao.data.local.entity.TeachingMethodEntity

/** Courses of the current school. */
interface CourseRepository {
    suspend fun getCourses(): List<CourseEntity>
}

/** Teaching methods of the current school. */
interface ResearchRepository {
    suspend fun getMethods(): List<TeachingMethodEntity>

    suspend fun getUnlockedMethods(): List<TeachingMethodEntity>

    /** The ids of the methods that must be unlocked before this one is researched. */
    fun prerequisitesOf(method: TeachingMethodEntity): List<String>

    /** Starts researching a method; it takes its researchDays. */
    suspend fun startResearch(methodId: String)

    /** Moves every method under research on by [days]; returns those that finish and are unlocked now. */
    suspend fun advanceResearch(days: Int): List<TeachingMethodEntity>
}

/** Stocks and holdings of the current school. */
interface StockRepository {
    suspend fun getStocks(): List<StockEntity>

    suspend fun getHoldings(): List<StockHoldingEntity>

    /** The school's stocks; a school with none gets the market's listing first. */
    suspend fun ensureStocks(): List<StockEntity>

    /** Each tick's close becomes its stock's price and the day's history row. */
    suspend fun applyTicks(ticks: List<StockTick>, gameDay: Int)

    /** The price rows of the latest recorded day (the day's open and close per stock). */
    suspend fun getLastDayHistory(): List<StockPriceHistoryEntity>

    /** Writes the holding; one with no shares left is removed. */
    suspend fun saveHolding(holding: StockHoldingEntity)
}
