package com.dalroza.xiao.ui.main

import com.dalroza.xiao.domain.model.School

/**
 * Creates a new school save after stopping the old game loop.
 */
class NewSchoolTask(
    private val viewModel: MainViewModel,
    private val schoolName: String,
    private val principalName: String,
    private val tierKey: String,
    private val ownershipKey: String
) {
    suspend operator fun invoke(): School {
        // Stop the running game loop and wait for it to exit before creating
        // the new school, then reset the engine's transient state so the new
        // school starts clean.
        viewModel.gameEngine.stopAndJoin()
        // Name, principal, tier and ownership keys pass straight to the repository.
        val school = viewModel.schoolRepository.createNewSchool(
            schoolName, principalName, tierKey, ownershipKey
        )
        // Reset runs only after creation succeeds; if creation throws, the engine stays stopped
        // but not reset.
        viewModel.gameEngine.resetForNewGame()
        return school
    }
}
