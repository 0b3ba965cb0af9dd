/*
 * Builds one row per catalog discipline from the school flow, the policy manager's policies and a
 * local message, recombining whenever any of them emits. invest checks the row's rules again
 * inside a school mutation. On success it deducts the next cost, records a research expense,
 * advances the discipline state through the policy manager and saves both the finance and policy
 * JSON. A confirm or negative sound plays, the message is updated, and the screen clears it with
 * consumeMessage.
 */
package com.dalroza.xiao.ui.discipline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.DisciplineCatalog
import com.dalroza.xiao.domain.model.DisciplineState
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.policy.SchoolPolicies
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 学科建设：投入现金提升学科等级与评级，状态随 policyJson 存档。 */
@HiltViewModel
class DisciplineViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val policyManager: SchoolPolicyManager,
    val audioManager: AudioManager,
    val gameEngine: GameEngine,
) : ViewModel() {

    /**
     * Precomputed view data for one discipline, so the screen never calls catalog rules itself.
     * affordable and nextCostWan refer to the next investment step.
     */
    data class Row(
        val def: DisciplineCatalog.Def,
        val state: DisciplineState,
        val collegeFounded: Boolean,
        val levelLocked: Boolean,
        val maxed: Boolean,
        val affordable: Boolean,
        val nextCostWan: Double
    )

    data class UiState(val message: String? = null, val rows: List<Row> = emptyList())

    private val message = MutableStateFlow<String?>(null)

    /**
     * Before the first combined emission, rows are built with no school, so every row is locked
     * above level 1 and unaffordable unless its cost is zero or less.
     */
    val state: StateFlow<UiState> = combine(schoolRepository.getSchoolFlow(), policyManager.policies, message) { school, p, msg ->
        UiState(msg, rowsOf(school, p))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState(rows = rowsOf(null, policyManager.policies.value)))

    /**
     * A discipline missing from policies is shown in its catalog initial state. levelLocked treats
     * a missing school as campus level 1, and affordable treats it as 0 cash.
     */
    private fun rowsOf(school: School?, p: SchoolPolicies): List<Row> = DisciplineCatalog.all.map { def ->
        val s = p.disciplines[def.id] ?: DisciplineCatalog.initialState(def)
        val cost = DisciplineCatalog.nextCostWan(s)
        // collegeFounded and levelLocked are separate flags here, while invest merges both into
        // one "not unlocked" failure.
        Row(
            def, s,
            collegeFounded = def.college in p.collegeDevelopment.founded,
            levelLocked = (school?.campusLevel ?: 1) < def.college.unlockLevel,
            maxed = DisciplineCatalog.isMaxed(s),
            affordable = (school?.cash ?: 0.0) >= cost,
            nextCostWan = cost
        )
    }

    fun invest(id: String) {
        val def = DisciplineCatalog.def(id) ?: return
        viewModelScope.launch {
            // Stays as the message if the mutation block never sets result.
            var result = "投入失败"
            schoolRepository.mutateSchool { s ->
                val p = policyManager.policies.value
                val st = p.disciplines[id] ?: DisciplineCatalog.initialState(def)
                val cost = DisciplineCatalog.nextCostWan(st)
                // Checks run in order, and the first failure wins. A maxed discipline reports
                // maxed even when it is also locked or unaffordable. An empty string means all
                // checks passed.
                result = when {
                    DisciplineCatalog.isMaxed(st) -> "${def.name}已满级"
                    def.college !in p.collegeDevelopment.founded || s.campusLevel < def.college.unlockLevel -> "${def.name}未解锁"
                    s.cash < cost -> "资金不足，需 ${cost.toInt()} 万"
                    else -> ""
                }
                // Returns before cash, the expense log or policies are touched, so a failed check
                // changes nothing.
                if (result.isNotEmpty()) return@mutateSchool false
                s.cash -= cost
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.RESEARCH, cost, "${def.name}学科投入")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                val next = DisciplineCatalog.afterInvest(st, cost, s.currentYear)
                // The policy update comes after the cash deduction, and policyJson is written
                // after it so the saved school carries the new discipline state.
                policyManager.update { it.copy(disciplines = it.disciplines + (id to next)) }
                s.policyJson = policyManager.toJson()
                result = "${def.name}投入 ${cost.toInt()} 万，升至 Lv.${DisciplineCatalog.level(next)}，评级 ${next.lastRating}"
                true
            }
            // Success is recognised by the message prefix built at the success branch. If that
            // text changes, this check must change with it, or successes will play the negative
            // sound.
            if (result.startsWith(def.name + "投入")) audioManager.playConfirm() else audioManager.playEventNegative()
            message.value = result
        }
    }

    fun consumeMessage() {
        message.value = null
    }
}
