package com.dalroza.xiao.ui.minigame

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.engine.GameEngine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Mini-games: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class MiniGameViewModel @Inject constructor(
    val gameEngine: GameEngine,
) : ViewModel()
