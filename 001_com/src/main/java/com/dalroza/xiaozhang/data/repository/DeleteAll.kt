/*
 * Wipes the manager state tables and the game tables in one transaction, so a failure rolls every
 * deletion back.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl

internal suspend fun SchoolRepositoryImpl.deleteAll() {
        inWriteTransaction {
            database.schoolManagerStateDao().deleteAll()
            database.schoolManagerStateChunkDao().deleteAll()
            schoolDao.clearGameTables()
        }
    }
