/*
 * Decides which achievements a stats snapshot has reached and remembers when each was first
 * unlocked, in a StateFlow map keyed by enum name. checkAchievements adds only names not already
 * present, so each achievement is reported as new once. toJson and restore carry the map through
 * AchievementPersistData as two index-aligned lists.
 */
package com.dalroza.xiao.domain.achievement

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/** 成就判定所需的学校统计。 */
data class AchievementStats(
    val cash: Double = 0.0,
    val reputation: Long = 0L,
    val studentCount: Int = 0,
    val teacherCount: Int = 0,
    val campusLevel: Int = 1,
    val totalRevenue: Double = 0.0,
    val totalGraduates: Int = 0,
    val topGaoKaoScore: Float = 0f,
    val yearsRunning: Int = 0
)

/**
 * Only the condition lambda decides unlocking. Money thresholds are in 万, matching the
 * descriptions: 100 万 is cash >= 100.0 and 1 亿 is totalRevenue >= 10000.0.
 */
enum class Achievement(val displayName: String, val description: String, val reward: Long, val condition: (AchievementStats) -> Boolean) {
    FIRST_STUDENTS("桃李初开", "在校学生达到 50 人", 10, { it.studentCount >= 50 }),
    HUNDREDS_OF_STUDENTS("门庭若市", "在校学生达到 500 人", 30, { it.studentCount >= 500 }),
    THOUSANDS_OF_STUDENTS("万人学府", "在校学生达到 3000 人", 80, { it.studentCount >= 3000 }),
    TEACHING_TEAM("名师汇聚", "教师达到 10 人", 10, { it.teacherCount >= 10 }),
    BIG_FACULTY("师资雄厚", "教师达到 50 人", 40, { it.teacherCount >= 50 }),
    FIRST_MILLION("百万资产", "现金达到 100 万", 10, { it.cash >= 100.0 }),
    TEN_MILLION("千万资产", "现金达到 1000 万", 40, { it.cash >= 1000.0 }),
    REPUTATION_500("小有名气", "声望达到 500", 20, { it.reputation >= 500 }),
    REPUTATION_5000("远近闻名", "声望达到 5000", 60, { it.reputation >= 5000 }),
    CAMPUS_3("校园扩建", "校园等级达到 3", 20, { it.campusLevel >= 3 }),
    CAMPUS_MAX("世界一流", "校园等级达到 6", 100, { it.campusLevel >= 6 }),
    FIRST_GRADUATES("首届毕业", "累计毕业生达到 1 人", 10, { it.totalGraduates >= 1 }),
    TOP_SCORER("状元之师", "高考最高分达到 680", 50, { it.topGaoKaoScore >= 680f }),
    DECADE("十年树木", "办学满 10 年", 50, { it.yearsRunning >= 10 }),
    REVENUE_10000("财源广进", "累计收入达到 1 亿", 60, { it.totalRevenue >= 10000.0 })
}

/**
 * 成就系统：按统计判定并记录解锁时间，状态以 [AchievementPersistData] 存档。
 */
@Singleton
class AchievementManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _unlocked = MutableStateFlow<Map<String, Long>>(emptyMap())
    val unlocked: StateFlow<Map<String, Long>> = _unlocked.asStateFlow()

    /** 返回本次新解锁的成就（已解锁的不会重复返回）。 */
    fun checkAchievements(stats: AchievementStats, now: Long = System.currentTimeMillis()): List<Achievement> {
        val current = _unlocked.value
        // With 600 students and nothing unlocked, FIRST_STUDENTS and HUNDREDS_OF_STUDENTS both
        // come back in one call, in enum order, with the same time. Repeating the call returns an
        // empty list.
        val fresh = Achievement.entries.filter { it.name !in current && it.condition(stats) }
        if (fresh.isNotEmpty()) {
            _unlocked.value = current + fresh.associate { it.name to now }
        }
        return fresh
    }

    fun isUnlocked(achievement: Achievement): Boolean = achievement.name in _unlocked.value

    fun progress(): Pair<Int, Int> = _unlocked.value.size to Achievement.entries.size

    fun toJson(): String {
        // Keys and times come from one snapshot, so the two lists line up by index.
        val entries = _unlocked.value.entries.toList()
        return json.encodeToString(AchievementPersistData(entries.map { it.key }, entries.map { it.value }))
    }

    fun restore(json: String?) {
        if (json.isNullOrBlank()) {
            _unlocked.value = emptyMap()
            return
        }
        val data = this.json.decodeFromString<AchievementPersistData>(json)
        // Names missing from the enum are dropped, and a missing time falls back to 0: ids [A, B]
        // with times [5] restore B at 0. Malformed JSON throws before the map changes.
        _unlocked.value = data.unlockedIds.withIndex()
            .filter { (_, id) -> Achievement.entries.any { it.name == id } }
            .associate { (i, id) -> id to (data.unlockTimes.getOrNull(i) ?: 0L) }
    }
}
