package com.dalroza.xiao.ui.facility

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Facilities: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class FacilityViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val studentRepository: StudentRepository,
    val policyManager: SchoolPolicyManager,
    val audioManager: AudioManager,
    val gameEngine: GameEngine,
    val cashShortfallAdManager: CashShortfallAdManager,
) : ViewModel()
