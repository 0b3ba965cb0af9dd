package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.local.dao.CourseDao
import com.dalroza.xiao.data.local.dao.StockDao
import com.dalroza.xiao.data.local.dao.TeachingMethodDao
import com.dalroza.xiao.data.local.entity.CourseEntity
import com.dalroza.xiao.data.local.entity.StockEntity
import com.dalroza.xiao.data.local.entity.StockHoldingEntity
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
}
