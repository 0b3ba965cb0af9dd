package com.dalroza.xiao.ui.studentlife

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.studentlife.StudentLifeManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Student life: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class StudentLifeViewModel @Inject constructor(
    val studentLifeManager: StudentLifeManager,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel()
