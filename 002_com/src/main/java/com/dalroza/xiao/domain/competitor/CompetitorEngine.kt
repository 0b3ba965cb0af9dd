/*
 * Simulates rival schools in a StateFlow. Each advanceMonth scales every competitor's reputation
 * and students by one random factor drawn around its style's growth rate. toJson and restore save
 * and reload the list, and fall back to the default competitors on blank input.
 */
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

/**
 * growth is the mean monthly rate, and volatility is the half-width of the uniform noise added to
 * it.
 */
enum class CompetitorStyle(val displayName: String, val growth: Float, val volatility: Float) {
    STEADY("稳健型", 0.01f, 0.01f), AGGRESSIVE("扩张型", 0.025f, 0.04f), ELITE("精英型", 0.015f, 0.02f)
}

@Serializable
data class Competitor(
    val id: String, val name: String, val style: CompetitorStyle,
    val reputation: Long, val students: Int
)

@Serializable
data class CompetitorState(val competitors: List<Competitor> = DEFAULT_COMPETITORS)

/**
 * Used as the default both for a new engine and for restore with null or blank input.
 */
val DEFAULT_COMPETITORS = listOf(
    Competitor("c1", "育才中学", CompetitorStyle.STEADY, 300, 400),
    Competitor("c2", "启明学校", CompetitorStyle.AGGRESSIVE, 150, 300),
    Competitor("c3", "博雅书院", CompetitorStyle.ELITE, 600, 250),
    Competitor("c4", "实验学校", CompetitorStyle.STEADY, 450, 600),
    Competitor("c5", "明德中学", CompetitorStyle.AGGRESSIVE, 80, 200)
)

/** 竞争对手：几所对手学校按各自风格逐月增长。 */
@Singleton
class CompetitorEngine @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(CompetitorState())
    val state: StateFlow<CompetitorState> = _state.asStateFlow()

    fun advanceMonth(random: Random = Random.Default) {
        _state.value = _state.value.copy(competitors = _state.value.competitors.map { c ->
            val swing = 1f + c.style.growth + (random.nextFloat() * 2f - 1f) * c.style.volatility
            // The same swing applies to both reputation and students. Truncating toward zero makes
            // small values grow more slowly, and each value is floored at 0.
            c.copy(reputation = (c.reputation * swing).toLong().coerceAtLeast(0), students = (c.students * swing).toInt().coerceAtLeast(0))
        })
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) CompetitorState() else this.json.decodeFromString<CompetitorState>(json)
    }
}
