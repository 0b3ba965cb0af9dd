/*
 * Runs a suspending block in a Room transaction, which commits on success and rolls back if the
 * block throws.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl
import androidx.room.withTransaction

internal suspend fun <T> SchoolRepositoryImpl.inWriteTransaction(block: suspend () -> T): T =
    database.withTransaction { block() }
