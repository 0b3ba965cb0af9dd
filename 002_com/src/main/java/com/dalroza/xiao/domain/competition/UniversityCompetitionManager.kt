/*
 * Offers university competitions by crossing catalog tracks with tiers. The catalog is filtered by
 * campus level and by the colleges already founded. register records a registration with its
 * resolve year and month, and settleRegistrations resolves every registration that has come due
 * with a random draw against its strength. After either call, withActive recomputes the active
 * field as the earliest pending registration. State is held in a plain variable, read through
 * snapshotState and saved with toJson and restore.
 */
package com.dalroza.xiao.domain.competition

import com.dalroza.xiao.domain.policy.CollegeType
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/** 可报名的高校竞赛。college 为 null 时任何学校都可参加。 */
data class CompetitionEntry(
    val id: String, val name: String, val college: CollegeType?, val minCampusLevel: Int,
    val entryFeeWan: Double, val durationMonths: Int, val difficulty: Float, val reputationPrize: Long, val cashPrizeWan: Double
) {
    /** 作为赛道时的名字。 */
    val displayName: String get() = name
}

/** 赛事级别：级别越高，报名费、奖金、声望与难度越高，也要求更高的校园等级。 */
enum class CompetitionTier(val displayName: String, val minCampusLevel: Int, val scale: Double, val difficulty: Float) {
    /**
     * scale multiplies a track's entry fee, cash prize and reputation prize, and difficulty
     * multiplies the draw in settleRegistrations. minCampusLevel decides which tiers getOffers
     * lists.
     */
    CITY("市级", 1, 1.0, 0.8f),
    PROVINCIAL("省级", 2, 2.0, 1.0f),
    NATIONAL("国家级", 3, 4.0, 1.25f)
}

/** 可报名的一项：某赛道的某一级别。 */
data class CompetitionOffer(val track: CompetitionEntry, val tier: CompetitionTier) {
    /**
     * Example: robotics at NATIONAL costs 8.0 × 4.0 = 32.0, pays 10.0 × 4.0 = 40.0 and gives 80 ×
     * 4.0 = 320 reputation.
     */
    val entryFee: Double get() = track.entryFeeWan * tier.scale
    val prize: Double get() = track.cashPrizeWan * tier.scale
    val reputationReward: Long get() = (track.reputationPrize * tier.scale).toLong()
}

/** 已报名的一项，到 resolveYear 年 resolveMonth 月的月结时结算。 */
@Serializable
data class CompetitionRegistration(
    val entryId: String, val trackName: String, val tier: String, val name: String,
    val strength: Float, val resolveYear: Int, val resolveMonth: Int
)

/**
 * ActiveCompetition is never set directly; withActive builds it from the registration that
 * resolves first.
 */
@Serializable
data class ActiveCompetition(val entryId: String, val name: String, val monthsLeft: Int, val strength: Float)

@Serializable
data class CompetitionState(
    val active: ActiveCompetition? = null,
    val lastResultSummary: String = "",
    val wins: Int = 0,
    val entries: Int = 0,
    val registrations: List<CompetitionRegistration> = emptyList()
)

data class CompetitionResult(val entry: CompetitionEntry, val won: Boolean, val reputationGain: Long, val cashPrize: Double)

/** 高校竞赛：按校园等级与已成立学院开放赛事，报名后数月出结果。 */
@Singleton
class UniversityCompetitionManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Every change replaces the whole CompetitionState with a copy, so a value returned by
     * snapshotState does not change afterwards.
     */
    private var state = CompetitionState()

    /**
     * A track with a null college is open whenever the campus level is high enough. A track with a
     * college also needs that college in founded.
     */
    fun getCatalog(campusLevel: Int, founded: Set<CollegeType>): List<CompetitionEntry> =
        CATALOG.filter { campusLevel >= it.minCampusLevel && (it.college == null || it.college in founded) }

    fun snapshotState(): CompetitionState = state

    /** 目录中每项赛事在校园等级够得着的各级别。 */
    fun getOffers(campusLevel: Int, founded: Set<CollegeType>): List<CompetitionOffer> =
        getCatalog(campusLevel, founded).flatMap { e ->
            CompetitionTier.entries.filter { campusLevel >= it.minCampusLevel }.map { CompetitionOffer(e, it) }
        }

    /** 报名某赛道某级别，在 year 年 month 月之后 durationMonths 个月结算；同一项已报名时返回 null。 */
    fun register(offer: CompetitionOffer, strength: Float, year: Int, month: Int): CompetitionRegistration? {
        // The duplicate check compares both track id and tier name, so the same track may be
        // entered once per tier at the same time.
        if (state.registrations.any { it.entryId == offer.track.id && it.tier == offer.tier.name }) return null
        // Works on a 0-based month. Example: registering in month 11 for a 3-month track gives due
        // = 13, so it resolves in year + 1 in month 13 % 12 + 1 = 2. December plus 2 months
        // likewise lands in February of the next year.
        val due = (month - 1) + offer.track.durationMonths
        val reg = CompetitionRegistration(
            offer.track.id, offer.track.displayName, offer.tier.name, offer.tier.displayName + offer.track.name,
            strength, year + due / 12, due % 12 + 1
        )
        // entries counts every successful registration. withActive's now is year × 12 + month, the
        // same scale as the resolve dates.
        state = state.copy(registrations = state.registrations + reg, entries = state.entries + 1).withActive(year * 12 + month)
        return reg
    }

    /** 最早到期的报名即进行中的竞赛，剩余月数从 now（年 × 12 + 月）算起。 */
    private fun CompetitionState.withActive(now: Int) = copy(active = registrations.minByOrNull { it.resolveYear * 12 + it.resolveMonth }
        ?.let { ActiveCompetition(it.entryId, it.name, it.resolveYear * 12 + it.resolveMonth - now, it.strength) })

    /** 结算 year 年 month 月及以前到期的报名；实力高于难度抽签者获奖。 */
    fun settleRegistrations(year: Int, month: Int, random: Random = Random.Default): List<CompetitionResult> {
        // Everything at or before the current month counts as due, so registrations from skipped
        // months are settled at the next call.
        val (due, waiting) = state.registrations.partition { it.resolveYear * 12 + it.resolveMonth <= year * 12 + month }
        // Even with nothing due, active is recomputed so that its monthsLeft counts down.
        if (due.isEmpty()) {
            state = state.withActive(year * 12 + month)
            return emptyList()
        }
        val results = due.map { reg ->
            val e = CATALOG.first { it.id == reg.entryId }
            // valueOf needs the saved tier string to match a CompetitionTier name exactly.
            val tier = CompetitionTier.valueOf(reg.tier)
            val offer = CompetitionOffer(e, tier)
            // The draw is uniform on [0, 100 × entry difficulty × tier difficulty). Example:
            // math_model at PROVINCIAL spans 0 to 100, so strength 60 wins 60% of the time;
            // robotics at NATIONAL spans 0 to 150, so the same strength wins 40%.
            val won = random.nextFloat() * 100f * e.difficulty * tier.difficulty < reg.strength
            CompetitionResult(e, won, if (won) offer.reputationReward else 0L, if (won) offer.prize else 0.0)
        }
        // Due registrations and results are zipped in the same order. The summary separates items
        // with "；" and truncates the cash prize to whole units with toInt.
        state = state.copy(
            registrations = waiting, wins = state.wins + results.count { it.won },
            lastResultSummary = due.zip(results).joinToString("；") { (reg, r) ->
                if (r.won) "${reg.name}获奖，奖金${r.cashPrize.toInt()}万，声望+${r.reputationGain}" else "${reg.name}未获奖"
            }
        ).withActive(year * 12 + month)
        return results
    }

    fun toJson(): String = json.encodeToString(state)

    fun restore(json: String?) {
        // Null or blank input gives a fresh CompetitionState, and malformed JSON throws from
        // decodeFromString.
        state = if (json.isNullOrBlank()) CompetitionState() else this.json.decodeFromString<CompetitionState>(json)
    }

    companion object {
        /**
         * Every track shows at every tier that the campus level reaches, so one track can appear
         * up to three times in getOffers.
         */
        val CATALOG = listOf(
            CompetitionEntry("debate", "大学生辩论赛", null, 1, 2.0, 2, 0.8f, 20, 0.0),
            CompetitionEntry("math_model", "数学建模竞赛", CollegeType.SCIENCE, 1, 3.0, 3, 1.0f, 40, 5.0),
            CompetitionEntry("essay", "全国征文大赛", CollegeType.LIBERAL_ARTS, 1, 2.0, 2, 0.9f, 30, 2.0),
            CompetitionEntry("robotics", "机器人大赛", CollegeType.ENGINEERING, 2, 8.0, 4, 1.2f, 80, 10.0),
            CompetitionEntry("business_plan", "创业计划大赛", CollegeType.BUSINESS, 2, 5.0, 3, 1.1f, 60, 15.0),
            CompetitionEntry("art_biennale", "青年艺术双年展", CollegeType.ARTS, 3, 6.0, 4, 1.2f, 70, 8.0),
            CompetitionEntry("clinical_skill", "临床技能大赛", CollegeType.MEDICINE, 4, 10.0, 5, 1.3f, 120, 20.0)
        )
    }
}
