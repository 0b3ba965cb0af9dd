package com.dalroza.xiao.ui.seasonal

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Seasonal activities: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class SeasonalViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val schoolRepository: SchoolRepository,
    val audioManager: AudioManager,
) : ViewModel()
