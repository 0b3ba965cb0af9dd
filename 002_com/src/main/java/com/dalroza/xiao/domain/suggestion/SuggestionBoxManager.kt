/*
 * Keeps the principal's suggestion box: a list of student suggestions, each with an optional
 * response, plus the next id to assign. pending is recomputed from the list on every read. The
 * whole state lives in one StateFlow and is saved and reloaded as JSON.
 */
package com.dalroza.xiao.domain.suggestion

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

enum class SuggestionResponse(val displayName: String) {
    ADOPT("采纳"), REPLY("回复说明"), IGNORE("忽略")
}

@Serializable
data class Suggestion(val id: Long, val text: String, val year: Int, val month: Int, val response: SuggestionResponse? = null)

@Serializable
data class SuggestionBoxState(val suggestions: List<Suggestion> = emptyList(), val nextId: Long = 1)

/** 校长信箱：学生的建议，未处理的待校长回复。 */
@Singleton
class SuggestionBoxManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(SuggestionBoxState())
    val state: StateFlow<SuggestionBoxState> = _state.asStateFlow()

    /**
     * A null response means not yet handled; the filter runs on each access, so it always reflects
     * the current snapshot.
     */
    val pending: List<Suggestion> get() = _state.value.suggestions.filter { it.response == null }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // Null or blank input resets to no suggestions and next id 1.
        _state.value = if (json.isNullOrBlank()) SuggestionBoxState() else this.json.decodeFromString<SuggestionBoxState>(json)
    }
}
