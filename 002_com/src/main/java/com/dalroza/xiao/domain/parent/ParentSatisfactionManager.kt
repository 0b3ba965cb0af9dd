/*
 * Tracks parent satisfaction as five concern scores held in one StateFlow of ParentState, together
 * with complaints, scheduled activities, records of held activities and recent feedback. arrange
 * queues an activity. holdDueMeetings applies the boost of every activity whose date has passed.
 * advanceMonth moves each concern a fifth of the way toward a target computed from the school's
 * inputs. The whole state is saved with toJson and loaded with restore.
 */
package com.dalroza.xiao.domain.parent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

enum class ParentConcern(val displayName: String) { ACADEMICS("学业成绩"), SAFETY("校园安全"), FEES("收费标准"), CARE("生活照顾"), COMMUNICATION("家校沟通") }

/**
 * Holding an action raises exactly one concern by the action's boost.
 */
enum class ParentAction(val displayName: String, val costWan: Double, val concern: ParentConcern, val boost: Float) {
    PARENT_MEETING("召开家长会", 0.5, ParentConcern.COMMUNICATION, 8f), OPEN_DAY("校园开放日", 1.0, ParentConcern.SAFETY, 6f),
    FEE_DISCOUNT("学费减免", 5.0, ParentConcern.FEES, 10f), REPORT_CARDS("成绩报告", 0.2, ParentConcern.ACADEMICS, 4f),
    CARE_PROGRAM("生活关怀计划", 2.0, ParentConcern.CARE, 8f)
}

/** 已安排的家校活动，在其日期召开。 */
@Serializable
data class ParentMeeting(val action: ParentAction, val year: Int, val month: Int, val day: Int)

/** 已召开的家校活动与它带来的总体满意度变化。 */
@Serializable
data class ParentMeetingRecord(val action: ParentAction, val year: Int, val month: Int, val day: Int, val change: Float)

@Serializable
data class ParentState(
    val concerns: Map<ParentConcern, Float> = ParentConcern.entries.associateWith { 60f },
    val complaints: Int = 0,
    val meetings: List<ParentMeeting> = emptyList(),
    val records: List<ParentMeetingRecord> = emptyList(),
    /** 家长的最近反馈，最近的在后。 */
    val feedback: List<String> = emptyList(),
) {
    // This is the mean of the concern values. With the five defaults of 60 it is 60.
    val overallSatisfaction: Float get() = concerns.values.average().toFloat()
}

/** 本月影响家长满意度的学校指标（0-100）。 */
data class ParentInputs(val academicAverage: Float, val studentSatisfaction: Float, val safetyIncidents: Int, val tuitionIndex: Float)

/** 家长满意度：各关注点向学校实际表现回归；满意度过低时产生投诉。 */
@Singleton
class ParentSatisfactionManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(ParentState())
    val state: StateFlow<ParentState> = _state.asStateFlow()

    /** 安排一次家校活动；同一活动已在安排中时返回 false。 */
    fun arrange(action: ParentAction, year: Int, month: Int, day: Int): Boolean {
        val s = _state.value
        // Only one pending activity is allowed per action type, whatever its date.
        if (s.meetings.any { it.action == action }) return false
        _state.value = s.copy(meetings = s.meetings + ParentMeeting(action, year, month, day))
        return true
    }

    /** 召开日期已到的家校活动：提升其关注点，记入会议记录。 */
    fun holdDueMeetings(year: Int, month: Int, day: Int): List<ParentMeetingRecord> {
        // The date is packed as year*10000 + month*100 + day so dates compare as integers. For
        // example, year 3, month 9, day 1 gives 30901.
        val today = year * 10000 + month * 100 + day
        val due = _state.value.meetings.filter { it.year * 10000 + it.month * 100 + it.day <= today }
        // Meetings are applied one at a time and the state is re-read for each. Two due meetings
        // on the same concern therefore stack, and each record's change is measured from the state
        // left by the previous one.
        val held = due.map { m ->
            val s = _state.value
            val before = s.overallSatisfaction
            // The result is capped at 100. A concern at 95 with a boost of 8 reaches 100, so the
            // record shows an overall rise of only 5/5 = 1.
            val next = s.copy(concerns = s.concerns + (m.action.concern to ((s.concerns[m.action.concern] ?: 60f) + m.action.boost).coerceAtMost(100f)))
            ParentMeetingRecord(m.action, m.year, m.month, m.day, next.overallSatisfaction - before).also { _state.value = next }
        }
        // Due meetings are removed, and records are trimmed to the latest 30, only after all
        // boosts have been applied.
        if (due.isNotEmpty()) _state.value = _state.value.let { it.copy(meetings = it.meetings - due.toSet(), records = (it.records + held).takeLast(30)) }
        return held
    }

    fun advanceMonth(inputs: ParentInputs) {
        val s = _state.value
        val targets = mapOf(
            ParentConcern.ACADEMICS to inputs.academicAverage,
            ParentConcern.SAFETY to (90f - inputs.safetyIncidents * 15f),
            ParentConcern.FEES to (100f - inputs.tuitionIndex),
            ParentConcern.CARE to inputs.studentSatisfaction,
            ParentConcern.COMMUNICATION to 55f
        )
        // Each concern moves 20% of its gap toward its target. ACADEMICS at 60 with
        // academicAverage 80 becomes 64. The result is clamped to 0..100, which matters because
        // the SAFETY target drops below zero from seven incidents on (90 − 105 = −15).
        val concerns = s.concerns.mapValues { (c, v) -> (v + ((targets[c] ?: v) - v) * 0.2f).coerceIn(0f, 100f) }
        val overall = concerns.values.average().toFloat()
        // Complaints accumulate. Each concern below 40 after the update adds one, in every month
        // it stays there.
        val complaints = concerns.values.count { it < 40f }
        val worst = concerns.minBy { it.value }
        val note = if (worst.value < 50f) "家长对${worst.key.displayName}不满（${"%.0f".format(worst.value)}）" else "家长总体满意（${"%.0f".format(overall)}）"
        // Feedback keeps only the last 10 notes, oldest first.
        _state.value = s.copy(concerns = concerns, complaints = s.complaints + complaints, feedback = (s.feedback + note).takeLast(10))
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // A null or blank save starts from the default state, with every concern at 60 and no
        // activities.
        _state.value = if (json.isNullOrBlank()) ParentState() else this.json.decodeFromString<ParentState>(json)
    }
}
