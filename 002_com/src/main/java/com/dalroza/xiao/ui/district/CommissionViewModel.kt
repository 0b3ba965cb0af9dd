package com.dalroza.xiao.ui.district

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Enterprise commissions: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class CommissionViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
) : ViewModel()
