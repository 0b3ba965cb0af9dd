package com.dalroza.xiao.ui.policy

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** University policy and governance: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class PolicyViewModel @Inject constructor(
    val policyManager: SchoolPolicyManager,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
    val schoolRepository: SchoolRepository,
    val studentRepository: StudentRepository,
    val researchRepository: ResearchRepository,
) : ViewModel()
