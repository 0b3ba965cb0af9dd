/*
 * Zone actions run through charge, which edits the stored school inside one repository mutation.
 * Each action's block checks cash, asks CampusExpansionManager to change its zones, adjusts cash
 * and returns the text to show. charge then books the cash difference, copies the report and zone
 * JSON onto the school, and plays a sound chosen by whether the zone JSON changed. It publishes
 * the text through message until consumeMessage clears it.
 */
package com.dalroza.xiao.ui.district

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.expansion.CampusExpansionManager
import com.dalroza.xiao.domain.expansion.CampusExpansionState
import com.dalroza.xiao.domain.expansion.CampusZoneType
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 校区扩建：分区开工、取消、维修与提质，费用从学校资金扣除，状态随 expansionJson 存档。 */
@HiltViewModel
class DistrictViewModel @Inject constructor(
    val courseRepository: CourseRepository,
    val schoolRepository: SchoolRepository,
    val teacherRepository: TeacherRepository,
    val studentRepository: StudentRepository,
    val expansionManager: CampusExpansionManager,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
) : ViewModel() {

    /**
     * Collection starts at once, and the value stays null until the repository emits a school.
     */
    val school: StateFlow<School?> = schoolRepository.getSchoolFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val expansion: StateFlow<CampusExpansionState> = expansionManager.state

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * Cash is checked before the manager is asked, so an unaffordable request leaves the zones as
     * they were; with cash 100 and a cost of 80, 20 remains.
     */
    fun startConstruction(type: CampusZoneType) = charge { s ->
        when {
            // toInt truncates, so a cost of 79.9 is shown as 79.
            s.cash < type.baseCostWan -> "资金不足，需 ${type.baseCostWan.toInt()} 万"
            expansionManager.startConstruction(type, s.currentYear, s.currentMonth) == null -> "分区已满"
            else -> { s.cash -= type.baseCostWan; "${type.displayName}开工，投入 ${type.baseCostWan.toInt()} 万" }
        }
    }

    fun cancelConstruction(id: String) = charge { s ->
        val refund = expansionManager.cancelConstruction(id) ?: return@charge "无法取消"
        // A refund raises cash, so charge books a negative expense and a positive income for it.
        s.cash += refund
        "已取消施工，退款 ${"%.1f".format(refund)} 万"
    }

    /**
     * Billed under MAINTENANCE; a null from repairZone means there was nothing to repair.
     */
    fun repairZone(id: String) = charge(ExpenseCategory.MAINTENANCE) { s ->
        val cost = expansionManager.getRepairCost(id)
        when {
            s.cash < cost -> "资金不足，需 ${"%.1f".format(cost)} 万"
            expansionManager.repairZone(id) == null -> "无需维修"
            else -> { s.cash -= cost; "维修完成，花费 ${"%.1f".format(cost)} 万" }
        }
    }

    fun getUpgradeQualityCost(id: String): Double = expansionManager.getUpgradeQualityCost(id)

    fun upgradeZoneQuality(id: String) = charge { s ->
        val cost = getUpgradeQualityCost(id)
        when {
            s.cash < cost -> "资金不足，需 ${cost.toInt()} 万"
            // A null from the manager means quality is already at its limit, and no cash is taken
            // then.
            expansionManager.upgradeZoneQuality(id) == null -> "品质已满"
            else -> { s.cash -= cost; "品质提升，花费 ${cost.toInt()} 万" }
        }
    }

    /** 点开在建分区：报告其阶段与工期。 */
    fun showZone(id: String) {
        // An unknown id leaves the current message unchanged.
        val z = expansion.value.zones.firstOrNull { it.id == id } ?: return
        _message.value = "${z.type.displayName} · ${z.phase.displayName} · 已施工 ${z.monthsElapsed}/${z.type.buildMonths} 月"
    }

    fun consumeMessage() {
        _message.value = null
    }

    /** Runs [block] on the stored school; the school (cash and zones) is saved only when the zones changed. The cash change goes to the ledger: a cost under [category], a refund as other income. */
    private fun charge(category: ExpenseCategory = ExpenseCategory.CONSTRUCTION, block: (School) -> String) {
        viewModelScope.launch {
            // This text is what gets shown when the block never runs.
            var result = "尚未建校"
            var changed = false
            schoolRepository.mutateSchool { s ->
                val before = expansionManager.toJson()
                val cash = s.cash
                result = block(s)
                // Both calls run every time, with opposite signs of one difference: a cost of 80
                // books 80 here and -80 below.
                gameEngine.financialReportManager.recordExpense(category, cash - s.cash, result)
                gameEngine.financialReportManager.recordIncome(IncomeCategory.OTHER_INCOME, s.cash - cash, result)
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                s.expansionJson = expansionManager.toJson()
                // The before/after comparison of the zone JSON picks the sound and is the value
                // the lambda returns.
                changed = s.expansionJson != before
                changed
            }
            if (changed) audioManager.playConfirm() else audioManager.playEventNegative()
            _message.value = result
        }
    }
}
