/*
 * Keeps clubs, pending applications and a shared id counter in one ClubState. The state changes
 * only through set, which updates the full state flow and a clubs-only flow together. handle
 * approves, rejects or directly creates clubs under a cap supplied by the caller. advanceMonth may
 * file one application, grows active clubs and returns the month's cost and satisfaction bonus.
 */
package com.dalroza.xiao.domain.club

import com.dalroza.xiao.domain.model.ClubAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

enum class ClubType(val displayName: String, val icon: String, val monthlyCostWan: Double, val satisfactionBonus: Float) {
    BASKETBALL("篮球社", "🏀", 0.2, 1.0f), ROBOTICS("机器人社", "🤖", 0.5, 0.8f), DRAMA("话剧社", "🎭", 0.3, 1.0f),
    DEBATE("辩论社", "🗣️", 0.2, 0.6f), MUSIC("合唱团", "🎵", 0.3, 0.9f), ART("美术社", "🎨", 0.2, 0.8f),
    LITERATURE("文学社", "📖", 0.1, 0.6f), VOLUNTEER("志愿者协会", "🤝", 0.1, 0.7f)
}

@Serializable
data class Club(
    val id: String, val name: String, val type: ClubType, val members: Int,
    val activityLevel: Int = 50, val foundedYear: Int, val achievements: Int = 0
)

@Serializable
data class ClubApplication(val id: String, val type: ClubType, val proposedName: String, val initialMembers: Int)

@Serializable
data class ClubState(val clubs: List<Club> = emptyList(), val applications: List<ClubApplication> = emptyList(), val nextId: Long = 1)

data class ClubMonthlyResult(val cost: Double, val satisfactionBonus: Float)

/** 学生社团：学生提交成立申请，学校审批或直接创办；社团每月产生费用与满意度加成。 */
@Singleton
class ClubManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(ClubState())
    val state: StateFlow<ClubState> = _state.asStateFlow()
    private val _clubs = MutableStateFlow<List<Club>>(emptyList())
    val clubs: StateFlow<List<Club>> = _clubs.asStateFlow()

    /** 当前年月与校区等级允许的社团上限（引擎每天同步）。 */
    @Volatile var year: Int = 0
        private set
    @Volatile var month: Int = 0
        private set
    @Volatile var maxClubs: Int = 0
        private set

    fun sync(year: Int, month: Int, maxClubs: Int) {
        this.year = year
        this.month = month
        this.maxClubs = maxClubs
    }

    private fun set(s: ClubState) {
        _state.value = s
        _clubs.value = s.clubs
    }

    /** 处理申请或直接创办；超过上限或找不到申请时返回 null。 */
    fun handle(action: ClubAction, year: Int, maxClubs: Int): Club? {
        val s = _state.value
        return when (action) {
            is ClubAction.Approve -> {
                val app = s.applications.firstOrNull { it.id == action.applicationId } ?: return null
                // The cap counts existing clubs only. With maxClubs 3 and three clubs, approval
                // returns null and the application stays pending.
                if (s.clubs.size >= maxClubs) return null
                // Clubs and applications draw ids from the same nextId counter, so after app_4 is
                // filed the next club is club_5.
                val club = Club("club_${s.nextId}", app.proposedName, app.type, app.initialMembers, foundedYear = year)
                set(s.copy(clubs = s.clubs + club, applications = s.applications - app, nextId = s.nextId + 1))
                club
            }
            is ClubAction.Reject -> {
                set(s.copy(applications = s.applications.filterNot { it.id == action.applicationId }))
                null
            }
            is ClubAction.CreateDirectly -> {
                val type = ClubType.entries.firstOrNull { it.name == action.clubTypeName } ?: return null
                if (s.clubs.size >= maxClubs) return null
                // A directly created club takes the type's display name and starts with 10
                // members. It may repeat a type that already has a club.
                val club = Club("club_${s.nextId}", type.displayName, type, 10, foundedYear = year)
                set(s.copy(clubs = s.clubs + club, nextId = s.nextId + 1))
                club
            }
        }
    }

    /** 调整社团活跃度与成就（社团活动结算时调用）。 */
    fun adjustClub(clubId: String, activityDelta: Int, achievementDelta: Int = 0) =
        set(_state.value.let { s ->
            s.copy(clubs = s.clubs.map {
                // Activity is clamped to 0..100, so 95 plus 10 gives 100. Achievements are not
                // clamped.
                if (it.id == clubId) it.copy(activityLevel = (it.activityLevel + activityDelta).coerceIn(0, 100), achievements = it.achievements + achievementDelta) else it
            })
        })

    /** 每月：社团费用、满意度加成，学生人数足够时有概率提交新申请。 */
    fun advanceMonth(studentCount: Int, random: Random = Random.Default): ClubMonthlyResult {
        val s = _state.value
        val fresh = mutableListOf<ClubApplication>()
        // Types that already have a club or a pending application are excluded from new
        // applications.
        val existing = s.clubs.map { it.type }.toSet() + s.applications.map { it.type }
        val candidates = ClubType.entries.filter { it !in existing }
        // A new application needs a free type, at least 30 students and a 30% roll, and it asks
        // for 5 to 14 members.
        if (candidates.isNotEmpty() && studentCount >= 30 && random.nextFloat() < 0.3f) {
            val t = candidates[random.nextInt(candidates.size)]
            fresh += ClubApplication("app_${s.nextId}", t, t.displayName, 5 + random.nextInt(10))
        }
        // Clubs above 60 activity gain one member a month, capped at the student count unless they
        // are already over it. 40 members in a school of 40 stay at 40, and 50 members stay at 50.
        val clubs = s.clubs.map { it.copy(members = (it.members + if (it.activityLevel > 60) 1 else 0).coerceAtMost(studentCount.coerceAtLeast(it.members))) }
        set(s.copy(clubs = clubs, applications = s.applications + fresh, nextId = s.nextId + fresh.size))
        // Cost sums the monthly fees in 万. The bonus scales by activity, so BASKETBALL at activity
        // 50 adds 1.0 × 50 / 100 = 0.5.
        return ClubMonthlyResult(clubs.sumOf { it.type.monthlyCostWan }, clubs.sumOf { (it.type.satisfactionBonus * it.activityLevel / 100f).toDouble() }.toFloat())
    }

    fun toJson(): String = json.encodeToString(_state.value)

    /**
     * Null or blank input resets to an empty state with nextId 1.
     */
    fun restore(json: String?) = set(if (json.isNullOrBlank()) ClubState() else this.json.decodeFromString<ClubState>(json))
}
