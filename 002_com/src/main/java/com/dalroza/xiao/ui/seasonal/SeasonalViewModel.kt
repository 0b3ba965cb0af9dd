/*
 * Drives the seasonal screen: its state combines the school flow, the seasonal manager's state and
 * a message. hold and decorate both run through change, which applies them inside mutateSchool and
 * writes the seasonal, report and reputation JSON into the school. change then plays a sound and
 * sets the message. Holding charges the cost the manager returns and adds the reputation gain both
 * to the school and to the reputation manager's record.
 */
package com.dalroza.xiao.ui.seasonal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.reputation.ReputationDimension
import com.dalroza.xiao.domain.seasonal.SeasonalActivityState
import com.dalroza.xiao.domain.seasonal.SeasonalActivityType
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 季节活动：本季的活动（下月的筹备、本月的进行中），装饰投入与举办，花费现金、提升声望，随学校存档。 */
@HiltViewModel
class SeasonalViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val schoolRepository: SchoolRepository,
    val audioManager: AudioManager,
) : ViewModel() {
    /**
     * A getter, so each use reads the engine's current seasonal manager.
     */
    private val manager get() = gameEngine.seasonalActivityManager

    data class UiState(val school: School? = null, val activities: SeasonalActivityState = SeasonalActivityState(), val message: String? = null)

    private val message = MutableStateFlow<String?>(null)

    val state: StateFlow<UiState> = combine(schoolRepository.getSchoolFlow(), manager.state, message) { school, s, msg ->
        UiState(school, s, msg)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    /** 举办进行中的活动：预算从资金中支出，按装饰进度得到声望。 */
    fun hold(type: SeasonalActivityType) = change { s ->
        val budget = manager.activeActivities.firstOrNull { it.type == type }?.budgetWan
            ?: return@change false to "${type.displayName}不在举办月"
        // Cash is checked against the listed budget before the manager is touched: cash 3 with
        // budget 5 is refused, and the activity stays unheld.
        if (s.cash < budget) return@change false to "资金不足，${type.displayName}需 $budget 万"
        // The manager's hold can still return null, which gives the same not-in-month message.
        val r = manager.hold(type) ?: return@change false to "${type.displayName}不在举办月"
        // Charges the cost from the manager's result, which is also what the message and the
        // expense record show.
        s.cash -= r.cost
        s.reputation += r.reputationGain
        gameEngine.financialReportManager.recordExpense(ExpenseCategory.STUDENT_WELFARE, r.cost, type.displayName)
        // Recorded under the student-life dimension for the school's current year and month.
        gameEngine.reputationManager.record(s.currentYear, s.currentMonth, ReputationDimension.STUDENT_LIFE, r.reputationGain, type.displayName)
        true to "${type.displayName}圆满举办：花费 ${r.cost} 万，声望 +${r.reputationGain}"
    }

    /** 装饰投入：每次 DECORATION_COST_WAN 万，装饰进度 +25，举办时效果更好。 */
    fun decorate(type: SeasonalActivityType) = change { s ->
        if (s.cash < DECORATION_COST_WAN) return@change false to "资金不足，装饰需 $DECORATION_COST_WAN 万"
        // The funds check comes first, so with cash 0.4 the manager is never asked; decoration is
        // applied before cash is taken.
        if (!manager.decorate(type, 25)) return@change false to "${type.displayName}不在筹备中"
        s.cash -= DECORATION_COST_WAN
        gameEngine.financialReportManager.recordExpense(ExpenseCategory.STUDENT_WELFARE, DECORATION_COST_WAN, "${type.displayName}装饰")
        true to "${type.displayName}装饰进度 +25"
    }

    /** Runs [block] on the school: a true result saves it with the activities; its text is the message. */
    private fun change(block: (School) -> Pair<Boolean, String>) {
        viewModelScope.launch {
            // Starts as a failure with empty text, which stays the result if the block never runs.
            var result = false to ""
            schoolRepository.mutateSchool { s ->
                result = block(s)
                // The seasonal JSON is written only on success, while the report and reputation
                // JSON are written either way.
                if (result.first) s.seasonalJson = manager.toJson()
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                s.reputationJson = gameEngine.reputationManager.toJson()
                result.first
            }
            // The sound and message follow the block's result and are set after the mutation
            // returns.
            if (result.first) audioManager.playEventPositive() else audioManager.playEventNegative()
            message.value = result.second
        }
    }

    companion object {
        const val DECORATION_COST_WAN = 0.5
    }
}
