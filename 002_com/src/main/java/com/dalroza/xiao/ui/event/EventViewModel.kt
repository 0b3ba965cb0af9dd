package com.dalroza.xiao.ui.event

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.autohandle.AutoHandleManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Events and their auto-handling: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class EventViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val schoolRepository: SchoolRepository,
    val teacherRepository: TeacherRepository,
    val audioManager: AudioManager,
    val autoHandleManager: AutoHandleManager,
) : ViewModel()
