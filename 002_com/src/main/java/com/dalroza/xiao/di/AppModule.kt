/*
 * Builds the data layer from plain functions: one database from the context, each DAO from that
 * database, and each repository from the database, its DAO and the settings store. The Java
 * factory classes call these through AppModule.INSTANCE with values from their providers. Whether
 * everything shares one database instance therefore depends on how those providers are scoped.
 */
package com.dalroza.xiao.di

import android.content.Context
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.local.dao.CourseDao
import com.dalroza.xiao.data.local.dao.SchoolDao
import com.dalroza.xiao.data.local.dao.StockDao
import com.dalroza.xiao.data.local.dao.StudentDao
import com.dalroza.xiao.data.local.dao.TeacherDao
import com.dalroza.xiao.data.local.dao.TeachingMethodDao
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.data.repository.CourseRepositoryImpl
import com.dalroza.xiao.data.save.SaveManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.data.repository.ResearchRepositoryImpl
import com.dalroza.xiao.data.repository.SchoolRepositoryImpl
import com.dalroza.xiao.data.repository.StockRepositoryImpl
import com.dalroza.xiao.data.repository.StudentRepositoryImpl
import com.dalroza.xiao.data.repository.TeacherRepositoryImpl
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StockRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository

/** The data layer's bindings, called by the checked-in component through the AppModule_*Factory classes. */
object AppModule {
    /**
     * Every call opens the database through AppDatabase.open, so two calls give two opens unless
     * the caller caches the result.
     */
    fun provideDatabase(context: Context): AppDatabase = AppDatabase.open(context)

    /**
     * Each call constructs a new settings store from the context.
     */
    fun provideSettingsDataStore(context: Context): SettingsDataStore = SettingsDataStore(context)

    /**
     * DAOs come from the database passed in, so they use the same database as repositories built
     * with it.
     */
    fun provideSchoolDao(database: AppDatabase): SchoolDao = database.schoolDao()

    fun provideTeacherDao(database: AppDatabase): TeacherDao = database.teacherDao()

    fun provideCourseDao(database: AppDatabase): CourseDao = database.courseDao()

    fun provideTeachingMethodDao(database: AppDatabase): TeachingMethodDao = database.teachingMethodDao()

    fun provideStockDao(database: AppDatabase): StockDao = database.stockDao()

    fun provideStudentDao(database: AppDatabase): StudentDao = database.studentDao()

    /**
     * Each repository is newly constructed per call. The student and teacher repositories use the
     * database for withTransaction.
     */
    fun provideSchoolRepository(database: AppDatabase, schoolDao: SchoolDao, settingsDataStore: SettingsDataStore): SchoolRepository =
        SchoolRepositoryImpl(database, schoolDao, settingsDataStore)

    fun provideTeacherRepository(database: AppDatabase, teacherDao: TeacherDao, settingsDataStore: SettingsDataStore): TeacherRepository =
        TeacherRepositoryImpl(database, teacherDao, settingsDataStore)

    /**
     * This is the only repository built without the database.
     */
    fun provideCourseRepository(courseDao: CourseDao, settingsDataStore: SettingsDataStore): CourseRepository =
        CourseRepositoryImpl(courseDao, settingsDataStore)

    fun provideResearchRepository(database: AppDatabase, teachingMethodDao: TeachingMethodDao, settingsDataStore: SettingsDataStore): ResearchRepository =
        ResearchRepositoryImpl(database, teachingMethodDao, settingsDataStore)

    fun provideStockRepository(database: AppDatabase, stockDao: StockDao, settingsDataStore: SettingsDataStore): StockRepository =
        StockRepositoryImpl(database, stockDao, settingsDataStore)

    fun provideStudentRepository(database: AppDatabase, studentDao: StudentDao, settingsDataStore: SettingsDataStore): StudentRepository =
        StudentRepositoryImpl(database, studentDao, settingsDataStore)

    /**
     * SaveManager needs the same database instance as the repositories, or its table copy and
     * invalidation refresh would not reach their observers. It is the only binding here that takes
     * the game engine.
     */
    fun provideSaveManager(context: Context, database: AppDatabase, settingsDataStore: SettingsDataStore, gameEngine: GameEngine): SaveManager =
        SaveManager(context, database, settingsDataStore, gameEngine)
}
