package com.dalroza.xiao.ui.overview

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.engine.GameOverDetector
import com.dalroza.xiao.domain.notification.NotificationManager
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.domain.suggestion.SuggestionBoxManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The school overview: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class OverviewViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val courseRepository: CourseRepository,
    val teacherRepository: TeacherRepository,
    val studentRepository: StudentRepository,
    val researchRepository: ResearchRepository,
    val gameOverDetector: GameOverDetector,
    val notificationManager: NotificationManager,
    val suggestionBoxManager: SuggestionBoxManager,
    val policyManager: SchoolPolicyManager,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
) : ViewModel()
