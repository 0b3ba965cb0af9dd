/*
 * Tracks club activities and competition entries in one StateFlow of ClubActivityState.
 * planActivity raises a club's activity through ClubManager, and register queues a club for one of
 * the fixed COMPETITIONS; both add their cost to pendingFeesWan. advanceMonth settles the
 * registrations whose competition falls in the given year and month, adjusts each club, and
 * appends awards and results. Fees build up until takePendingFees drains them, and toJson and
 * restore round-trip the whole state.
 */
package com.dalroza.xiao.domain.clubactivity

import com.dalroza.xiao.domain.club.ClubManager
import com.dalroza.xiao.domain.club.ClubType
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
 * difficulty sets the win threshold in advanceMonth: a club wins when its strength is at least
 * difficulty + 20, so CITY needs 60 and NATIONAL needs 100. reputationReward is granted only on a
 * win.
 */
enum class CompetitionLevel(val displayName: String, val difficulty: Int, val reputationReward: Long) {
    CITY("市级", 40, 5), PROVINCE("省级", 60, 15), NATIONAL("国家级", 80, 40)
}

/**
 * clubTypes gates register: a club can enter a competition in this field only if its ClubType is
 * in this list.
 */
enum class CompetitionField(val displayName: String, val clubTypes: List<ClubType>) {
    SPORTS("体育", listOf(ClubType.BASKETBALL)), SCIENCE("科技", listOf(ClubType.ROBOTICS)),
    ARTS("文艺", listOf(ClubType.DRAMA, ClubType.MUSIC, ClubType.ART)), SPEECH("演讲辩论", listOf(ClubType.DEBATE, ClubType.LITERATURE))
}

/**
 * month is the calendar month in which advanceMonth settles registrations for this competition,
 * and registrationFee is added to pendingFeesWan when a club registers.
 */
data class CompetitionInfo(val id: String, val name: String, val level: CompetitionLevel, val field: CompetitionField, val registrationFee: Double, val month: Int)

/**
 * costWan is added to pendingFeesWan, and activityGain is passed to ClubManager.adjustClub when
 * the activity is planned.
 */
enum class ActivityKind(val displayName: String, val costWan: Double, val activityGain: Int) {
    REGULAR("日常活动", 0.1, 5), PERFORMANCE("汇报演出", 0.5, 12), OUTING("外出交流", 1.0, 18)
}

/**
 * At most one Registration exists per competitionId and year, whichever club holds it.
 */
@Serializable
data class Registration(val competitionId: String, val clubId: String, val year: Int)

@Serializable
data class ClubActivityState(
    val registrations: List<Registration> = emptyList(), val awards: List<String> = emptyList(), val activitiesHeld: Int = 0,
    /** 尚未从资金中扣除的活动费与报名费（万）。 */
    val pendingFeesWan: Double = 0.0,
    /** 比赛结果，最近的在后。 */
    val results: List<String> = emptyList(),
)

data class ClubCompetitionOutcome(val competition: CompetitionInfo, val clubId: String, val won: Boolean, val reputationGain: Long)

/** 社团活动与比赛：策划活动提升社团活跃度，报名比赛并在比赛月结算。 */
@Singleton
class ClubActivityManager @Inject constructor(private val clubManager: ClubManager) {
    /**
     * ignoreUnknownKeys lets restore accept saved JSON that carries fields ClubActivityState does
     * not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(ClubActivityState())
    val state: StateFlow<ClubActivityState> = _state.asStateFlow()

    fun availableCompetitions(): List<CompetitionInfo> = COMPETITIONS

    /** 策划活动，返回费用；社团不存在时返回 null。 */
    fun planActivity(clubId: String, kind: ActivityKind): Double? {
        // An unknown club returns before any state changes, so no fee is recorded.
        if (clubManager.clubs.value.none { it.id == clubId }) return null
        clubManager.adjustClub(clubId, kind.activityGain)
        // Fees add up across calls: two OUTING activities leave 2.0 pending until takePendingFees
        // runs.
        _state.value = _state.value.copy(activitiesHeld = _state.value.activitiesHeld + 1, pendingFeesWan = _state.value.pendingFeesWan + kind.costWan)
        return kind.costWan
    }

    /** 报名比赛；社团类型不符或已报名时返回 false。 */
    fun register(competitionId: String, clubId: String, year: Int): Boolean {
        // An unknown competition id, an unknown club, or a club type outside the field's list each
        // returns false without changing state.
        val c = COMPETITIONS.firstOrNull { it.id == competitionId } ?: return false
        val club = clubManager.clubs.value.firstOrNull { it.id == clubId } ?: return false
        if (club.type !in c.field.clubTypes) return false
        // The duplicate check ignores clubId, so once one club holds a competition for a year, a
        // second club is refused.
        if (_state.value.registrations.any { it.competitionId == competitionId && it.year == year }) return false
        _state.value = _state.value.copy(registrations = _state.value.registrations + Registration(competitionId, clubId, year), pendingFeesWan = _state.value.pendingFeesWan + c.registrationFee)
        return true
    }

    /** 比赛月结算本年报名：社团活跃度与成员数对抗比赛难度。 */
    fun advanceMonth(year: Int, month: Int, random: Random = Random.Default): List<ClubCompetitionOutcome> {
        // A registration is settled only when advanceMonth is called with exactly its year and its
        // competition's month. Registrations for any other month stay queued.
        val due = _state.value.registrations.filter { r -> r.year == year && COMPETITIONS.first { it.id == r.competitionId }.month == month }
        val outcomes = due.mapNotNull { r ->
            val c = COMPETITIONS.first { it.id == r.competitionId }
            // If the club no longer exists it gets no outcome, but its registration is still in
            // due and is removed below.
            val club = clubManager.clubs.value.firstOrNull { it.id == r.clubId } ?: return@mapNotNull null
            // Example: activityLevel 50 and 30 members give 65 plus a roll of 0 to 29. That always
            // beats CITY's 60, and it beats PROVINCE's 80 only on a roll of 15 or more.
            val strength = club.activityLevel + club.members / 2 + random.nextInt(0, 30)
            val won = strength >= c.level.difficulty + 20
            // A win adds 10 to the first adjustment and passes 1 as the second. A loss subtracts 5
            // and passes 0.
            clubManager.adjustClub(club.id, if (won) 10 else -5, if (won) 1 else 0)
            ClubCompetitionOutcome(c, club.id, won, if (won) c.level.reputationReward else 0L)
        }
        // Removes the settled registrations. New entries are appended to awards and results,
        // keeping only the last 50 awards and the last 20 results.
        _state.value = _state.value.copy(
            registrations = _state.value.registrations - due.toSet(),
            awards = (_state.value.awards + outcomes.filter { it.won }.map { "${year}年${it.competition.name}" }).takeLast(50),
            results = (_state.value.results + outcomes.map { o ->
                "${year}年${month}月 ${o.competition.name}：" + if (o.won) "获奖，声望 +${o.reputationGain}" else "未获奖"
            }).takeLast(20)
        )
        return outcomes
    }

    /** 取走待扣费用（引擎当天从资金中扣除）。 */
    fun takePendingFees(): Double = _state.value.pendingFeesWan.also { _state.value = _state.value.copy(pendingFeesWan = 0.0) }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // Null or blank input resets to a default state. Malformed JSON makes decodeFromString
        // throw, leaving the previous state unchanged.
        _state.value = if (json.isNullOrBlank()) ClubActivityState() else this.json.decodeFromString<ClubActivityState>(json)
    }

    companion object {
        /**
         * Every registration must name an id in this list, because advanceMonth looks competitions
         * up with first, which throws when nothing matches.
         */
        val COMPETITIONS = listOf(
            CompetitionInfo("city_ball", "市中学生篮球联赛", CompetitionLevel.CITY, CompetitionField.SPORTS, 0.5, 11),
            CompetitionInfo("prov_robot", "省青少年机器人大赛", CompetitionLevel.PROVINCE, CompetitionField.SCIENCE, 1.5, 5),
            CompetitionInfo("city_art", "市校园文艺汇演", CompetitionLevel.CITY, CompetitionField.ARTS, 0.5, 12),
            CompetitionInfo("prov_debate", "省中学生辩论赛", CompetitionLevel.PROVINCE, CompetitionField.SPEECH, 1.0, 4),
            CompetitionInfo("nat_art", "全国青少年艺术展演", CompetitionLevel.NATIONAL, CompetitionField.ARTS, 3.0, 7),
            CompetitionInfo("nat_robot", "全国机器人锦标赛", CompetitionLevel.NATIONAL, CompetitionField.SCIENCE, 4.0, 8)
        )
    }
}
