package com.dalroza.xiao.ui.main

/**
 * Performs a full game/data reset.
 */
class ResetGameTask(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // Stop the game loop and wait for it to fully exit before wiping the
        // DB, then reset transient engine state.
        viewModel.gameEngine.stopAndJoin()
        // If deleting throws, the engine stays stopped and is not reset.
        viewModel.schoolRepository.deleteAll()
        viewModel.gameEngine.resetForNewGame()
    }
}
