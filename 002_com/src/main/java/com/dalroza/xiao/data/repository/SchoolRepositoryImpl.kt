/*
 * Rebuilds and saves a School across its core row and its manager-state payloads. loadSchool
 * merges whole-row states with chunked ones and copies them into the School through TEXT_STATES.
 * It also records a signature for each payload. persistSchool compares fresh signatures against
 * that record and rewrites only the states that differ. The two shared fields, the signature map
 * and flowSchoolCache, are replaced rather than mutated, and deleteAll resets both. Writes done by
 * this class's own methods run inside inWriteTransaction; the other operations delegate to
 * imported step functions.
 */
package com.dalroza.xiao.data.repository

import android.util.Log
import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.local.dao.SchoolDao
import com.dalroza.xiao.data.local.entity.SchoolCoreEntity
import com.dalroza.xiao.data.local.entity.SchoolEntity
import com.dalroza.xiao.data.local.entity.SchoolManagerStateChunkEntity
import com.dalroza.xiao.data.local.entity.SchoolManagerStateEntity
import com.dalroza.xiao.data.local.entity.SchoolManagerStateKeys as Keys
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiaozhang.data.repository.SchoolFlowCollector
import com.dalroza.xiaozhang.data.repository.advanceDaySteps
import com.dalroza.xiaozhang.data.repository.getSchool as getSchoolSteps
import com.dalroza.xiaozhang.data.repository.createSchool as createSchoolSteps
import com.dalroza.xiaozhang.data.repository.deductCash as deductCashSteps
import com.dalroza.xiaozhang.data.repository.deductReputation as deductReputationSteps
import com.dalroza.xiaozhang.data.repository.deleteAll as deleteAllSteps
import com.dalroza.xiao.data.repository.mutateSchool as mutateSchoolBlock
import com.dalroza.xiao.data.repository.upgradeCampusLevel as upgradeCampusLevelBlock
import java.security.MessageDigest
import kotlin.reflect.KMutableProperty1
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/**
 * The school's core columns live in the `schools` row; every manager text (SchoolManagerStateKeys)
 * lives in school_manager_state_chunks, split into chunks so no row grows past what a cursor
 * window holds. A save writes the core row and only the states whose payload changed since the
 * last load or save (lastPersistedStateSignatures).
 *
 * Where both parts hold a step, this calls the fuller one: 001's createSchool, getSchool,
 * deductCash, deductReputation, deleteAll (in a transaction), advanceDay (date-only write that
 * returns the yyyyMMdd stamp) and the cached school flow; 002's createNewSchool (tier, ownership,
 * dormitory), addCash, addReputation (half the amount), withdrawal, campus upgrade, whole-row
 * update and mutateSchool.
 */
class SchoolRepositoryImpl(
    val database: AppDatabase,
    val schoolDao: SchoolDao,
    val settingsDataStore: SettingsDataStore,
) : SchoolRepository {
    @Volatile
    var lastPersistedStateSignatures: Map<String, String> = emptyMap()

    @Volatile
    var flowSchoolCache: School? = null

    /**
     * Each collection of this flow starts a new observeSchool collection. SchoolFlowCollector
     * receives this repository and the collector to emit into.
     */
    override fun getSchoolFlow(): Flow<School?> = flow {
        schoolDao.observeSchool().collect(SchoolFlowCollector(this@SchoolRepositoryImpl, this))
    }

    override suspend fun getSchool(): School? = getSchoolSteps()

    override suspend fun createSchool(name: String): School = createSchoolSteps(name)

    override suspend fun createNewSchool(name: String, principalName: String, tierKey: String, ownershipKey: String): School =
        inWriteTransaction {
            // Resets the signatures to those of the new school's states, so the next persistSchool
            // compares against the state at creation.
            runCreateNewSchool(tierKey, ownershipKey, name, principalName).also { school ->
                lastPersistedStateSignatures = managerStates(school).associate { it.stateKey to it.payload.payloadSignature() }
            }
        }

    override suspend fun updateSchool(school: School) = inWriteTransaction { updateSchoolRow(school) }

    override suspend fun mutateSchool(block: (School) -> Boolean): School? = mutateSchoolBlock(block)

    override suspend fun addCash(amount: Double) = inWriteTransaction { runAddCash(amount) }

    override suspend fun deductCash(amount: Double) = deductCashSteps(amount)

    override suspend fun addReputation(amount: Long) = inWriteTransaction { runAddReputation(amount) }

    override suspend fun deductReputation(amount: Long) = deductReputationSteps(amount)

    override suspend fun advanceDay(): Long = advanceDaySteps()

    override suspend fun upgradeCampusLevel() = inWriteTransaction { upgradeCampusLevelBlock() }

    override suspend fun commitStudentWithdrawal(
        dropYear: Int,
        dropMonth: Int,
        studentId: String,
        refundAmount: Double,
        reputationPenalty: Long,
    ): Boolean = inWriteTransaction {
        runCommitStudentWithdrawal(dropYear, dropMonth, studentId, refundAmount, reputationPenalty)
    }

    /**
     * Clearing the signatures makes the next save write every state, since no stale signature can
     * match. Clearing the cache stops a deleted school from being reused.
     */
    override suspend fun deleteAll() {
        deleteAllSteps()
        lastPersistedStateSignatures = emptyMap()
        flowSchoolCache = null
    }

    /** The school of this core row with its manager states; null when a stored state cannot be read. */
    suspend fun loadSchool(core: SchoolCoreEntity): School? {
        // Payloads stored whole in one row per state, keyed by state key.
        val whole = database.schoolManagerStateDao().getStates(core.id).associate { it.stateKey to it.payload }
        val chunked = database.schoolManagerStateChunkDao().getChunks(core.id)
            .groupBy { it.stateKey }
            .mapValues { (_, chunks) -> chunks.sortedByChunkIndex().joinToString("") { it.payload } }
        // On a key present in both maps, the right-hand side wins, so the chunked payload
        // overrides the whole-row one.
        val payloads = whole + chunked
        // Any failure while building the School, setting a state or decoding facilities is logged
        // and turns into null; the signatures then stay as they were.
        return try {
            val school = School(
                id = core.id, name = core.name, principalName = core.principalName, cash = core.cash,
                marketCap = core.marketCap, reputation = core.reputation, starRating = core.starRating,
                gameYearOrigin = core.foundedYear, currentYear = core.currentYear, currentMonth = core.currentMonth,
                currentDay = core.currentDay, campusLevel = core.campusLevel, levelUpYear = core.levelUpYear,
                maxTeachers = core.maxTeachers, branchSchools = core.branchSchools, hasOwnTextbook = core.hasOwnTextbook,
                hasOwnTech = core.hasOwnTech, totalCoursesReleased = core.totalCoursesReleased,
                totalRevenue = core.totalRevenue, wasNearBankrupt = core.wasNearBankrupt,
                lastYearEndProcessingYear = core.lastYearEndProcessingYear,
                lastMonthlySettlementYear = core.lastMonthlySettlementYear,
                lastMonthlySettlementMonth = core.lastMonthlySettlementMonth, lastSaveTime = core.lastSaveTime,
            )
            // A key missing from payloads leaves that property at the School's own default.
            for ((key, property) in TEXT_STATES) payloads[key]?.let { property.set(school, it) }
            // A blank facilities payload keeps the School's default facilities.
            payloads[Keys.FACILITIES]?.takeIf { it.isNotBlank() }?.let {
                school.facilities = json.decodeFromString<List<Facility>>(it).toMutableList()
            }
            // Signatures cover every payload read, including keys that TEXT_STATES does not list.
            lastPersistedStateSignatures = payloads.mapValues { it.value.payloadSignature() }
            school
        } catch (e: Exception) {
            Log.e("SchoolRepo", "Failed to load school ${core.id}", e)
            null
        }
    }

    /** Writes the core row and the changed manager states, stamping lastSaveTime. */
    suspend fun persistSchool(school: School) = inWriteTransaction {
        // lastSaveTime strictly increases: if the clock reads 1000 and the last save was 1000, the
        // stamp is 1001. Chunks written below carry this stamp as their update time, which
        // isDateOnlyAdvance compares against.
        school.lastSaveTime = maxOf(System.currentTimeMillis(), school.lastSaveTime + 1)
        schoolDao.updateSchoolCore(school.toCore())
        val chunkDao = database.schoolManagerStateChunkDao()
        // Works on a copy and publishes it only at the end, so an exception part-way through
        // leaves the earlier map in place.
        val signatures = lastPersistedStateSignatures.toMutableMap()
        for (state in managerStates(school)) {
            val signature = state.payload.payloadSignature()
            // A payload whose signature matches the last one recorded is skipped without any
            // write.
            if (signatures[state.stateKey] == signature) continue
            val chunks = chunksOf(state)
            // A payload of 600000 characters becomes three chunks of 262144, 262144 and 75712.
            chunkDao.upsertChunks(chunks)
            // Called with the new chunk count so that higher-index chunks left over from a longer
            // earlier payload can go; a payload that shrank from three chunks to one would
            // otherwise keep parts 1 and 2.
            chunkDao.deleteChunksFrom(school.id, state.stateKey, chunks.size)
            signatures[state.stateKey] = signature
        }
        lastPersistedStateSignatures = signatures
    }

    /** True when the row differs from the cached school only in its date and save time. */
    suspend fun isDateOnlyAdvance(core: SchoolCoreEntity, cached: School): Boolean {
        // A different school id never counts as a date-only advance.
        if (core.id != cached.id) return false
        // Copies the row's date and save time into the cached core and compares the whole record,
        // so a difference in any other column gives false.
        val sameCore = cached.toCore().copy(
            currentYear = core.currentYear,
            currentMonth = core.currentMonth,
            currentDay = core.currentDay,
            lastSaveTime = core.lastSaveTime,
        ) == core
        // States count as unchanged when no chunk was updated after the cached save time; a school
        // with no chunks counts as 0.
        val statesUnchanged = (database.schoolManagerStateChunkDao().getLatestUpdate(core.id) ?: 0L) <= cached.lastSaveTime
        return sameCore && statesUnchanged
    }

    /**
     * Gregorian leap rule: 2024 and 2000 give February 29 days, 1900 gives 28. Any month outside
     * 2, 4, 6, 9 and 11, including out-of-range values, gives 31.
     */
    fun getDaysInMonth(month: Int, year: Int): Int = when (month) {
        2 -> if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 29 else 28
        4, 6, 9, 11 -> 30
        else -> 31
    }

    fun managerStates(school: School): List<SchoolManagerStateEntity> {
        // One state per TEXT_STATES entry, plus facilities encoded as JSON. Each state is stamped
        // with the school's lastSaveTime.
        val payloads = TEXT_STATES.map { (key, property) -> key to property.get(school) } +
            (Keys.FACILITIES to json.encodeToString(school.facilities.toList()))
        return payloads.map { (key, payload) -> SchoolManagerStateEntity(school.id, key, payload, school.lastSaveTime) }
    }

    @JvmName("managerStatesOf")
    fun School.managerStates(): List<SchoolManagerStateEntity> = managerStates(this)

    fun managerStateChunks(school: School): List<SchoolManagerStateChunkEntity> = managerStates(school).flatMap(::chunksOf)

    @JvmName("managerStateChunksOf")
    fun School.managerStateChunks(): List<SchoolManagerStateChunkEntity> = managerStateChunks(this)

    /**
     * The length prefix plus the SHA-256 hex of the UTF-8 bytes. "abc", for example, gives "3:"
     * followed by 64 hex digits.
     */
    fun payloadSignature(payload: String): String =
        payload.length.toString() + ":" + MessageDigest.getInstance("SHA-256").digest(payload.toByteArray())
            .joinToString("") { "%02x".format(it) }

    @JvmName("signatureOf")
    fun String.payloadSignature(): String = payloadSignature(this)

    /**
     * Builds the full SchoolEntity shape with its JSON columns; facilities are encoded to JSON and
     * gameYearOrigin becomes foundedYear.
     */
    fun School.toEntity(): SchoolEntity = SchoolEntity(
        id = id, name = name, principalName = principalName, cash = cash, marketCap = marketCap,
        reputation = reputation, starRating = starRating, foundedYear = gameYearOrigin, currentYear = currentYear,
        currentMonth = currentMonth, currentDay = currentDay, campusLevel = campusLevel, levelUpYear = levelUpYear,
        maxTeachers = maxTeachers, branchSchools = branchSchools, hasOwnTextbook = hasOwnTextbook,
        hasOwnTech = hasOwnTech, totalCoursesReleased = totalCoursesReleased, totalRevenue = totalRevenue,
        wasNearBankrupt = wasNearBankrupt, facilitiesJson = json.encodeToString(facilities.toList()),
        studentLifeJson = studentLifeJson, marketingCampaignsJson = marketingCampaignsJson,
        stockInvestmentsJson = stockInvestmentsJson, reputationJson = reputationJson, achievementJson = achievementJson,
        milestoneJson = milestoneJson, teacherDevJson = teacherDevJson, clubJson = clubJson,
        scholarshipJson = scholarshipJson, expansionJson = expansionJson, governmentJson = governmentJson,
        parentJson = parentJson, policyJson = policyJson, seasonalJson = seasonalJson, conferenceJson = conferenceJson,
        clubActivityJson = clubActivityJson, timetableJson = timetableJson, examJson = examJson,
        teachingConfigJson = teachingConfigJson, statisticsJson = statisticsJson,
        financialReportJson = financialReportJson, pressureJson = pressureJson, competitorJson = competitorJson,
        crisisJson = crisisJson, alumniJson = alumniJson, employmentJson = employmentJson,
        headTeacherMapJson = headTeacherMapJson, classTierMapJson = classTierMapJson, principalJson = principalJson,
        suggestionBoxJson = suggestionBoxJson, lastYearEndProcessingYear = lastYearEndProcessingYear,
        lastMonthlySettlementYear = lastMonthlySettlementYear,
        lastMonthlySettlementMonth = lastMonthlySettlementMonth, lastSaveTime = lastSaveTime,
    )

    /**
     * Positional arguments must follow SchoolCoreEntity's constructor order exactly. Many
     * neighbouring fields share a type, so a swap would still compile.
     */
    private fun School.toCore(): SchoolCoreEntity = SchoolCoreEntity(
        id, name, principalName, cash, marketCap, reputation, starRating, gameYearOrigin, currentYear, currentMonth,
        currentDay, campusLevel, levelUpYear, maxTeachers, branchSchools, hasOwnTextbook, hasOwnTech,
        totalCoursesReleased, totalRevenue, wasNearBankrupt, lastYearEndProcessingYear, lastMonthlySettlementYear,
        lastMonthlySettlementMonth, lastSaveTime,
    )

    private fun chunksOf(state: SchoolManagerStateEntity): List<SchoolManagerStateChunkEntity> =
        state.payload.chunked(CHUNK_SIZE).ifEmpty { listOf("") }.mapIndexed { index, part ->
            SchoolManagerStateChunkEntity(state.schoolId, state.stateKey, index, part, state.updatedAt)
        }

    private companion object {
        /**
         * 262144 characters per chunk.
         */
        const val CHUNK_SIZE = 256 * 1024

        /**
         * ignoreUnknownKeys lets stored facility JSON that has fields Facility lacks still decode.
         */
        val json = Json { ignoreUnknownKeys = true }

        /** Every manager text of School by its state key; facilities are the one list, coded apart. */
        val TEXT_STATES: List<Pair<String, KMutableProperty1<School, String>>> = listOf(
            Keys.OWNERSHIP_KEY to School::ownershipKey, Keys.TIER_KEY to School::tierKey,
            Keys.COMMISSION to School::commissionJson, Keys.GOVERNMENT to School::governmentJson,
            Keys.MARKETING to School::marketingCampaignsJson, Keys.STATISTICS to School::statisticsJson,
            Keys.SUGGESTION_BOX to School::suggestionBoxJson, Keys.STUDENT_LIFE to School::studentLifeJson,
            Keys.FINANCIAL_REPORT to School::financialReportJson, Keys.TEACHING_CONFIG to School::teachingConfigJson,
            Keys.TIMETABLE to School::timetableJson, Keys.PROMOTION_HISTORY to School::promotionHistoryJson,
            Keys.SCHOLARSHIP to School::scholarshipJson, Keys.COMPETITOR to School::competitorJson,
            Keys.CRISIS to School::crisisJson, Keys.TEACHER_DEV to School::teacherDevJson,
            Keys.CONFERENCE to School::conferenceJson, Keys.PARENT to School::parentJson,
            Keys.EXAM to School::examJson, Keys.CLASS_TIER_MAP to School::classTierMapJson,
            Keys.HEAD_TEACHER_MAP to School::headTeacherMapJson, Keys.ACHIEVEMENT to School::achievementJson,
            Keys.EXPANSION to School::expansionJson, Keys.REPUTATION to School::reputationJson,
            Keys.CLUB to School::clubJson, Keys.EMPLOYMENT to School::employmentJson,
            Keys.PRINCIPAL to School::principalJson, Keys.PRESSURE to School::pressureJson,
            Keys.SEASONAL to School::seasonalJson, Keys.CLUB_ACTIVITY to School::clubActivityJson,
            Keys.MILESTONE to School::milestoneJson, Keys.ALUMNI to School::alumniJson,
            Keys.POLICY to School::policyJson, Keys.STOCK_INVESTMENTS to School::stockInvestmentsJson,
            Keys.CLASS_OFFICERS to School::classOfficersJson,
        )
    }
}
