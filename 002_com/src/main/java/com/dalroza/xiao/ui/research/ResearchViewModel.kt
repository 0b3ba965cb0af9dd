package com.dalroza.xiao.ui.research

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Research: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ResearchViewModel @Inject constructor(
    val researchRepository: ResearchRepository,
    val audioManager: AudioManager,
    val policyManager: SchoolPolicyManager,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel()
