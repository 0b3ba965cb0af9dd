/*
 * Produces exam scores from student attributes, keeps recent records with their per-subject
 * scores, and serializes them. conductExam writes both into a single ExamData value behind a
 * StateFlow. records maps stored type names back to ExamType and drops any unknown ones. scoresOf
 * reads one record's scores by id. setCoachingBonus takes effect only on later conductExam calls,
 * and examTypeFor gives each month's exam, if any.
 */
package com.dalroza.xiao.domain.exam

import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.Subject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

enum class ExamType(val displayName: String, val subjects: List<Subject>) {
    MONTHLY("月考", listOf(Subject.CHINESE, Subject.MATH, Subject.ENGLISH)),
    MIDTERM("期中考试", listOf(Subject.CHINESE, Subject.MATH, Subject.ENGLISH, Subject.PHYSICS, Subject.CHEMISTRY, Subject.BIOLOGY)),
    FINAL("期末考试", listOf(Subject.CHINESE, Subject.MATH, Subject.ENGLISH, Subject.PHYSICS, Subject.CHEMISTRY, Subject.BIOLOGY, Subject.HISTORY, Subject.GEOGRAPHY, Subject.POLITICS)),
    MOCK("高考模拟", listOf(Subject.CHINESE, Subject.MATH, Subject.ENGLISH, Subject.PHYSICS, Subject.CHEMISTRY, Subject.BIOLOGY))
}

@Serializable
data class SerializableExamRecord(
    val id: String, val year: Int, val month: Int, val type: String, val participantCount: Int, val averageScore: Float = 0f
)

@Serializable
data class SerializableScore(
    val studentId: String, val studentName: String, val subject: String, val score: Float, val maxScore: Float, val rank: Int = 0
)

/**
 * 考试与成绩：按学生学业水平出分，记录每场考试的平均分与各科排名。
 */
@Singleton
class ExamManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _data = MutableStateFlow(ExamData(scoreSchemeVersion = SCORE_SCHEME_VERSION))
    val data: StateFlow<ExamData> = _data.asStateFlow()

    val records: List<ExamRecord>
        get() = _data.value.records.mapNotNull { r ->
            val type = ExamType.entries.firstOrNull { it.name == r.type } ?: return@mapNotNull null
            ExamRecord(r.id, r.year, r.month, type, r.participantCount, r.averageScore)
        }

    fun setCoachingBonus(bonus: Float) {
        // Negative bonuses become 0 and anything above 20 becomes 20.
        _data.value = _data.value.copy(coachingBonus = bonus.coerceIn(0f, 20f))
    }

    /** 举行考试：在读学生参加，得分 = 天资与学期掌握度的加权 + 辅导加成 + 随机波动。 */
    fun conductExam(students: List<Student>, type: ExamType, year: Int, month: Int, random: Random = Random.Default): ExamRecord? {
        // Eligibility compares the status enum name with two strings, so only those two statuses
        // sit the exam.
        val takers = students.filter { it.status.name == "ENROLLED" || it.status.name == "STUDYING" }
        if (takers.isEmpty()) return null
        // The id depends only on year, month and type, so holding the same exam again in that
        // month replaces the earlier record and its scores.
        val id = "exam_${year}_${month}_${type.name}"
        // Ranks are per subject: each subject's scores are sorted from highest and numbered from
        // 1, so tied scores still get distinct ranks.
        val scores = type.subjects.flatMap { subject ->
            takers.map { s ->
                val level = (s.attributes.intelligence * 0.5f + s.talent * 0.3f + s.motivation * 0.2f) * 0.6f + s.semesterMastery * 0.4f
                // nextInt(-8, 9) adds a whole number from -8 to 8. The sum is clamped to 0..100
                // before Subject turns it into a raw score.
                val normalized = (level + _data.value.coachingBonus + random.nextInt(-8, 9)).coerceIn(0f, 100f)
                SerializableScore(s.id, s.name, subject.name, subject.rawScoreFromNormalized(normalized), subject.maxScore)
            }.sortedByDescending { it.score }.mapIndexed { i, sc -> sc.copy(rank = i + 1) }
        }
        // This averages each taker's total across all subjects, not a per-subject score.
        val average = takers.map { t -> scores.filter { it.studentId == t.id }.sumOf { it.score.toDouble() } }.average().toFloat()
        val record = SerializableExamRecord(id, year, month, type.name, takers.size, average)
        // Inside copy, _data.value is still the previous state. Scores survive only for the new id
        // and for ids among the previous last MAX_RECORDS - 1 records.
        _data.value = _data.value.copy(
            records = (_data.value.records.filterNot { it.id == id } + record).takeLast(MAX_RECORDS),
            scores = (_data.value.scores + (id to scores)).filterKeys { k -> k == id || _data.value.records.takeLast(MAX_RECORDS - 1).any { it.id == k } }
        )
        return ExamRecord(id, year, month, type, takers.size, average)
    }

    /** 学年考试安排：10、12、3 月月考，11、4 月期中，1、6 月期末，5 月高考模拟。 */
    fun examTypeFor(month: Int): ExamType? = when (month) {
        // Months 2, 7, 8 and 9 have no exam.
        10, 12, 3 -> ExamType.MONTHLY
        11, 4 -> ExamType.MIDTERM
        1, 6 -> ExamType.FINAL
        5 -> ExamType.MOCK
        else -> null
    }

    fun scoresOf(examId: String): List<SerializableScore> = _data.value.scores[examId].orEmpty()

    fun toJson(): String = json.encodeToString(_data.value)

    fun restore(json: String?) {
        // Blank input starts fresh at SCORE_SCHEME_VERSION; decoded data is used as stored,
        // without this constant being applied.
        _data.value = if (json.isNullOrBlank()) ExamData(scoreSchemeVersion = SCORE_SCHEME_VERSION) else this.json.decodeFromString<ExamData>(json)
    }

    companion object {
        const val SCORE_SCHEME_VERSION = 2
        const val MAX_RECORDS = 24
    }
}
