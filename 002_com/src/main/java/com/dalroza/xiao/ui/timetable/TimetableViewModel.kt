package com.dalroza.xiao.ui.timetable

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The timetable: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class TimetableViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val teacherRepository: TeacherRepository,
    val schoolRepository: SchoolRepository,
) : ViewModel()
