/*
 * Holds the parent page's state and books paid parent-school activities. state combines the school
 * flow, the satisfaction manager's state and a local message flow into one UiState. arrange works
 * inside one mutateSchool call: it checks cash, asks the manager to book the meeting on day
 * MEETING_DAY, then charges the cost, logs it as an expense and writes both managers' JSON back
 * into the school.
 */
package com.dalroza.xiao.ui.parent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.parent.ParentAction
import com.dalroza.xiao.domain.parent.ParentSatisfactionManager
import com.dalroza.xiao.domain.parent.ParentState
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 家长满意度：各关注点、已安排的家校活动（付费安排，到期由引擎召开）、最近动态与会议记录。 */
@HiltViewModel
class ParentViewModel @Inject constructor(
    val parentSatisfactionManager: ParentSatisfactionManager,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel() {

    data class UiState(val school: School? = null, val parents: ParentState = ParentState(), val message: String? = null)

    private val message = MutableStateFlow<String?>(null)

    /**
     * combine emits only after all three flows have emitted once; until then the eagerly started
     * stateIn exposes the empty UiState().
     */
    val state: StateFlow<UiState> = combine(schoolRepository.getSchoolFlow(), parentSatisfactionManager.state, message) { school, p, msg ->
        UiState(school, p, msg)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    /** 安排一次家校活动：费用当即支出，活动在本月 15 日（已过则下月 15 日）召开。 */
    fun arrange(action: ParentAction) {
        viewModelScope.launch {
            // The insufficient-funds text is the default and stays only when the cash check is the
            // step that stops the booking.
            var result = "资金不足，${action.displayName}需 ${action.costWan} 万"
            schoolRepository.mutateSchool { s ->
                if (s.cash < action.costWan) return@mutateSchool false
                // Day 15 itself already counts as passed. Example: on 20 December the meeting goes
                // to 15 January of the next year, since 12 % 12 + 1 = 1; on 10 May it stays on 15
                // May.
                val next = s.currentDay >= MEETING_DAY
                val year = if (next && s.currentMonth == 12) s.currentYear + 1 else s.currentYear
                val month = if (next) s.currentMonth % 12 + 1 else s.currentMonth
                // Booking happens before any money moves, so when the manager refuses, reported as
                // already arranged, nothing is charged or logged.
                if (!parentSatisfactionManager.arrange(action, year, month, MEETING_DAY)) {
                    result = "${action.displayName}已安排"
                    return@mutateSchool false
                }
                s.cash -= action.costWan
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, action.costWan, action.displayName)
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                s.parentJson = parentSatisfactionManager.toJson()
                result = "${action.displayName}安排在${month}月${MEETING_DAY}日，花费 ${action.costWan} 万"
                true
            }
            message.value = result
        }
    }

    companion object {
        const val MEETING_DAY = 15
    }
}
