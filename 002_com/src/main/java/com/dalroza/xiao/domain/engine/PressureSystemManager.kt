/*
 * Holds per-teacher pressure values and contracts, both keyed by teacher id, in one immutable
 * state behind a StateFlow. expireContract drops a teacher from both maps in a single update.
 * toJson and restore round-trip the whole state; unknown keys are ignored, and a null or blank
 * string gives an empty state.
 */
package com.dalroza.xiao.domain.engine

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

@Serializable
data class TeacherContract(val teacherId: String, val startYear: Int, val startMonth: Int, val months: Int)

@Serializable
data class PressureState(
    val teacherPressure: Map<String, Float> = emptyMap(),
    val contracts: Map<String, TeacherContract> = emptyMap()
)

/**
 * 压力系统：教师的压力记录与合同，教师离开时一并清除。
 */
@Singleton
class PressureSystemManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(PressureState())
    val state: StateFlow<PressureState> = _state.asStateFlow()

    /** 教师离开：合同终止并清除其压力记录。 */
    fun expireContract(teacherId: String) {
        val s = _state.value
        // Removing an absent id leaves both maps unchanged, so a repeated call has no effect.
        _state.value = s.copy(contracts = s.contracts - teacherId, teacherPressure = s.teacherPressure - teacherId)
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) PressureState() else this.json.decodeFromString<PressureState>(json)
    }
}
