package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.SchoolCoreEntity
import com.dalroza.xiao.data.local.entity.SchoolEntity
import kotlinx.coroutines.flow.Flow

/**
 * The one stored school. Reads take only the core columns; the manager JSON lives in
 * school_manager_state_chunks. The commits that carry JSON write it to both the row and the chunks.
 * All Int results are affected-row counts.
 */
interface SchoolDao {
    suspend fun getSchoolCore(): SchoolCoreEntity?

    fun observeSchool(): Flow<SchoolCoreEntity?>

    suspend fun insertSchool(school: SchoolEntity)

    /** Clears every game table, then inserts the new school, in one transaction. */
    suspend fun replaceWithNewSchool(school: SchoolEntity)

    suspend fun clearGameTables()

    suspend fun updateSchoolCore(core: SchoolCoreEntity): Int

    suspend fun advanceDayCore(id: String, year: Int, month: Int, day: Int, saveTime: Long): Int

    suspend fun deductCashIfEnough(schoolId: String, amount: Double, timestamp: Long): Int

    /** Applies only while the row still holds expectedLastSaveTime; reputation floors at 0. */
    suspend fun commitGraduationProjection(
        id: String,
        cashBonus: Double,
        reputationDelta: Long,
        expectedLastSaveTime: Long,
        alumniJson: String,
        employmentJson: String,
        pressureJson: String,
        timetableJson: String,
        headTeacherMapJson: String,
        classTierMapJson: String,
        timestamp: Long,
    ): Int

    /** Applies once per year: only while lastYearEndProcessingYear is below processingYear. */
    suspend fun completeStudentYearEnd(id: String, processingYear: Int, classTierMapJson: String, timestamp: Long): Int

    suspend fun updateClassTierMap(id: String, classTierMapJson: String, timestamp: Long): Int
}
