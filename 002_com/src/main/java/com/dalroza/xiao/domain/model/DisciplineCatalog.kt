/*
 * Lists the disciplines by college and turns each one's cumulative investment into a level, a
 * rating and, for three system aura ids, a bonus. The level is the count of investment thresholds
 * reached. afterInvest adds money and rewrites the rating and bonus from the new level, and
 * bonusLabel formats them for display. Every tier table holds six entries, one per level.
 */
package com.dalroza.xiao.domain.model

import com.dalroza.xiao.domain.policy.CollegeType
import kotlinx.serialization.Serializable

/** 一个学科的建设进度与评级，随 policyJson 存档。 */
@Serializable
data class DisciplineState(
    val investWan: Double = 0.0,
    val lastRating: String = "NONE",
    val lastEvalYear: Int = 0,
    val auraId: String = "",
    val ubAdvance: Double = 0.0,
    val eisBonus: Double = 0.0,
    val ctsCreateWan: Double = 0.0,
    val ctsDoubleMass: Double = 0.0
)

/** 学科目录：各学院的学科、建设等级的投入门槛、评级与加成。 */
object DisciplineCatalog {
    const val SYS_UBIQUITOUS = "SYS_UBIQUITOUS"
    const val SYS_EISENSTEINIAN = "SYS_EISENSTEINIAN"
    const val SYS_CATALYTIC = "SYS_CATALYTIC"

    data class Def(val id: String, val name: String, val desc: String, val college: CollegeType, val auraId: String)

    /** 累计投入达到第 i 个门槛即为 Lv.(i+1)；Lv.6 满级。 */
    val LEVEL_INVEST_WAN = listOf(0.0, 5.0, 10.0, 20.0, 50.0, 60.0)
    /** Lv.1（未投入）无评级，其后每级一档。 */
    private val RATINGS = listOf("NONE", "D", "C", "B", "A", "A+")
    private val UB_TIERS = listOf(0.0, 2.0, 5.0, 9.0, 14.0, 20.0)
    private val EIS_TIERS = listOf(0.0, 1.0, 3.0, 6.0, 9.0, 12.0)
    private val CTS_CREATE_TIERS = listOf(0.0, 100.0, 500.0, 1500.0, 4000.0, 8486.0)
    private val CTS_MASS_TIERS = listOf(0.0, 0.02, 0.04, 0.06, 0.08, 0.10)

    val all: List<Def> = listOf(
        Def("math", "数学", "基础学科，带动创建百分比", CollegeType.SCIENCE, SYS_UBIQUITOUS),
        Def("physics", "物理学", "实验室建设，录用打分微加分", CollegeType.SCIENCE, "LAB"),
        Def("chinese", "汉语言文学", "绩效匹配，创建百分比小加成", CollegeType.LIBERAL_ARTS, SYS_EISENSTEINIAN),
        Def("history", "历史学", "培养与学校发展", CollegeType.LIBERAL_ARTS, "SVC"),
        Def("cs", "计算机科学", "整体再涨自评，派驻双倍", CollegeType.ENGINEERING, SYS_CATALYTIC),
        Def("mech", "机械工程", "学生直接奖成员工", CollegeType.ENGINEERING, "PE"),
        Def("econ", "经济学", "求职倾向", CollegeType.BUSINESS, "EXA"),
        Def("mgmt", "工商管理", "绩效匹配", CollegeType.BUSINESS, "EIS"),
        Def("design", "设计学", "自评值", CollegeType.ARTS, "CTS"),
        Def("music", "音乐学", "周期驻校 EXP", CollegeType.ARTS, "TEA"),
        Def("clinic", "临床医学", "实验室与科研", CollegeType.MEDICINE, "LAB"),
        Def("pharmacy", "药学", "培养与科研", CollegeType.MEDICINE, "SVC"),
    )

    fun def(id: String): Def? = all.firstOrNull { it.id == id }

    fun initialState(def: Def) = DisciplineState(auraId = def.auraId)

    /**
     * Counts the thresholds reached. Because the first threshold is 0, any non-negative investment
     * is at least Lv.1; 12 meets 0, 5 and 10, giving Lv.3.
     */
    fun level(s: DisciplineState): Int = LEVEL_INVEST_WAN.count { s.investWan >= it }

    fun isMaxed(s: DisciplineState): Boolean = level(s) >= LEVEL_INVEST_WAN.size

    /** 升到下一级还需投入的万元；满级为 0。 */
    fun nextCostWan(s: DisciplineState): Double =
        if (isMaxed(s)) 0.0 else LEVEL_INVEST_WAN[level(s)] - s.investWan

    /** 投入 [wan] 万后的状态：等级升高，评级与对应加成按新等级一次解锁。 */
    fun afterInvest(s: DisciplineState, wan: Double, year: Int): DisciplineState {
        val invested = s.copy(investWan = s.investWan + wan)
        // investWan must stay non-negative so the level is at least 1 and this index falls in
        // 0..5.
        val i = level(invested) - 1
        // Rating and bonuses are replaced from the tables, not added. For example, math at 12
        // total gets rating C and ubAdvance 5.0. Only the field matching the auraId is non-zero.
        return invested.copy(
            lastRating = RATINGS[i],
            lastEvalYear = year,
            ubAdvance = if (s.auraId == SYS_UBIQUITOUS) UB_TIERS[i] else 0.0,
            eisBonus = if (s.auraId == SYS_EISENSTEINIAN) EIS_TIERS[i] else 0.0,
            ctsCreateWan = if (s.auraId == SYS_CATALYTIC) CTS_CREATE_TIERS[i] else 0.0,
            ctsDoubleMass = if (s.auraId == SYS_CATALYTIC) CTS_MASS_TIERS[i] else 0.0
        )
    }

    /**
     * The three system auras show their bonus with two decimals, using String.format in the
     * default locale. Any other aura id is printed as it stands, and ctsDoubleMass is never shown.
     */
    fun bonusLabel(s: DisciplineState): String = "Lv.${level(s)} · " + when (s.auraId) {
        SYS_UBIQUITOUS -> "创建 +${"%.2f".format(s.ubAdvance)}%"
        SYS_EISENSTEINIAN -> "创建 +${"%.2f".format(s.eisBonus)}%"
        SYS_CATALYTIC -> "自评 +${"%.2f".format(s.ctsCreateWan)} 万"
        else -> s.auraId
    }
}
