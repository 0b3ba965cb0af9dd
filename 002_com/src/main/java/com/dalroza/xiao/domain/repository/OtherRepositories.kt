package com.dalroza.xiao.domain.repository

import com.dalroza.xiao.data.local.entity.CourseEntity
import com.dalroza.xiao.data.local.entity.StockEntity
import com.dalroza.xiao.data.local.entity.StockHoldingEntity
import com.dalroza.xiao.data.local.entity.TeachingMethodEntity

/** Courses of the current school. */
interface CourseRepository {
    suspend fun getCourses(): List<CourseEntity>
}

/** Teaching methods of the current school. */
interface ResearchRepository {
    suspend fun getMethods(): List<TeachingMethodEntity>

    suspend fun getUnlockedMethods(): List<TeachingMethodEntity>
}

/** Stocks and holdings of the current school. */
interface StockRepository {
    suspend fun getStocks(): List<StockEntity>

    suspend fun getHoldings(): List<StockHoldingEntity>
}
