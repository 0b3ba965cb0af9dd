/*
 * Three repositories scope game data to the school id in SettingsDataStore. Each call reads the id
 * fresh, and an empty id gives an empty result or no write. The research and stock repositories
 * seed per-school rows on the first read from catalogs in their companions. They prefix every id
 * with the school id because the tables key on id alone. Research moves forward through
 * startResearch and then advanceResearch. Stock prices change through applyTicks, which also
 * appends price history.
 */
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
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class CourseRepositoryImpl(
    val courseDao: CourseDao,
    val settingsDataStore: SettingsDataStore,
) : CourseRepository {
    /**
     * An empty stored id means no school is active, so no query runs and the result is an empty
     * list.
     */
    override suspend fun getCourses(): List<CourseEntity> =
        settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() }?.let { courseDao.getCourses(it) }.orEmpty()
}

class ResearchRepositoryImpl(
    val database: AppDatabase,
    val teachingMethodDao: TeachingMethodDao,
    val settingsDataStore: SettingsDataStore,
) : ResearchRepository {
    /** 本校的教学法; 新学校第一次读取时按 [METHODS] 建档 (表的主键只是 id, 故 id 与前置都带上学校 id). */
    override suspend fun getMethods(): List<TeachingMethodEntity> {
        val schoolId = settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() } ?: return emptyList()
        val methods = teachingMethodDao.getMethods(schoolId)
        // A non-empty result means this school has already been seeded.
        if (methods.isNotEmpty()) return methods
        METHODS.forEach {
            // Catalog entries carry bare prerequisite ids. For school s1, flipped becomes
            // s1_flipped with prerequisites ["s1_inquiry"], so each stored reference points at
            // this school's own rows.
            val pre = prerequisitesOf(it).map { id -> "${schoolId}_$id" }
            // The seeded copy takes the school id; unlockYear stays 0 for every catalog entry, so
            // the DAO's ordering does not separate them.
            teachingMethodDao.upsertMethod(it.copy(id = "${schoolId}_${it.id}", prerequisiteIdsJson = Json.encodeToString(pre), schoolId = schoolId))
        }
        // Re-reads the table so the caller gets the stored, prefixed rows.
        return teachingMethodDao.getMethods(schoolId)
    }

    override suspend fun getUnlockedMethods(): List<TeachingMethodEntity> = getMethods().filter { it.isUnlocked }

    override fun prerequisitesOf(method: TeachingMethodEntity): List<String> =
        Json.decodeFromString<List<String>>(method.prerequisiteIdsJson.ifBlank { "[]" })

    override suspend fun startResearch(methodId: String) {
        // An id not found among this school's methods is ignored.
        val m = getMethods().firstOrNull { it.id == methodId } ?: return
        // Resets the countdown to the full researchDays, so calling this on a method already in
        // research restarts it.
        teachingMethodDao.upsertMethod(m.copy(isResearching = true, remainingResearchDays = m.researchDays))
    }

    /**
     * Subtracts days from every method in research and stores each result. With 30 days left,
     * advancing 10 leaves 20; advancing 45 gives -15, so the method unlocks with 0 left. Only the
     * methods that finish in this call are returned.
     */
    override suspend fun advanceResearch(days: Int): List<TeachingMethodEntity> =
        getMethods().filter { it.isResearching }.map { m ->
            val left = m.remainingResearchDays - days
            val next = if (left > 0) m.copy(remainingResearchDays = left) else m.copy(isResearching = false, isUnlocked = true, remainingResearchDays = 0)
            teachingMethodDao.upsertMethod(next)
            next
        }.filter { it.isUnlocked }

    companion object {
        /**
         * Builds an unseeded catalog entry: unlockYear 0, locked, not researching, and an empty
         * schoolId until getMethods fills it.
         */
        private fun method(id: String, name: String, desc: String, category: String, cost: Double, days: Int, bonusType: String, bonus: Double, vararg pre: String) =
            TeachingMethodEntity(id, name, desc, category, 0, cost, days, bonusType, bonus, Json.encodeToString(pre.toList()), false, false, 0, "")

        /** 教学法目录: 研究费用 (万), 工期 (天), 加成与前置. */
        val METHODS = listOf(
            method("inquiry", "探究式教学", "学生提问、动手验证", "课堂", 20.0, 60, "teaching_quality", 0.05),
            method("group", "小组合作学习", "分组讨论、互评互助", "课堂", 15.0, 60, "satisfaction", 0.05),
            method("flipped", "翻转课堂", "课前自学、课上答疑", "课堂", 40.0, 90, "teaching_quality", 0.10, "inquiry"),
            method("layered", "分层教学", "按程度分层授课", "管理", 30.0, 90, "exam_score", 0.08, "group"),
            method("project", "项目式学习", "跨学科完成真实项目", "实践", 60.0, 120, "enrollment", 0.10, "flipped", "layered"),
        )
    }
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
        // If stocks are already listed for this school, they are returned without seeding.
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
            // A tick whose stockId is not one of this school's prefixed ids is skipped.
            val stock = stocks[t.stockId] ?: continue
            // Each tick sets the current price to its close and appends one history row for
            // gameDay.
            stockDao.upsertStock(stock.copy(currentPrice = t.close))
            stockDao.upsertHistory(StockPriceHistoryEntity(stockId = t.stockId, schoolId = schoolId, gameDay = gameDay, open = t.open, close = t.close, high = t.high, low = t.low))
        }
    }

    override suspend fun getLastDayHistory(): List<StockPriceHistoryEntity> =
        settingsDataStore.getSchoolId().takeIf { it.isNotEmpty() }?.let { stockDao.getLastDayHistory(it) }.orEmpty()

    override suspend fun saveHolding(holding: StockHoldingEntity) {
        // Zero or negative shares delete the holding by id instead of storing it.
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
