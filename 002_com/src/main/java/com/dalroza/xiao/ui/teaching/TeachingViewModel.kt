package com.dalroza.xiao.ui.teaching

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.teaching.TeachingManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Teaching: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class TeachingViewModel @Inject constructor(
    val teachingManager: TeachingManager,
    val schoolRepository: SchoolRepository,
    val studentRepository: StudentRepository,
    val policyManager: SchoolPolicyManager,
    val gameEngine: GameEngine,
) : ViewModel()
