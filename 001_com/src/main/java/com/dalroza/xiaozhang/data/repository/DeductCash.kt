/*
 * Subtracts an amount from the stored school's cash inside a write transaction, and does nothing
 * when there is no school row or the school fails to load.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl

internal suspend fun SchoolRepositoryImpl.deductCash(amount: Double) {
        inWriteTransaction {
            val entity = schoolDao.getSchoolCore() ?: return@inWriteTransaction
            val school = loadSchool(entity) ?: return@inWriteTransaction
            // Cash may go negative, but never below -100.
            school.cash = (school.cash - amount).coerceAtLeast(-100.0)
            persistSchool(school)
        }
    }
