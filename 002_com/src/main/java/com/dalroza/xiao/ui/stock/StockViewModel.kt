package com.dalroza.xiao.ui.stock

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StockRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Stocks: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class StockViewModel @Inject constructor(
    val stockRepository: StockRepository,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
) : ViewModel()
