/*
 * Tracks graduate students in a plain field that notifies no observers. ensureQuota sets the
 * year's master and PhD places from the founded colleges, and admit spends one place per student.
 * assignAdvisor links a teacher to a student. advanceMonth collects tuition and research points,
 * counts down each student's months and removes those who finish. The quota starts at zero, so
 * admit refuses everyone until ensureQuota has run.
 */
package com.dalroza.xiao.domain.graduate

import com.dalroza.xiao.domain.policy.CollegeType
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

enum class DegreeType(val displayName: String, val years: Int, val monthlyTuitionWan: Double, val researchPoints: Int) {
    MASTER("硕士", 3, 0.1, 1), PHD("博士", 4, 0.05, 3)
}

@Serializable
data class GraduateStudent(
    val id: String, val name: String, val degree: DegreeType, val college: CollegeType,
    val advisorId: String? = null, val monthsLeft: Int
)

@Serializable
data class GraduateSchoolState(
    val students: List<GraduateStudent> = emptyList(),
    val quotaYear: Int = 0,
    val quotaMaster: Int = 0,
    val quotaPhd: Int = 0,
    val graduatedCount: Int = 0
)

data class GraduateMonthlyResult(val tuition: Double, val researchPoints: Int, val graduated: List<GraduateStudent>)

/** 研究生院：按已成立学院发放年度名额，研究生按月缴学费、产出科研点，到期毕业。 */
@Singleton
class GraduateSchoolManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private var state = GraduateSchoolState()

    val current: GraduateSchoolState get() = state

    /** 每年重新计算名额：每个学院每年硕士 5 名，校园 4 级起每院博士 2 名。 */
    fun ensureQuota(year: Int, campusLevel: Int, founded: Set<CollegeType>) {
        if (state.quotaYear == year) return
        // Unused places from the previous year are discarded rather than carried over. For
        // example, 3 colleges at campus level 4 give 15 master and 6 PhD places.
        state = state.copy(quotaYear = year, quotaMaster = founded.size * 5, quotaPhd = if (campusLevel >= 4) founded.size * 2 else 0)
    }

    fun admit(id: String, name: String, degree: DegreeType, college: CollegeType, founded: Set<CollegeType>): Boolean {
        // Refuses a college that is not founded, an id already enrolled, or a degree whose quota
        // is used up.
        if (college !in founded || state.students.any { it.id == id }) return false
        val quota = if (degree == DegreeType.MASTER) state.quotaMaster else state.quotaPhd
        if (quota <= 0) return false
        // Study length is degree years times 12: 36 months for MASTER and 48 for PHD.
        state = state.copy(
            students = state.students + GraduateStudent(id, name, degree, college, monthsLeft = degree.years * 12),
            quotaMaster = state.quotaMaster - if (degree == DegreeType.MASTER) 1 else 0,
            quotaPhd = state.quotaPhd - if (degree == DegreeType.PHD) 1 else 0
        )
        return true
    }

    fun assignAdvisor(studentId: String, teacherId: String): Boolean {
        if (state.students.none { it.id == studentId }) return false
        // Replaces any existing advisor; the teacher id is not checked.
        state = state.copy(students = state.students.map { if (it.id == studentId) it.copy(advisorId = teacherId) else it })
        return true
    }

    fun advanceMonth(): GraduateMonthlyResult {
        // Tuition and points are taken before the countdown, so students finishing this month
        // still pay. Only advised students earn points: one advised PHD plus two unadvised MASTER
        // students give 0.25 tuition and 3 points.
        val tuition = state.students.sumOf { it.degree.monthlyTuitionWan }
        val points = state.students.sumOf { if (it.advisorId != null) it.degree.researchPoints else 0 }
        val next = state.students.map { it.copy(monthsLeft = it.monthsLeft - 1) }
        val graduated = next.filter { it.monthsLeft <= 0 }
        // Graduates are removed by data-class equality against the decremented copies.
        state = state.copy(students = next - graduated.toSet(), graduatedCount = state.graduatedCount + graduated.size)
        return GraduateMonthlyResult(tuition, points, graduated)
    }

    fun toJson(): String = json.encodeToString(state)

    fun restore(json: String?) {
        state = if (json.isNullOrBlank()) GraduateSchoolState() else this.json.decodeFromString<GraduateSchoolState>(json)
    }
}
