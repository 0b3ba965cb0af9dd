package com.dalroza.xiao.ui.international

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** International programmes: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class InternationalViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val policyManager: SchoolPolicyManager,
    val audioManager: AudioManager,
    val gameEngine: GameEngine,
) : ViewModel()
