/*
 * Exposes teaching settings and their effects to the teaching page and applies changes through
 * TeachingManager. The UI state combines the manager's config, the active student count, the class
 * list and the school policies. Every setter goes through update, which changes the config in the
 * manager and then saves the manager's JSON into the school.
 */
package com.dalroza.xiao.ui.teaching

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.policy.CollegeType
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.teaching.SchedulePolicy
import com.dalroza.xiao.domain.teaching.SpecialProgram
import com.dalroza.xiao.domain.teaching.TeachingConfig
import com.dalroza.xiao.domain.teaching.TeachingEffects
import com.dalroza.xiao.domain.teaching.TeachingIntensity
import com.dalroza.xiao.domain.teaching.TeachingManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 教学政策：教学强度、作息、特殊项目、体育课时与作业量，改动随 teachingConfigJson 存档。 */
@HiltViewModel
class TeachingViewModel @Inject constructor(
    val teachingManager: TeachingManager,
    val schoolRepository: SchoolRepository,
    val studentRepository: StudentRepository,
    val policyManager: SchoolPolicyManager,
    val gameEngine: GameEngine,
) : ViewModel() {

    data class UiState(
        val config: TeachingConfig = TeachingConfig(),
        val effects: TeachingEffects = TeachingEffects(1f, 0f, 0.0),
        val activeStudents: Int = 0,
        val capacity: Int = 0,
        val classCount: Int = 0,
        val colleges: Set<CollegeType> = emptySet(),
    )

    /**
     * Effects are read from the manager at combine time, not derived from c. Capacity is the sum
     * over classes, so classes of 40 and 45 give 85.
     */
    val state: StateFlow<UiState> = combine(
        teachingManager.configFlow, studentRepository.observeActiveStudentCount(), gameEngine.classesFlow, policyManager.policies,
    ) { c, count, classes, p ->
        UiState(c, teachingManager.effects(), count, classes.sumOf { it.capacity }, classes.size, p.collegeDevelopment.founded)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    fun setIntensity(intensity: TeachingIntensity) = update { it.copy(intensity = intensity) }

    fun setSchedulePolicy(policy: SchedulePolicy) = update { it.copy(schedulePolicy = policy) }

    fun toggleProgram(program: SpecialProgram) = update {
        // Removes the program if it is already in the set, and adds it otherwise.
        it.copy(specialPrograms = if (program in it.specialPrograms) it.specialPrograms - program else it.specialPrograms + program)
    }

    /** 体育课时 ±1（1..6），随后按新体育课时重排课表。 */
    fun adjustPEHours(delta: Int) {
        // The delta is added as given, and the screen's disabled buttons keep the value in range.
        // The timetable refresh is launched after update has already changed the manager.
        update { it.copy(weeklyPEHours = it.weeklyPEHours + delta) }
        viewModelScope.launch { gameEngine.refreshTimetablesForTeacherChange() }
    }

    /** 作业量 ±1（0..4）。 */
    fun adjustHomework(delta: Int) = update { it.copy(homeworkLevel = it.homeworkLevel + delta) }

    private fun update(transform: (TeachingConfig) -> TeachingConfig) {
        // The manager is updated synchronously first, so the JSON saved inside the coroutine
        // already includes the change.
        teachingManager.updateConfig(transform)
        viewModelScope.launch { schoolRepository.mutateSchool { s -> s.teachingConfigJson = teachingManager.toJson(); true } }
    }
}
