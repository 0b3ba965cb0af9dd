/*
 * Forwards a game event and its school unchanged to the engine's emitEvent as a suspend callable
 * handler.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.GameEvent
import com.dalroza.xiao.domain.model.School

internal class TickEventHandler(
    private val engine: GameEngine,
) {
    suspend operator fun invoke(
        event: GameEvent,
        school: School,
    ) {
        engine.emitEvent(event, school)
    }
}
