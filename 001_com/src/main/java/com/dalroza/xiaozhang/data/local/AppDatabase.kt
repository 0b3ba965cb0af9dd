package com.dalroza.xiaozhang.data.local

import com.dalroza.xiaozhang.data.local.dao.ExamScoreDao

/** Schema 29: the schema-28 database plus exam_scores. This is the one the program opens. */
abstract class AppDatabase : com.dalroza.xiao.data.local.AppDatabase() {
    abstract fun examScoreDao(): ExamScoreDao
}
