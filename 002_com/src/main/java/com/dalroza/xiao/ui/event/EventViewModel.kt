/*
 * Forwards the player's answers to GameEngine, which applies them and supplies the pending list.
 * It then plays a sound and stores a one-line summary of the outcome. A strategy change updates
 * AutoHandleManager at once and is saved afterwards as its JSON in the settings store.
 */
package com.dalroza.xiao.ui.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.autohandle.AutoHandleConfig
import com.dalroza.xiao.domain.autohandle.AutoHandleManager
import com.dalroza.xiao.domain.autohandle.AutoStrategy
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.EventType
import com.dalroza.xiao.domain.model.GameEvent
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 事件：待处理事件逐个作答，后果经引擎写进学校；各类事件的自动处理策略存在设置中。 */
@HiltViewModel
class EventViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val schoolRepository: SchoolRepository,
    val teacherRepository: TeacherRepository,
    val audioManager: AudioManager,
    val autoHandleManager: AutoHandleManager,
) : ViewModel() {
    /** 尚未处理的事件, 最早的在前. */
    val pendingEvents: StateFlow<List<GameEvent>> = gameEngine.pendingEvents
    val autoHandleConfig: StateFlow<AutoHandleConfig> = autoHandleManager.config

    private val _lastResult = MutableStateFlow<String?>(null)
    /** 最近一次选择的结果说明. */
    val lastResult: StateFlow<String?> = _lastResult.asStateFlow()

    fun choose(event: GameEvent, index: Int) {
        // An out-of-range index returns before any coroutine starts.
        val choice = event.choices.getOrNull(index) ?: return
        viewModelScope.launch {
            // A null result from the engine leaves the sound and lastResult untouched.
            gameEngine.applyEventChoice(event, index) ?: return@launch
            // A negative event gets the negative cue even when the choice went through.
            if (event.type == EventType.NEGATIVE) audioManager.playEventNegative() else audioManager.playConfirm()
            _lastResult.value = "${event.title}：${choice.text}，${choice.consequence.description}"
        }
    }

    /** 关闭没有选项的事件. */
    fun dismiss(event: GameEvent) {
        gameEngine.dismissEvent(event)
    }

    /** 改一类事件的自动处理策略并写进设置. */
    fun setStrategy(type: EventType, strategy: AutoStrategy) {
        autoHandleManager.setStrategy(type, strategy)
        // The save runs in a coroutine after the in-memory change, so the manager already holds
        // the new strategy before the write finishes.
        viewModelScope.launch { gameEngine.settingsDataStore.setAutoHandleConfig(autoHandleManager.toJson()) }
    }
}
