package com.dalroza.xiao.ui.discipline

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Discipline building: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class DisciplineViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val policyManager: SchoolPolicyManager,
    val audioManager: AudioManager,
    val gameEngine: GameEngine,
) : ViewModel()
