package com.dalroza.xiao.ui.alumni

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.employment.EmploymentMarket
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Alumni and employment: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class AlumniViewModel @Inject constructor(
    val alumniNetwork: AlumniNetwork,
    val schoolRepository: SchoolRepository,
    val employmentMarket: EmploymentMarket,
    val gameEngine: GameEngine,
    val studentRepository: StudentRepository,
) : ViewModel()
