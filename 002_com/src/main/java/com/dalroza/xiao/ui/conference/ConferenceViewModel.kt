package com.dalroza.xiao.ui.conference

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.conference.AcademicConferenceManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Academic conferences: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ConferenceViewModel @Inject constructor(
    val conferenceManager: AcademicConferenceManager,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel()
