/*
 * Holds the school's teaching configuration in a StateFlow and turns it into monthly learning,
 * stress and cost effects. updateConfig applies a caller's transform, then clamps PE hours to 1..6
 * and homework level to 0..4, so a config set through it stays within those ranges. toJson and
 * restore persist the configuration as JSON.
 */
package com.dalroza.xiao.domain.teaching

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/** 教学强度：学习效率、学生压力与月开支。 */
enum class TeachingIntensity(val displayName: String, val learningMultiplier: Float, val stressPerMonth: Float, val monthlyCost: Double) {
    RELAXED("轻松", 0.85f, -2f, 0.0), NORMAL("常规", 1.0f, 0f, 0.0), INTENSIVE("强化", 1.15f, 3f, 1.0), EXTREME("冲刺", 1.3f, 6f, 2.0)
}

/** 作息政策。 */
enum class SchedulePolicy(val displayName: String, val stressPerMonth: Float, val learningBonus: Float) {
    STANDARD("标准作息", 0f, 0f), EVENING_STUDY("晚自习", 2f, 0.05f), WEEKEND_CLASS("周末补课", 4f, 0.08f), FLEXIBLE("弹性作息", -2f, -0.03f)
}

/** 特殊项目。 */
enum class SpecialProgram(val displayName: String, val monthlyCost: Double) {
    OLYMPIAD("竞赛培训", 1.5), ARTS("艺术特长", 1.0), SPORTS("体育特长", 1.0), PSYCHOLOGY("心理辅导", 0.5)
}

@Serializable
data class TeachingConfig(
    val intensity: TeachingIntensity = TeachingIntensity.NORMAL,
    val schedulePolicy: SchedulePolicy = SchedulePolicy.STANDARD,
    val specialPrograms: Set<SpecialProgram> = emptySet(),
    val weeklyPEHours: Int = 2,
    val homeworkLevel: Int = 2
)

/** 教学配置每月的综合效果。 */
data class TeachingEffects(val learningMultiplier: Float, val stressDelta: Float, val monthlyCost: Double)

@Singleton
class TeachingManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _config = MutableStateFlow(TeachingConfig())
    val configFlow: StateFlow<TeachingConfig> = _config.asStateFlow()
    val config: TeachingConfig get() = _config.value

    fun updateConfig(transform: (TeachingConfig) -> TeachingConfig) {
        val next = transform(_config.value)
        // The clamp runs after the transform, so any transform result is brought into range before
        // it is published.
        _config.value = next.copy(weeklyPEHours = next.weeklyPEHours.coerceIn(MIN_PE_HOURS, MAX_PE_HOURS), homeworkLevel = next.homeworkLevel.coerceIn(0, 4))
    }

    fun effects(): TeachingEffects {
        val c = _config.value
        // Homework level 2 and two PE hours are the neutral point. Each homework level above 2
        // adds 0.03 to learning and 1.5 to stress, each PE hour above 2 removes 0.5 stress, and
        // values below 2 work the other way.
        val homework = (c.homeworkLevel - 2) * 0.03f
        val pe = (c.weeklyPEHours - 2) * 0.5f
        // Example: INTENSIVE with EVENING_STUDY, homework 3 and 4 PE hours gives learning 1.15 +
        // 0.05 + 0.03 = 1.23, stress 3 + 2 + 1.5 − 1.0 = 5.5, and cost 1.0 plus the chosen special
        // programs; schedule policy adds no cost.
        return TeachingEffects(
            c.intensity.learningMultiplier + c.schedulePolicy.learningBonus + homework,
            c.intensity.stressPerMonth + c.schedulePolicy.stressPerMonth + (c.homeworkLevel - 2) * 1.5f - pe,
            c.intensity.monthlyCost + c.specialPrograms.sumOf { it.monthlyCost }
        )
    }

    fun toJson(): String = json.encodeToString(_config.value)

    fun restore(json: String?) {
        // Null or blank input gives the default config; a restored config is not clamped.
        _config.value = if (json.isNullOrBlank()) TeachingConfig() else this.json.decodeFromString<TeachingConfig>(json)
    }

    companion object {
        const val MIN_PE_HOURS = 1
        const val MAX_PE_HOURS = 6
    }
}
