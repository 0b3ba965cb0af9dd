package com.dalroza.xiao.domain.repository

import com.dalroza.xiao.domain.model.School
import kotlinx.coroutines.flow.Flow

/** The one stored school. Amounts are in 万元; cash floors at -100 and reputation at 0 when taken. */
interface SchoolRepository {
    fun getSchoolFlow(): Flow<School?>

    suspend fun getSchool(): School?

    suspend fun createSchool(name: String): School

    suspend fun createNewSchool(name: String, principalName: String, tierKey: String, ownershipKey: String): School

    /** Saves a whole school; refused for another school's id or a snapshot older than the stored one. */
    suspend fun updateSchool(school: School)

    /** Loads, changes and saves the school in one transaction; nothing is saved when block returns false. */
    suspend fun mutateSchool(block: (School) -> Boolean): School?

    suspend fun addCash(amount: Double)

    suspend fun deductCash(amount: Double)

    suspend fun addReputation(amount: Long)

    suspend fun deductReputation(amount: Long)

    /** Moves the date on one day and returns it as yyyyMMdd. */
    suspend fun advanceDay(): Long

    suspend fun upgradeCampusLevel()

    suspend fun commitStudentWithdrawal(
        dropYear: Int,
        dropMonth: Int,
        studentId: String,
        refundAmount: Double,
        reputationPenalty: Long,
    ): Boolean

    suspend fun deleteAll()
}
