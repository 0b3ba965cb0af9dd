package com.dalroza.xiao.data.save

import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.util.safeLaunch
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Saves around the app's lifecycle: going to the background pauses the game and writes the
 * auto-save slot; coming back resumes the game unless the player had paused it.
 */
@Singleton
class PersistenceCoordinator @Inject constructor(
    private val gameEngine: GameEngine,
    private val schoolRepository: SchoolRepository,
    private val saveManager: SaveManager,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Set while the game is paused by [persistAndPause], not by the player. */
    @Volatile
    private var pausedForBackground = false

    fun persistAndPause() {
        if (!gameEngine.isPaused.value) {
            gameEngine.pauseGame()
            pausedForBackground = true
        }
        safeLaunch(scope) { schoolRepository.getSchool()?.let { autoSave(it) } }
    }

    fun resumeIfPausedForBackground() {
        if (pausedForBackground) {
            pausedForBackground = false
            gameEngine.resumeGame()
        }
    }

    suspend fun autoSave(school: School): Boolean = saveManager.saveGame(AUTO_SAVE_SLOT, school)

    companion object {
        const val AUTO_SAVE_SLOT = 0
    }
}
