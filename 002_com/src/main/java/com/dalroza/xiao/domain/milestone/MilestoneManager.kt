/*
 * Records one-off milestones. check reads the active student count and, if there are any, their
 * average satisfaction from the repository. It then tests every milestone not yet reached and
 * appends each newly met one with the given year and month. The result lists only the milestones
 * met in this call. State lives in a StateFlow and round-trips through JSON.
 */
package com.dalroza.xiao.domain.milestone

import com.dalroza.xiao.domain.repository.StudentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

enum class Milestone(val displayName: String, val description: String, val cashReward: Double, val reputationReward: Long) {
    FIRST_ENROLLMENT("首批新生", "迎来第一批在校学生", 5.0, 5),
    STUDENTS_100("百人学堂", "在校学生达到 100 人", 10.0, 10),
    STUDENTS_500("五百学子", "在校学生达到 500 人", 30.0, 30),
    STUDENTS_1000("千人名校", "在校学生达到 1000 人", 60.0, 60),
    FIRST_GRADUATES("桃李芬芳", "送走第一届毕业生", 20.0, 20),
    GRADUATES_500("英才辈出", "累计毕业生达到 500 人", 80.0, 80),
    HAPPY_STUDENTS("其乐融融", "学生平均满意度达到 80", 15.0, 15)
}

@Serializable
data class MilestoneRecord(val milestone: Milestone, val year: Int, val month: Int)

@Serializable
data class MilestoneState(val reached: List<MilestoneRecord> = emptyList())

/** 办学里程碑：按在校生、毕业生与满意度判定，每个里程碑只奖励一次。 */
@Singleton
class MilestoneManager @Inject constructor(private val studentRepository: StudentRepository) {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(MilestoneState())
    val state: StateFlow<MilestoneState> = _state.asStateFlow()

    fun isReached(m: Milestone): Boolean = _state.value.reached.any { it.milestone == m }

    /** 检查并记录新达成的里程碑；奖励由调用方发放。 */
    suspend fun check(year: Int, month: Int, totalGraduates: Int): List<Milestone> {
        val active = studentRepository.getActiveStudents().size
        // An empty school skips the satisfaction query and counts it as 0.
        val satisfaction = if (active > 0) studentRepository.getAverageSatisfaction() else 0.0
        // Several milestones can be met in one call, such as FIRST_ENROLLMENT, STUDENTS_100 and
        // STUDENTS_500 at 600 active students. isReached sees state from before this call, and new
        // records are appended in enum order.
        val met = Milestone.entries.filter { m ->
            !isReached(m) && when (m) {
                Milestone.FIRST_ENROLLMENT -> active >= 1
                Milestone.STUDENTS_100 -> active >= 100
                Milestone.STUDENTS_500 -> active >= 500
                Milestone.STUDENTS_1000 -> active >= 1000
                Milestone.FIRST_GRADUATES -> totalGraduates >= 1
                Milestone.GRADUATES_500 -> totalGraduates >= 500
                // Needs at least 30 active students in addition to an average satisfaction of 80.
                Milestone.HAPPY_STUDENTS -> active >= 30 && satisfaction >= 80.0
            }
        }
        if (met.isNotEmpty()) _state.value = MilestoneState(_state.value.reached + met.map { MilestoneRecord(it, year, month) })
        return met
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) MilestoneState() else this.json.decodeFromString<MilestoneState>(json)
    }
}
