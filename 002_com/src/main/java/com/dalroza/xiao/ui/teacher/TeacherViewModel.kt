package com.dalroza.xiao.ui.teacher

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Hiring and the teacher team: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class TeacherViewModel @Inject constructor(
    val teacherRepository: TeacherRepository,
    val schoolRepository: SchoolRepository,
    val audioManager: AudioManager,
    val teacherDevManager: TeacherDevelopmentManager,
    val gameEngine: GameEngine,
    val policyManager: SchoolPolicyManager,
    val cashShortfallAdManager: CashShortfallAdManager,
) : ViewModel()
