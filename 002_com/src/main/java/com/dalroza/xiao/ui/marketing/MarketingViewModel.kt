package com.dalroza.xiao.ui.marketing

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Marketing: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class MarketingViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel()
