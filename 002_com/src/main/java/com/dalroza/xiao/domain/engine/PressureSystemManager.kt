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
data class TeacherContract(val teacherId: String, val startYear: Int, val startMonth: Int, val months: Int) {
    fun endsAt(): Int = startYear * 12 + startMonth - 1 + months
}

@Serializable
data class PressureState(
    val teacherPressure: Map<String, Float> = emptyMap(),
    val studentPressure: Float = 30f,
    val contracts: Map<String, TeacherContract> = emptyMap(),
    val burnoutCount: Int = 0
)

data class PressureMonthlyResult(val burnedOut: List<String>, val expiringContracts: List<String>, val studentPressure: Float)

/**
 * 压力系统：教师工作压力与合同、学生整体压力。压力满 100 视为倦怠，合同到期前三个月提醒续约。
 */
@Singleton
class PressureSystemManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(PressureState())
    val state: StateFlow<PressureState> = _state.asStateFlow()

    fun signContract(teacherId: String, year: Int, month: Int, months: Int = DEFAULT_CONTRACT_MONTHS) {
        _state.value = _state.value.copy(contracts = _state.value.contracts + (teacherId to TeacherContract(teacherId, year, month, months)))
    }

    /** 教师离开：合同终止并清除其压力记录。 */
    fun expireContract(teacherId: String) {
        val s = _state.value
        _state.value = s.copy(contracts = s.contracts - teacherId, teacherPressure = s.teacherPressure - teacherId)
    }

    /**
     * 推进一个月。workload 为每位教师本月的工作量（周课时），超过 [COMFORT_LOAD] 的部分积累压力，不足则恢复。
     */
    fun advanceMonth(year: Int, month: Int, workload: Map<String, Int>, studentStressDelta: Float): PressureMonthlyResult {
        val s = _state.value
        val pressure = workload.mapValues { (id, load) ->
            ((s.teacherPressure[id] ?: 0f) + (load - COMFORT_LOAD) * 2f).coerceIn(0f, 100f)
        }
        val burned = pressure.filterValues { it >= 100f }.keys.toList()
        val now = year * 12 + month - 1
        val expiring = s.contracts.values.filter { it.endsAt() - now in 0..3 }.map { it.teacherId }
        val student = (s.studentPressure + studentStressDelta).coerceIn(0f, 100f)
        _state.value = s.copy(
            teacherPressure = pressure.mapValues { (id, p) -> if (id in burned) 60f else p },
            studentPressure = student, burnoutCount = s.burnoutCount + burned.size
        )
        return PressureMonthlyResult(burned, expiring, student)
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) PressureState() else this.json.decodeFromString<PressureState>(json)
    }

    companion object {
        const val DEFAULT_CONTRACT_MONTHS = 36
        const val COMFORT_LOAD = 14
    }
}
