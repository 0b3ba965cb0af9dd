/*
 * Wraps ScholarshipManager for the scholarship screen. The state mirrors the manager's flow, and
 * each edit calls setProgram on the manager and then writes the manager's JSON into the school
 * record.
 */
package com.dalroza.xiao.ui.scholarship

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.scholarship.ScholarshipManager
import com.dalroza.xiao.domain.scholarship.ScholarshipState
import com.dalroza.xiao.domain.scholarship.ScholarshipType
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 奖助学金：设立各类奖助与名额，月末从现金支付，名额越多招生吸引力越高；设置随 scholarshipJson 存档。 */
@HiltViewModel
class ScholarshipViewModel @Inject constructor(
    val scholarshipManager: ScholarshipManager,
    val schoolRepository: SchoolRepository,
) : ViewModel() {

    data class UiState(val scholarships: ScholarshipState = ScholarshipState(), val monthlyCost: Double = 0.0, val enrollmentBonus: Double = 0.0)

    /**
     * monthlyCost and enrollmentBonus are read from the manager, not from the emitted value, each
     * time its state emits.
     */
    val state: StateFlow<UiState> = scholarshipManager.state.map { UiState(it, scholarshipManager.monthlyCost(), scholarshipManager.enrollmentBonus()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    /** 设立或停发一类奖助；新设立时名额至少 1。 */
    fun toggle(type: ScholarshipType) {
        val s = scholarshipManager.state.value
        // True means the type is being turned on. Enabling with quota 0 gives 1, enabling with
        // quota 3 keeps 3, and turning off keeps the stored quota.
        val on = type !in s.enabled
        scholarshipManager.setProgram(type, on, if (on) maxOf(1, s.quotas[type] ?: 0) else s.quotas[type] ?: 0)
        save()
    }

    /** 名额 ±1（0..MAX_QUOTA）。 */
    fun adjustQuota(type: ScholarshipType, delta: Int) {
        val s = scholarshipManager.state.value
        // The enabled flag is passed unchanged; quota 50 plus 1 stays 50, and 0 minus 1 stays 0.
        scholarshipManager.setProgram(type, type in s.enabled, ((s.quotas[type] ?: 0) + delta).coerceIn(0, MAX_QUOTA))
        save()
    }

    private fun save() {
        // Each call launches its own write of the whole manager JSON, after setProgram has already
        // changed the manager.
        viewModelScope.launch { schoolRepository.mutateSchool { s -> s.scholarshipJson = scholarshipManager.toJson(); true } }
    }

    companion object {
        const val MAX_QUOTA = 50
    }
}
