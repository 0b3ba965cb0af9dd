package com.dalroza.xiao.domain.suggestion

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

enum class SuggestionTopic(val displayName: String, val template: String) {
    CANTEEN("食堂", "希望食堂增加菜品种类"), DORM("宿舍", "宿舍热水时间太短"), TEACHING("教学", "希望老师放慢讲课节奏"),
    ACTIVITY("活动", "建议多举办课外活动"), FACILITY("设施", "图书馆座位不够"), SAFETY("安全", "校门口交通拥堵存在隐患")
}

enum class SuggestionResponse(val displayName: String, val satisfactionDelta: Float, val costWan: Double) {
    ADOPT("采纳", 2f, 1.0), REPLY("回复说明", 0.5f, 0.0), IGNORE("忽略", -1f, 0.0)
}

@Serializable
data class Suggestion(val id: Long, val topic: SuggestionTopic, val text: String, val year: Int, val month: Int, val response: SuggestionResponse? = null)

@Serializable
data class SuggestionBoxState(val suggestions: List<Suggestion> = emptyList(), val nextId: Long = 1, val adoptedCount: Int = 0)

/** 校长信箱：学生每月投递建议，校长采纳、回复或忽略；超过两个月未处理的视为忽略。 */
@Singleton
class SuggestionBoxManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(SuggestionBoxState())
    val state: StateFlow<SuggestionBoxState> = _state.asStateFlow()

    val pending: List<Suggestion> get() = _state.value.suggestions.filter { it.response == null }

    /** 处理建议，返回 (满意度变化, 费用)；找不到或已处理时返回 null。 */
    fun respond(id: Long, response: SuggestionResponse): Pair<Float, Double>? {
        val s = _state.value
        if (s.suggestions.none { it.id == id && it.response == null }) return null
        _state.value = s.copy(
            suggestions = s.suggestions.map { if (it.id == id) it.copy(response = response) else it },
            adoptedCount = s.adoptedCount + if (response == SuggestionResponse.ADOPT) 1 else 0
        )
        return response.satisfactionDelta to response.costWan
    }

    /** 每月投递 0-2 条新建议，过期未处理的自动忽略。返回过期忽略造成的满意度变化。 */
    fun advanceMonth(year: Int, month: Int, studentCount: Int, random: Random = Random.Default): Float {
        val s = _state.value
        val now = year * 12 + month
        var penalty = 0f
        val aged = s.suggestions.map {
            if (it.response == null && now - (it.year * 12 + it.month) >= 2) {
                penalty += SuggestionResponse.IGNORE.satisfactionDelta
                it.copy(response = SuggestionResponse.IGNORE)
            } else it
        }
        val count = if (studentCount <= 0) 0 else random.nextInt(0, 3)
        val fresh = List(count) { i ->
            val t = SuggestionTopic.entries[random.nextInt(SuggestionTopic.entries.size)]
            Suggestion(s.nextId + i, t, t.template, year, month)
        }
        _state.value = s.copy(suggestions = (aged + fresh).takeLast(MAX_SUGGESTIONS), nextId = s.nextId + count)
        return penalty
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) SuggestionBoxState() else this.json.decodeFromString<SuggestionBoxState>(json)
    }

    companion object {
        const val MAX_SUGGESTIONS = 60
    }
}
