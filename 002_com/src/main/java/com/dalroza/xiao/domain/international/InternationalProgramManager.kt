/*
 * Manages overseas exchange in a plain field. sign adds a partner from the fixed PARTNERS list
 * once the campus level allows it. In September, advanceMonth brings in each signed partner's
 * yearly intake and sends out as many home students. Every month it ages everyone by a twelfth of
 * a year and drops those whose time is up. Monthly income is recomputed from the international
 * students who remain. Only partner ids are stored.
 */
package com.dalroza.xiao.domain.international

import com.dalroza.xiao.domain.model.Student
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

data class InternationalPartner(
    val id: String, val name: String, val country: String, val minCampusLevel: Int,
    val signingCostWan: Double, val studentsPerYear: Int, val reputationPerYear: Long
)

@Serializable
data class InternationalState(
    val signedIds: List<String> = emptyList(),
    val intlStudents: List<IntlStudent> = emptyList(),
    val outgoing: List<OutgoingStudent> = emptyList(),
    val intlGraduated: Int = 0,
    val annualRep: Long = 0,
    val nextId: Long = 1
)

data class InternationalMonthlyResult(val tuition: Double, val reputationGain: Long, val graduated: Int, val returned: Int)

/** 国际交流：签约海外合作院校，每年 9 月接收留学生并外派交换生。 */
@Singleton
class InternationalProgramManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private var state = InternationalState()

    val current: InternationalState get() = state

    fun sign(partnerId: String, campusLevel: Int): Boolean {
        // Refuses unknown ids, partners already signed, and partners that need a higher campus
        // level.
        val p = byId(partnerId) ?: return false
        if (partnerId in state.signedIds || campusLevel < p.minCampusLevel) return false
        state = state.copy(signedIds = state.signedIds + partnerId)
        return true
    }

    /** [students] are the school's own, best first: each partner takes as many of them for a year as it sends. */
    fun advanceMonth(month: Int, students: List<Student> = emptyList(), random: Random = Random.Default): InternationalMonthlyResult {
        var s = state
        var rep = 0L
        if (month == 9) {
            val partners = s.signedIds.mapNotNull { byId(it) }
            val arrivals = partners.flatMap { p ->
                List(p.studentsPerYear) { i -> IntlStudent("intl_${s.nextId + i}_${p.id}", NAMES[random.nextInt(NAMES.size)], p.country, 2.0) }
            }
            val home = students.filter { st -> s.outgoing.none { it.id == st.id } }
            // Each partner becomes studentsPerYear slots, zipped with home students not already
            // abroad, so the shorter list decides. With partners taking 2 and 3 and only 3
            // students, two go to the first partner and one to the second.
            val sent = partners.flatMap { p -> List(p.studentsPerYear) { p } }.zip(home) { p, st -> OutgoingStudent(st.id, st.name, p.id, 1.0) }
            // Reputation is reported only in September and other months return 0, while annualRep
            // keeps the last September total.
            rep = partners.sumOf { it.reputationPerYear }
            s = s.copy(intlStudents = s.intlStudents + arrivals, outgoing = s.outgoing + sent, nextId = s.nextId + arrivals.size, annualRep = rep)
        }
        val step = 1.0 / 12
        val intl = s.intlStudents.map { it.copy(yearsLeft = it.yearsLeft - step) }
        val out = s.outgoing.map { it.copy(yearsLeft = it.yearsLeft - step) }
        // The 1e-6 tolerance absorbs rounding from repeatedly subtracting 1/12. A 1.0 stay
        // therefore ends after 12 months and a 2.0 stay after 24, counting the month of arrival.
        val graduated = intl.count { it.yearsLeft <= 1e-6 }
        val returned = out.count { it.yearsLeft <= 1e-6 }
        state = s.copy(
            intlStudents = intl.filter { it.yearsLeft > 1e-6 }, outgoing = out.filter { it.yearsLeft > 1e-6 },
            intlGraduated = s.intlGraduated + graduated
        )
        // Income is taken after this month's changes, so 5 remaining students yield 1.5.
        return InternationalMonthlyResult(monthlyIncome(), rep, graduated, returned)
    }

    fun monthlyIncome(): Double = state.intlStudents.size * TUITION_PER_STUDENT_WAN

    fun toJson(): String = json.encodeToString(state)

    fun restore(json: String?) {
        state = if (json.isNullOrBlank()) InternationalState() else this.json.decodeFromString<InternationalState>(json)
    }

    companion object {
        const val TUITION_PER_STUDENT_WAN = 0.3
        private val NAMES = listOf("Emma", "Liam", "Sakura", "Minjun", "Lucas", "Sofia", "Noah", "Aiko")
        val PARTNERS = listOf(
            InternationalPartner("sg_nus", "新加坡国立学院", "新加坡", 2, 50.0, 2, 10),
            InternationalPartner("jp_waseda", "早稻田学院", "日本", 2, 60.0, 3, 12),
            InternationalPartner("uk_imperial", "帝国理工学院", "英国", 3, 120.0, 3, 25),
            InternationalPartner("us_stanford", "斯坦福学院", "美国", 4, 200.0, 4, 40)
        )

        fun byId(id: String): InternationalPartner? = PARTNERS.firstOrNull { it.id == id }
    }
}
