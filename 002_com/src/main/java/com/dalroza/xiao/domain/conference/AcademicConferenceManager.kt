/*
 * Runs academic conferences in a StateFlow of AcademicConferenceState. createConference adds an
 * in-progress conference if the school level allows it and fewer than MAX_CONCURRENT are running,
 * and cancel marks one cancelled. Each advanceMonth counts down in-progress conferences; those
 * that end this month succeed or fail at random weighted by research quality. They then add
 * influence, papers and possibly a partner, and are reported as outcomes.
 */
package com.dalroza.xiao.domain.conference

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * costWan is returned by createConference, and months is the run length counted down by
 * advanceMonth. Each call's reputation and influence are granted in full on success and as a
 * quarter on failure.
 */
enum class ConferenceLevel(val displayName: String, val minSchoolLevel: Int, val costWan: Double, val months: Int, val reputation: Long, val influence: Int) {
    SEMINAR("校内研讨会", 1, 2.0, 1, 5, 2), REGIONAL("区域学术会议", 2, 10.0, 2, 20, 8),
    NATIONAL("全国学术年会", 4, 40.0, 3, 60, 25), INTERNATIONAL("国际学术峰会", 5, 120.0, 4, 150, 60)
}

enum class ConferenceStatus(val displayName: String) { PLANNING("筹备中"), IN_PROGRESS("进行中"), COMPLETED("已完成"), CANCELLED("已取消") }

/**
 * New conferences start IN_PROGRESS, and success stays null until they complete.
 */
@Serializable
data class Conference(
    val id: String, val name: String, val level: ConferenceLevel, val status: ConferenceStatus = ConferenceStatus.IN_PROGRESS,
    val remainingMonths: Int, val year: Int, val month: Int, val attendees: Int = 0, val success: Boolean? = null
)

/**
 * nextId only grows, so conference ids stay unique even after old conferences are trimmed.
 */
@Serializable
data class AcademicConferenceState(
    val conferences: List<Conference> = emptyList(),
    val academicInfluence: Int = 0,
    val papersPublished: Int = 0,
    val academicPartners: List<String> = emptyList(),
    val nextId: Long = 1
) {
    /**
     * Only IN_PROGRESS conferences count toward MAX_CONCURRENT; cancelled and completed ones do
     * not.
     */
    val inProgress: List<Conference> get() = conferences.filter { it.status == ConferenceStatus.IN_PROGRESS }
    val completed: List<Conference> get() = conferences.filter { it.status == ConferenceStatus.COMPLETED }
}

data class ConferenceOutcome(val conference: Conference, val reputationGain: Long)

/** 学术会议：按学校等级开放会议规格，会期结束后按成功与否获得声望、影响力与合作伙伴。 */
@Singleton
class AcademicConferenceManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(AcademicConferenceState())
    val state: StateFlow<AcademicConferenceState> = _state.asStateFlow()

    fun availableLevels(schoolLevel: Int): List<ConferenceLevel> = ConferenceLevel.entries.filter { schoolLevel >= it.minSchoolLevel }

    /** 发起会议，返回费用；等级不够或同时进行的会议已达上限时返回 null。 */
    fun createConference(name: String, level: ConferenceLevel, schoolLevel: Int, year: Int, month: Int): Double? {
        val s = _state.value
        // Both a school level that is too low and the concurrency limit return null without
        // changing state.
        if (schoolLevel < level.minSchoolLevel || s.inProgress.size >= MAX_CONCURRENT) return null
        // A blank name falls back to the level's displayName.
        val c = Conference("conf_${s.nextId}", name.ifBlank { level.displayName }, level, remainingMonths = level.months, year = year, month = month)
        _state.value = s.copy(conferences = s.conferences + c, nextId = s.nextId + 1)
        return level.costWan
    }

    fun cancel(id: String) {
        val s = _state.value
        // Only an in-progress conference with a matching id changes; any other id, or one that is
        // already completed or cancelled, leaves state as it was.
        _state.value = s.copy(conferences = s.conferences.map { if (it.id == id && it.status == ConferenceStatus.IN_PROGRESS) it.copy(status = ConferenceStatus.CANCELLED) else it })
    }

    /** 每月推进；researchQuality（0-100）决定会议成功率。 */
    fun advanceMonth(researchQuality: Float, random: Random = Random.Default): List<ConferenceOutcome> {
        val s = _state.value
        val outcomes = mutableListOf<ConferenceOutcome>()
        var partners = s.academicPartners
        var influence = s.academicInfluence
        var papers = s.papersPublished
        val list = s.conferences.map { c ->
            if (c.status != ConferenceStatus.IN_PROGRESS) return@map c
            // A conference completes in the month its remainingMonths is 1. So a SEMINAR resolves
            // on the first advanceMonth after creation, and a REGIONAL on the second.
            if (c.remainingMonths > 1) return@map c.copy(remainingMonths = c.remainingMonths - 1)
            // The success chance is 40 + researchQuality × 0.5 percent: quality 60 gives 70%, and
            // quality 100 gives 90%.
            val success = random.nextFloat() * 100f < 40f + researchQuality * 0.5f
            // Example: REGIONAL (influence 8) draws 8 × 10 × 1.5 = 120 attendees on success and 56
            // on failure.
            val attendees = (c.level.influence * 10 * if (success) 1.5 else 0.7).toInt()
            // A success has a 40% chance of adding the first partner in PARTNERS not yet gained.
            // Once all are taken, no partner is added.
            val partner = if (success && random.nextFloat() < 0.4f) PARTNERS.firstOrNull { it !in partners } else null
            partner?.let { partners = partners + it }
            // Failure uses integer division, so INTERNATIONAL adds 60 / 4 = 15 influence and
            // SEMINAR adds 2 / 4 = 0.
            influence += if (success) c.level.influence else c.level.influence / 4
            papers += if (success) c.level.influence / 2 else 0
            val done = c.copy(status = ConferenceStatus.COMPLETED, remainingMonths = 0, attendees = attendees, success = success)
            // Failure grants a quarter of the reputation, for example 150 / 4 = 37 for
            // INTERNATIONAL.
            outcomes += ConferenceOutcome(done, if (success) c.level.reputation else c.level.reputation / 4)
            done
        }
        // Only the last MAX_KEPT conferences are kept. Influence, papers and partners build up
        // separately, so trimming old entries does not reduce them.
        _state.value = s.copy(conferences = list.takeLast(MAX_KEPT), academicInfluence = influence, papersPublished = papers, academicPartners = partners)
        return outcomes
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) AcademicConferenceState() else this.json.decodeFromString<AcademicConferenceState>(json)
    }

    companion object {
        const val MAX_CONCURRENT = 2
        const val MAX_KEPT = 40
        val PARTNERS = listOf("省教育科学研究院", "师范大学教育学院", "国家基础教育研究中心", "教育出版社", "海外教育研究所", "科技馆")
    }
}
