package com.dalroza.xiao.ui.external

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.competitor.CompetitorEngine
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** External relations and competitions: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ExternalViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val policyManager: SchoolPolicyManager,
    val competitorEngine: CompetitorEngine,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
    val studentRepository: StudentRepository,
    val alumniNetwork: AlumniNetwork,
) : ViewModel()
