/*
 * Holds alumni and a per-year table of top graduates in two StateFlows. registerGraduates adds
 * unseen students with a random career and merges them into each year's top list. advanceMonth
 * ages everyone by a month, promotes those past a threshold and sums donations from senior levels
 * upward. toJson and restore persist both flows through AlumniPersist.
 */
package com.dalroza.xiao.domain.alumni

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/** 毕业生登记信息（由毕业结算传入）。 */
data class GraduateInfo(
    val studentId: String,
    val name: String,
    val graduateYear: Int,
    val gaoKaoScore: Float,
    val tierName: String,
    val university: String?
)

@Serializable
enum class AlumniCareer(val displayName: String, val icon: String, val donationFactor: Double) {
    ACADEMIA("学术界", "🎓", 0.6), BUSINESS("商界", "💼", 1.5), GOVERNMENT("政界", "🏛️", 0.8),
    TECHNOLOGY("科技界", "💻", 1.2), MEDICINE("医学界", "🩺", 1.0), ARTS("文艺界", "🎨", 0.7), EDUCATION("教育界", "📚", 0.5)
}

@Serializable
enum class CareerLevel(val displayName: String, val monthsToNext: Int) {
    /**
     * monthsToNext is compared with total months since graduation, not time at the current level.
     * LEADER's Int.MAX_VALUE is never reached.
     */
    ENTRY("初入职场", 24), MID("业务骨干", 48), SENIOR("资深专家", 72), LEADER("行业领袖", Int.MAX_VALUE)
}

@Serializable
data class Alumnus(
    val id: String,
    val name: String,
    val graduateYear: Int,
    val gaoKaoScore: Float,
    val tierName: String,
    val university: String? = null,
    val career: AlumniCareer,
    val careerLevel: CareerLevel = CareerLevel.ENTRY,
    val monthsSinceGraduation: Int = 0,
    val totalDonated: Double = 0.0
)

@Serializable
data class AlumniPersist(
    val alumni: List<Alumnus> = emptyList(),
    val topStudents: Map<Int, List<GraduationTopStudent>> = emptyMap()
)

/** 本月校友回馈。 */
data class AlumniMonthlyResult(val donation: Double, val reputationGain: Long, val promoted: List<Alumnus>)

/**
 * 校友网络：登记毕业生，按月推进其职业发展，资深校友按职业向母校捐赠。
 */
@Singleton
class AlumniNetwork @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _alumni = MutableStateFlow<List<Alumnus>>(emptyList())
    val alumni: StateFlow<List<Alumnus>> = _alumni.asStateFlow()
    private val _topStudents = MutableStateFlow<Map<Int, List<GraduationTopStudent>>>(emptyMap())
    val topStudents: StateFlow<Map<Int, List<GraduationTopStudent>>> = _topStudents.asStateFlow()

    /** 登记毕业生；已登记的学生不会重复加入。返回新登记的人数。 */
    fun registerGraduates(graduates: List<GraduateInfo>, random: Random = Random.Default): Int {
        val known = _alumni.value.mapTo(HashSet()) { it.id }
        // Ids already registered are skipped, and within one call the first entry for an id wins.
        val fresh = graduates.filter { it.studentId !in known }.distinctBy { it.studentId }.map { g ->
            Alumnus(g.studentId, g.name, g.graduateYear, g.gaoKaoScore, g.tierName, g.university, careerFor(g.gaoKaoScore, random))
        }
        if (fresh.isEmpty()) return 0
        _alumni.value = _alumni.value + fresh
        // Each year's new entries are merged with the stored ones, sorted by score descending and
        // cut to TOP_PER_YEAR. The table therefore keeps only that year's ten best across all
        // calls.
        fresh.groupBy { it.graduateYear }.forEach { (year, list) ->
            val all = (_topStudents.value[year].orEmpty() + list.map { GraduationTopStudent(it.name, it.gaoKaoScore, it.university, it.tierName) })
                .sortedByDescending { it.score }.take(TOP_PER_YEAR)
            _topStudents.value = _topStudents.value + (year to all)
        }
        return fresh.size
    }

    private fun careerFor(score: Float, random: Random): AlumniCareer {
        // Scores of 600 or more draw evenly from four careers; lower scores draw from all seven.
        val pool = if (score >= 600f) listOf(AlumniCareer.ACADEMIA, AlumniCareer.TECHNOLOGY, AlumniCareer.MEDICINE, AlumniCareer.GOVERNMENT)
        else AlumniCareer.entries
        return pool[random.nextInt(pool.size)]
    }

    /** 推进一个月：毕业时长 +1，达到年限的校友晋升，资深校友捐赠（单位：万）。 */
    fun advanceMonth(): AlumniMonthlyResult {
        val promoted = mutableListOf<Alumnus>()
        var donation = 0.0
        _alumni.value = _alumni.value.map { a ->
            val months = a.monthsSinceGraduation + 1
            var level = a.careerLevel
            // An alumnus moves at most one step a month: at 24 months ENTRY becomes MID, at 48
            // SENIOR, and at 72 LEADER.
            if (level != CareerLevel.LEADER && months >= level.monthsToNext) {
                level = CareerLevel.entries[level.ordinal + 1]
            }
            // The level just reached is used, so only SENIOR (ordinal 2) and LEADER (ordinal 3)
            // give. In BUSINESS that is 0.05 × 2 × 1.5 = 0.15 a month, then 0.225.
            val give = if (level.ordinal >= CareerLevel.SENIOR.ordinal) 0.05 * level.ordinal * a.career.donationFactor else 0.0
            donation += give
            a.copy(monthsSinceGraduation = months, careerLevel = level, totalDonated = a.totalDonated + give)
                .also { if (level != a.careerLevel) promoted += it }
        }
        // Reputation rises by 5 for each alumnus who became LEADER this month; other promotions
        // add none.
        return AlumniMonthlyResult(donation, promoted.count { it.careerLevel == CareerLevel.LEADER } * 5L, promoted)
    }

    fun toJson(): String = json.encodeToString(AlumniPersist(_alumni.value, _topStudents.value))

    fun restore(json: String?) {
        // Null or blank input clears both flows. Malformed JSON throws before either flow is
        // changed.
        val data = if (json.isNullOrBlank()) AlumniPersist() else this.json.decodeFromString<AlumniPersist>(json)
        _alumni.value = data.alumni
        _topStudents.value = data.topStudents
    }

    companion object {
        const val TOP_PER_YEAR = 10
    }
}
