/*
 * Runs block inside one Room transaction and returns its result.
 */
package com.dalroza.xiao.data.repository

import androidx.room.withTransaction

internal suspend fun <T> SchoolRepositoryImpl.inWriteTransaction(block: suspend () -> T): T {
    return database.withTransaction { block() }
}
