package com.dalroza.xiao.ui.district

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.expansion.CampusExpansionManager
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** District expansion: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class DistrictViewModel @Inject constructor(
    val courseRepository: CourseRepository,
    val schoolRepository: SchoolRepository,
    val teacherRepository: TeacherRepository,
    val studentRepository: StudentRepository,
    val expansionManager: CampusExpansionManager,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
) : ViewModel()
