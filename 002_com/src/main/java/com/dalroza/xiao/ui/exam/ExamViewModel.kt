package com.dalroza.xiao.ui.exam

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Exams: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ExamViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val schoolRepository: SchoolRepository,
) : ViewModel()
