package com.dalroza.xiao.domain.competitor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

enum class CompetitorStyle(val displayName: String, val growth: Float, val volatility: Float) {
    STEADY("稳健型", 0.01f, 0.01f), AGGRESSIVE("扩张型", 0.025f, 0.04f), ELITE("精英型", 0.015f, 0.02f)
}

@Serializable
data class Competitor(
    val id: String, val name: String, val style: CompetitorStyle,
    val reputation: Long, val students: Int, val averageGaoKao: Float
)

/** 排行榜条目。isPlayer 为 true 的是玩家学校。 */
data class RankingEntry(val name: String, val reputation: Long, val students: Int, val rank: Int, val isPlayer: Boolean)

@Serializable
data class CompetitorState(val competitors: List<Competitor> = DEFAULT_COMPETITORS, val lastPlayerRank: Int = 0)

val DEFAULT_COMPETITORS = listOf(
    Competitor("c1", "育才中学", CompetitorStyle.STEADY, 300, 400, 520f),
    Competitor("c2", "启明学校", CompetitorStyle.AGGRESSIVE, 150, 300, 480f),
    Competitor("c3", "博雅书院", CompetitorStyle.ELITE, 600, 250, 580f),
    Competitor("c4", "实验学校", CompetitorStyle.STEADY, 450, 600, 540f),
    Competitor("c5", "明德中学", CompetitorStyle.AGGRESSIVE, 80, 200, 460f)
)

/** 竞争对手：几所对手学校按各自风格逐月增长，与玩家学校一起排名；玩家声望领先越多，对手抢走的生源越少。 */
@Singleton
class CompetitorEngine @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(CompetitorState())
    val state: StateFlow<CompetitorState> = _state.asStateFlow()

    fun advanceMonth(random: Random = Random.Default) {
        _state.value = _state.value.copy(competitors = _state.value.competitors.map { c ->
            val swing = 1f + c.style.growth + (random.nextFloat() * 2f - 1f) * c.style.volatility
            c.copy(reputation = (c.reputation * swing).toLong().coerceAtLeast(0), students = (c.students * swing).toInt().coerceAtLeast(0))
        })
    }

    fun rankings(playerName: String, playerReputation: Long, playerStudents: Int): List<RankingEntry> {
        val all = _state.value.competitors.map { Triple(it.name, it.reputation, it.students) to false } +
            (Triple(playerName, playerReputation, playerStudents) to true)
        val ranked = all.sortedByDescending { it.first.second }.mapIndexed { i, (t, p) -> RankingEntry(t.first, t.second, t.third, i + 1, p) }
        _state.value = _state.value.copy(lastPlayerRank = ranked.first { it.isPlayer }.rank)
        return ranked
    }

    /** 招生竞争系数（0.6-1.2）：玩家声望相对对手平均声望的比值。 */
    fun enrollmentCompetitionFactor(playerReputation: Long): Float {
        val avg = _state.value.competitors.map { it.reputation }.average().takeIf { it > 0 } ?: return 1.2f
        return (0.6 + (playerReputation / avg) * 0.3).coerceIn(0.6, 1.2).toFloat()
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) CompetitorState() else this.json.decodeFromString<CompetitorState>(json)
    }
}
