/*
 * Exposes the student life manager's state and the school's cash to the screen, and turns each
 * logistics or complaint action into a paid change. Every paid action goes through spend, which
 * runs the manager change inside schoolRepository.mutateSchool and restores the manager from a
 * JSON snapshot when cash is short. Otherwise spend deducts cash, records a welfare expense and
 * saves both the financial report and studentLifeJson into the school. Cash is mirrored into
 * Compose state so that answers from canUpgradeFacility recompose when cash moves. Results reach
 * the screen as one message at a time.
 */
package com.dalroza.xiao.ui.studentlife

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.studentlife.LifeAspect
import com.dalroza.xiao.domain.studentlife.LifeIssue
import com.dalroza.xiao.domain.studentlife.StudentLifeManager
import com.dalroza.xiao.domain.studentlife.StudentLifeState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 学生生活：后勤（升级、维修、扩容）与投诉处理，花费从学校现金扣除，状态随 studentLifeJson 存档。 */
@HiltViewModel
class StudentLifeViewModel @Inject constructor(
    val studentLifeManager: StudentLifeManager,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel() {
    /**
     * The manager's own flow, handed out as is.
     */
    val state: StateFlow<StudentLifeState> = studentLifeManager.state

    /**
     * A missing school reads as 0 cash; the flow is shared eagerly so it has a value before any
     * screen collects it.
     */
    val cash: StateFlow<Double> = schoolRepository.getSchoolFlow().map { it?.cash ?: 0.0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0.0)

    /** The cash as Compose state, so a screen that asks [canUpgradeFacility] recomposes when it changes. */
    private var knownCash by mutableDoubleStateOf(0.0)

    init {
        // Copies every cash emission into knownCash for the ViewModel's lifetime.
        viewModelScope.launch { cash.collect { knownCash = it } }
    }

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /** Runs [action] on the manager and takes its cost; when cash is short the manager goes back as it was. */
    private fun spend(label: String, action: (School) -> Double?) {
        viewModelScope.launch {
            // Kept when action returns null, meaning nothing to do; the block then returns false.
            var result = "${label}：无需处理"
            schoolRepository.mutateSchool { s ->
                val before = studentLifeManager.toJson()
                val cost = action(s) ?: return@mutateSchool false
                // With a cost of 12.0 and cash of 10.0 the snapshot is restored and the message
                // asks for 12.0. Cash of exactly 12.0 passes, since the test is strictly
                // less-than.
                if (s.cash < cost) {
                    studentLifeManager.restore(before)
                    result = "资金不足，${label}需 ${"%.1f".format(cost)} 万"
                    return@mutateSchool false
                }
                // Deduct first, record the expense, then serialise both the report and the manager
                // into the school.
                s.cash -= cost
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.STUDENT_WELFARE, cost, label)
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                s.studentLifeJson = studentLifeManager.toJson()
                result = "${label}，花费 ${"%.1f".format(cost)} 万"
                true
            }
            // Shows whichever text the block left, once mutateSchool returns.
            _message.value = result
        }
    }

    /**
     * Reads knownCash so a caller in composition is subscribed to cash changes; a null upgrade
     * cost gives false.
     */
    fun canUpgradeFacility(aspect: LifeAspect): Boolean =
        studentLifeManager.upgradeCost(aspect)?.let { knownCash >= it } ?: false

    fun upgradeFacility(aspect: LifeAspect) = spend("升级${aspect.displayName}") { studentLifeManager.upgradeFacility(aspect, it.currentYear) }

    fun repairFacility(aspect: LifeAspect) = spend("维修${aspect.displayName}") { studentLifeManager.repairFacility(aspect) }

    fun expandCapacity(aspect: LifeAspect, amount: Int) = spend("${aspect.displayName}扩容") { studentLifeManager.expandCapacity(aspect, amount) }

    /**
     * Tries every aspect, skips null costs and sums the rest: costs of 3.0 and 4.5 are charged as
     * one 7.5 expense. If no aspect returns a cost the result is null, so nothing is charged. If
     * cash is short, the snapshot undoes every upgrade together.
     */
    fun upgradeAllFacilities() = spend("全部升级") { s ->
        LifeAspect.entries.mapNotNull { studentLifeManager.upgradeFacility(it, s.currentYear) }.takeIf { it.isNotEmpty() }?.sum()
    }

    /**
     * Same pattern as upgrading everything: null repair costs are skipped, and with none left
     * nothing is charged.
     */
    fun repairAllFacilities() = spend("全部维修") {
        LifeAspect.entries.mapNotNull { studentLifeManager.repairFacility(it) }.takeIf { it.isNotEmpty() }?.sum()
    }

    /**
     * The message label is the action's display name, and the cost comes from the manager.
     */
    fun actOnComplaint(issue: LifeIssue) = spend(issue.requiredAction.displayName) { studentLifeManager.actOnComplaint(issue.id) }

    /** 检查结案：对应设施维护达标且不过载才结案。 */
    fun resolveIssue(issueId: String) {
        // Costs nothing; studentLifeJson is written only when the manager actually closes the
        // issue, and that result is what the block returns.
        viewModelScope.launch {
            var closed = false
            schoolRepository.mutateSchool { s ->
                closed = studentLifeManager.resolveIssue(issueId)
                if (closed) s.studentLifeJson = studentLifeManager.toJson()
                closed
            }
            _message.value = if (closed) "投诉已结案" else "条件未达标，暂不能结案"
        }
    }

    fun consumeMessage() {
        _message.value = null
    }
}
