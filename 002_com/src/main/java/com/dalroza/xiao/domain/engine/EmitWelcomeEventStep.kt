/*
 * Wraps the engine's welcome-event emission as a suspend step called without arguments.
 */
package com.dalroza.xiao.domain.engine

internal class EmitWelcomeEventStep(
    private val engine: GameEngine,
) {
    suspend operator fun invoke() {
        engine.emitWelcomeEventIfNeeded()
    }
}
