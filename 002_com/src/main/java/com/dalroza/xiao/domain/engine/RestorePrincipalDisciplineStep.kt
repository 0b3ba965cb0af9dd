/*
 * Wraps the engine's principal-discipline restore as a suspend step called without arguments.
 */
package com.dalroza.xiao.domain.engine

internal class RestorePrincipalDisciplineStep(
    private val engine: GameEngine,
) {
    suspend operator fun invoke() {
        engine.restorePrincipalDisciplineState()
    }
}
