/*
 * Picks event options automatically from a per-event-type strategy kept in a StateFlow config.
 * decide returns null for MANUAL types and closes or takes the sole option when fewer than two
 * exist. Otherwise it takes the option that scores highest under the strategy's weighting. toJson
 * and restore persist the config.
 */
package com.dalroza.xiao.domain.autohandle

import com.dalroza.xiao.domain.model.EventType
import com.dalroza.xiao.domain.model.GameEvent
import com.dalroza.xiaozhang.domain.autohandle.AutoHandleResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/** 自动处理策略：MANUAL 表示不自动处理。 */
enum class AutoStrategy(val displayName: String) {
    MANUAL("手动处理"), SAVE_MONEY("节省开支"), PROTECT_REPUTATION("维护声望"), STUDENTS_FIRST("学生优先")
}

/** 每类事件的策略；配置以 JSON 存在设置的 auto_handle_config 中。 */
@Serializable
data class AutoHandleConfig(val strategies: Map<EventType, AutoStrategy> = emptyMap()) {
    /**
     * Unlisted types fall back to MANUAL, so an empty config handles nothing automatically.
     */
    fun strategyFor(type: EventType): AutoStrategy = strategies[type] ?: AutoStrategy.MANUAL
}

/**
 * 事件自动处理：按事件类型的策略替玩家选择选项；无选项的事件直接关闭，MANUAL 返回 null 交给玩家。
 */
@Singleton
class AutoHandleManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _config = MutableStateFlow(AutoHandleConfig())
    val config: StateFlow<AutoHandleConfig> = _config.asStateFlow()

    fun setStrategy(type: EventType, strategy: AutoStrategy) {
        // A new config object replaces the old one so collectors see the change. Setting a type
        // again overwrites its strategy.
        _config.value = AutoHandleConfig(_config.value.strategies + (type to strategy))
    }

    fun decide(event: GameEvent): AutoHandleResult? {
        val strategy = _config.value.strategyFor(event.type)
        if (strategy == AutoStrategy.MANUAL) return null
        if (event.choices.size <= 1) return if (event.choices.isEmpty()) AutoHandleResult.AutoClose else AutoHandleResult.AutoChoice(0)
        // The main field weighs ten times the secondary one. Under SAVE_MONEY, cash +2 with
        // reputation −5 scores 15 and beats cash +1 with reputation +3 at 13. On ties, maxBy keeps
        // the lower index.
        val best = event.choices.indices.maxBy { i ->
            val c = event.choices[i].consequence
            when (strategy) {
                AutoStrategy.SAVE_MONEY -> c.cashChange * 10 + c.reputationChange
                AutoStrategy.PROTECT_REPUTATION -> c.reputationChange * 10 + c.cashChange
                AutoStrategy.STUDENTS_FIRST -> c.satisfactionChange * 10.0 + c.reputationChange
                AutoStrategy.MANUAL -> 0.0
            }.toDouble()
        }
        return AutoHandleResult.AutoChoice(best)
    }

    fun toJson(): String = json.encodeToString(_config.value)

    fun restore(json: String?) {
        _config.value = if (json.isNullOrBlank()) AutoHandleConfig() else this.json.decodeFromString<AutoHandleConfig>(json)
    }
}
