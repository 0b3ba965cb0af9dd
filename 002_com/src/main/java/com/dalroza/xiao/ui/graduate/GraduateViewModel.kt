package com.dalroza.xiao.ui.graduate

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The graduate school: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class GraduateViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val policyManager: SchoolPolicyManager,
    val teacherRepository: TeacherRepository,
    val audioManager: AudioManager,
) : ViewModel()
