package com.dalroza.xiao.ui.parent

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Parent satisfaction: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ParentViewModel @Inject constructor(
    val parentSatisfactionManager: ParentSatisfactionManager,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel()
