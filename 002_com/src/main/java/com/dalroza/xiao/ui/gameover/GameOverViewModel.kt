package com.dalroza.xiao.ui.gameover

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.engine.GameOverDetector
import com.dalroza.xiao.domain.engine.GameOverResult
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The end of a game: why it ended, the school as it ended; stopping the loop and clearing the result. */
@HiltViewModel
class GameOverViewModel @Inject constructor(
    private val gameEngine: GameEngine,
    private val gameOverDetector: GameOverDetector,
    private val schoolRepository: SchoolRepository,
    private val studentRepository: StudentRepository,
) : ViewModel() {
    val result: StateFlow<GameOverResult?> = gameOverDetector.gameOver
    val school: StateFlow<School?> = schoolRepository.getSchoolFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val studentCount: StateFlow<Int> =
        studentRepository.observeActiveStudentCount().stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /** Stops the game loop, then clears the result; [onDone] then leaves the screen. */
    fun acknowledge(onDone: () -> Unit) {
        viewModelScope.launch {
            gameEngine.stopAndJoin()
            gameOverDetector.reset()
            onDone()
        }
    }
}
