package com.dalroza.xiao.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalroza.xiao.data.local.dao.CourseDao
import com.dalroza.xiao.data.local.dao.SchoolDao
import com.dalroza.xiao.data.local.dao.SchoolManagerStateChunkDao
import com.dalroza.xiao.data.local.dao.SchoolManagerStateDao
import com.dalroza.xiao.data.local.dao.StockDao
import com.dalroza.xiao.data.local.dao.StudentDao
import com.dalroza.xiao.data.local.dao.TeacherDao
import com.dalroza.xiao.data.local.dao.TeachingMethodDao

/** The save database (file DATABASE_NAME); Room builds the `_Impl` beside the class it is given. */
abstract class AppDatabase : RoomDatabase() {
    abstract fun schoolDao(): SchoolDao
    abstract fun schoolManagerStateDao(): SchoolManagerStateDao
    abstract fun schoolManagerStateChunkDao(): SchoolManagerStateChunkDao
    abstract fun teacherDao(): TeacherDao
    abstract fun courseDao(): CourseDao
    abstract fun teachingMethodDao(): TeachingMethodDao
    abstract fun stockDao(): StockDao
    abstract fun studentDao(): StudentDao

    companion object {
        const val DATABASE_NAME = "school_tycoon_db"

        /** Opens the save database at the schema the program runs: 29 (001's impl, with exam_scores). */
        fun open(context: Context): com.dalroza.xiaozhang.data.local.AppDatabase =
            Room.databaseBuilder(context, com.dalroza.xiaozhang.data.local.AppDatabase::class.java, DATABASE_NAME).build()
    }
}
