package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.local.dao.CourseDao
import com.dalroza.xiao.data.local.dao.StockDao
import com.dalroza.xiao.data.local.dao.TeachingMethodDao
import com.dalroza.xiao.data.local.entity.CourseEntity
import com.dalroza.xiao.data.local.entity.StockEntity
import com.dalroza.xiao.data.local.entity.StockHoldingEntity
import com.dalroza.xiao.data.local.entity.StockPriceHistoryEntity
import com.dalroza.xiao.domain.engine.StockTick
import com.dalroza.xiao.data.local.entity.TeachingMethodEntity
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.StockRepository

class CourseRepositoryImpl(
    val courseDao: CourseDao,
    val settingsDataStore: SettingsDataStore,
) : CourseRepository {
    override suspend fun getCourses(): List<CourseEntity> =
        settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() }?.let { courseDao.getCourses(it) }.orEmpty()
}

class ResearchRepositoryImpl(
    val database: AppDatabase,
    val teachingMethodDao: TeachingMethodDao,
    val settingsDataStore: SettingsDataStore,
) : ResearchRepository {
    override suspend fun getMethods(): List<TeachingMethodEntity> =
        settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() }?.let { teachingMethodDao.getMethods(it) }.orEmpty()

    override suspend fun getUnlockedMethods(): List<TeachingMethodEntity> = getMethods().filter { it.isUnlocked }
}

class StockRepositoryImpl(
    val database: AppDatabase,
    val stockDao: StockDao,
    val settingsDataStore: SettingsDataStore,
) : StockRepository {
    override suspend fun getStocks(): List<StockEntity> =
        settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() }?.let { stockDao.getStocks(it) }.orEmpty()

    override suspend fun getHoldings(): List<StockHoldingEntity> =
        settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() }?.let { stockDao.getHoldings(it) }.orEmpty()

    override suspend fun ensureStocks(): List<StockEntity> {
        val schoolId = settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() } ?: return emptyList()
        stockDao.getStocks(schoolId).takeIf { it.isNotEmpty() }?.let { return it }
        // Stock ids carry the school id: the table's key is the id alone.
        LISTING.forEach { (code, name, sector, price, volatility, trend) ->
            stockDao.upsertStock(StockEntity("${schoolId}_$code", name, price, price, volatility, trend, sector, schoolId))
        }
        return stockDao.getStocks(schoolId)
    }

    override suspend fun applyTicks(ticks: List<StockTick>, gameDay: Int) {
        val schoolId = settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() } ?: return
        val stocks = stockDao.getStocks(schoolId).associateBy { it.id }
        for (t in ticks) {
            val stock = stocks[t.stockId] ?: continue
            stockDao.upsertStock(stock.copy(currentPrice = t.close))
            stockDao.upsertHistory(StockPriceHistoryEntity(stockId = t.stockId, schoolId = schoolId, gameDay = gameDay, open = t.open, close = t.close, high = t.high, low = t.low))
        }
    }

    override suspend fun getLastDayHistory(): List<StockPriceHistoryEntity> =
        settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() }?.let { stockDao.getLastDayHistory(it) }.orEmpty()

    override suspend fun saveHolding(holding: StockHoldingEntity) {
        if (holding.shares > 0) stockDao.upsertHolding(holding) else stockDao.deleteHolding(holding.id)
    }

    private data class Listing(val code: String, val name: String, val sector: String, val price: Double, val volatility: Double, val trend: String)

    companion object {
        /** The market's stocks: price in yuan per share, daily volatility, trend UP/DOWN/FLAT. */
        private val LISTING = listOf(
            Listing("edu", "启明教育", "教育", 12.0, 0.03, "UP"),
            Listing("tech", "星河科技", "科技", 25.0, 0.05, "FLAT"),
            Listing("bank", "长江银行", "金融", 8.0, 0.015, "FLAT"),
            Listing("pharm", "华康医药", "医药", 18.0, 0.04, "UP"),
            Listing("home", "安居地产", "地产", 6.0, 0.035, "DOWN"),
            Listing("food", "田园食品", "消费", 10.0, 0.02, "FLAT"),
        )
    }
}
