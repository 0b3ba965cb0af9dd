package com.dalroza.xiao.ui.student

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.exam.ExamManager
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Students and classes: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class StudentViewModel @Inject constructor(
    val studentRepository: StudentRepository,
    val courseRepository: CourseRepository,
    val examManager: ExamManager,
    val gameEngine: GameEngine,
    val teacherRepository: TeacherRepository,
    val schoolRepository: SchoolRepository,
    val alumniNetwork: AlumniNetwork,
) : ViewModel()
