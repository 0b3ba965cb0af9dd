/*
 * Wipes saved game data: manager state, its chunks and game tables.
 */
package com.dalroza.xiao.data.repository

suspend fun SchoolRepositoryImpl.deleteAll() {
    database.schoolManagerStateDao().deleteAll()
    database.schoolManagerStateChunkDao().deleteAll()
    schoolDao.clearGameTables()
}
