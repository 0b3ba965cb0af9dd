/*
 * Lowers the stored school's reputation inside a write transaction, and skips the change when no
 * school exists.
 */
package com.dalroza.xiaozhang.data.repository

import com.dalroza.xiao.data.repository.SchoolRepositoryImpl

internal suspend fun SchoolRepositoryImpl.deductReputation(amount: Long) {
        inWriteTransaction {
            val entity = schoolDao.getSchoolCore() ?: return@inWriteTransaction
            val school = loadSchool(entity) ?: return@inWriteTransaction
            // Reputation is floored at zero, so 30 minus 50 stores 0.
            school.reputation = (school.reputation - amount).coerceAtLeast(0L)
            persistSchool(school)
        }
    }
