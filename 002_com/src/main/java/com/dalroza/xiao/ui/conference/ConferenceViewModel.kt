/*
 * Exposes the conference manager's state and the school flow, and starts new conferences inside a
 * single school mutation. That mutation checks cash, asks the manager to create the conference,
 * deducts the returned cost, records a research expense, and writes the finance and conference
 * JSON back into the school. The outcome is reported through a public message flow that the screen
 * also clears.
 */
package com.dalroza.xiao.ui.conference

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.conference.AcademicConferenceManager
import com.dalroza.xiao.domain.conference.AcademicConferenceState
import com.dalroza.xiao.domain.conference.ConferenceLevel
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 学术会议：发起会议（扣除费用），会议随月结算推进，状态随 conferenceJson 存档。 */
@HiltViewModel
class ConferenceViewModel @Inject constructor(
    val conferenceManager: AcademicConferenceManager,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel() {
    val state: StateFlow<AcademicConferenceState> = conferenceManager.state

    /**
     * Eagerly shared from construction, starting as null until the repository emits.
     */
    val school: StateFlow<School?> = schoolRepository.getSchoolFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** 校园等级，决定可发起的会议规格。 */
    var schoolLevel by mutableIntStateOf(1)
        private set

    val message = MutableStateFlow<String?>(null)

    init {
        // Keeps schoolLevel in step with the school flow. A missing school counts as level 1.
        viewModelScope.launch { school.collect { schoolLevel = it?.campusLevel ?: 1 } }
    }

    fun availableLevels(): List<ConferenceLevel> = conferenceManager.availableLevels(schoolLevel)

    fun createConference(name: String, level: ConferenceLevel) {
        viewModelScope.launch {
            // This default stays as the message when createConference returns null. The cash check
            // replaces it with its own text before returning.
            var result = "已达同时进行的会议上限或等级不足"
            schoolRepository.mutateSchool { s ->
                if (s.cash < level.costWan) {
                    result = "资金不足，${level.displayName}需 ${level.costWan.toInt()} 万"
                    return@mutateSchool false
                }
                // The cash check above compares level.costWan, but the amount deducted is the cost
                // that createConference returns. A null return leaves cash untouched.
                val cost = conferenceManager.createConference(name, level, s.campusLevel, s.currentYear, s.currentMonth) ?: return@mutateSchool false
                // Both JSON snapshots are taken after the expense is recorded and the conference
                // is added, so the school copies include this change.
                s.cash -= cost
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.RESEARCH, cost, "发起${level.displayName}")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                s.conferenceJson = conferenceManager.toJson()
                result = "已发起${level.displayName}，花费 ${cost.toInt()} 万"
                true
            }
            // Set only after mutateSchool returns, so the text reflects what the block decided.
            message.value = result
        }
    }
}
