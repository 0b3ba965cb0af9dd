/*
 * Backs the facility page. uiState merges the stored school with a one-shot result message. Every
 * purchase, upgrade, repair or demolition goes through spend, which applies the change and moves
 * cash inside one SchoolRepository.mutateSchool call, so both save together or not at all. A
 * negative cost is a refund and is booked as income. After each attempt the message is set and a
 * confirm or negative sound plays.
 */
package com.dalroza.xiao.ui.facility

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.model.Facility
import com.dalroza.xiao.domain.model.FacilityBonus
import com.dalroza.xiao.domain.model.FacilityBonusCalculator
import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.ui.campus.CampusBuildTypes
import com.dalroza.xiao.ui.campus.CampusViewModel
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 设施页的状态：持有的设施、本级上限、日维护费合计与现金。 */
data class FacilityUiState(
    val bonuses: FacilityBonus = FacilityBonus(0f, 0f, 0f),
    val facilities: List<Facility> = emptyList(),
    val maxFacilities: Int = 0,
    val totalMaintenance: Double = 0.0,
    val cash: Double = 0.0,
    val message: String? = null,
)

/** 设施：购买、升级、维修与拆除，花费从学校现金中扣除并随学校存档。 */
@HiltViewModel
class FacilityViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val studentRepository: StudentRepository,
    val policyManager: SchoolPolicyManager,
    val audioManager: AudioManager,
    val gameEngine: GameEngine,
    val cashShortfallAdManager: CashShortfallAdManager,
) : ViewModel() {
    /**
     * Holds the last result text. Null means the screen shows no message line.
     */
    private val message = MutableStateFlow<String?>(null)

    /**
     * Recomputed whenever the school or the message changes. With no school, only the message is
     * kept. Maintenance is summed as baseMaintenance × level, so level 3 at 2.0 adds 6.0. Eager
     * sharing keeps value current for the checks in the action methods.
     */
    val uiState: StateFlow<FacilityUiState> = combine(schoolRepository.getSchoolFlow(), message) { s, msg ->
        if (s == null) FacilityUiState(message = msg) else FacilityUiState(
            bonuses = FacilityBonusCalculator.calculate(s.facilities),
            facilities = s.facilities.toList(),
            maxFacilities = GameBalanceConfig.getMaxFacilitiesForLevel(s.campusLevel),
            totalMaintenance = s.facilities.sumOf { it.type.baseMaintenance * it.level },
            cash = s.cash,
            message = msg,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FacilityUiState())

    /** Takes [cost] when cash covers it and [change] holds; else offers the shortfall and says why. */
    private fun spend(cost: Double, label: String, done: String, change: (School) -> Boolean) {
        // short is set inside the mutate block and read after mutateSchool returns.
        viewModelScope.launch {
            var short = false
            // A null result means nothing was saved: either cash was short or the change was
            // refused.
            val saved = schoolRepository.mutateSchool { s ->
                if (s.cash < cost) {
                    // short is true only when the shortfall offer is made, and only then does the
                    // message name the cost.
                    short = cashShortfallAdManager.offerIfShort(cost, s.cash, label)
                    return@mutateSchool false
                }
                // The change runs before cash is taken, so a refused change leaves cash untouched.
                if (!change(s)) return@mutateSchool false
                // A negative cost raises cash: a refund of 10 passes cost -10, and cash grows by
                // 10.
                s.cash -= cost
                // A positive cost is booked as a construction expense. Zero or negative costs are
                // booked as other income of -cost.
                if (cost > 0) gameEngine.financialReportManager.recordExpense(ExpenseCategory.CONSTRUCTION, cost, label)
                else gameEngine.financialReportManager.recordIncome(IncomeCategory.OTHER_INCOME, -cost, "${label}退款")
                // The report is serialized into the school so it is saved in the same write.
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                true
            }
            // A saved change wins. Otherwise a made shortfall offer gives the cost message, and
            // any other case reports failure.
            message.value = when {
                saved != null -> done
                short -> "经费不足（需${CampusViewModel.formatWan(cost)}）"
                else -> "${label}失败"
            }
            if (saved != null) audioManager.playConfirm() else audioManager.playEventNegative()
        }
    }

    fun buyFacility(type: FacilityType) {
        val st = uiState.value
        // This is a first check against the UI state. The block checks the cap again against the
        // loaded school, since the state may be stale.
        if (st.facilities.size >= st.maxFacilities) {
            message.value = "设施数量已达本级上限"
            return
        }
        // add is reached only while under the cap, and adding to the list returns true, which lets
        // the spend go through.
        spend(type.baseCost, "建造${type.displayName}", "${type.displayName}建成") { s ->
            s.facilities.size < GameBalanceConfig.getMaxFacilitiesForLevel(s.campusLevel) && s.facilities.add(Facility(type))
        }
    }

    /** 升一级，花费为基础造价 × 当前等级。 */
    fun upgradeFacility(id: String) {
        val f = uiState.value.facilities.firstOrNull { it.id == id } ?: return
        // A facility already at MAX_FACILITY_LEVEL is refused before any cost is computed.
        if (f.level >= CampusViewModel.MAX_FACILITY_LEVEL) {
            message.value = "${f.type.displayName}已满级"
            return
        }
        // Cost grows with level: with baseCost 20, going from level 2 to 3 costs 40.
        spend(f.type.baseCost * f.level, "升级${f.type.displayName}", "${f.type.displayName}升至 ${f.level + 1} 级") { s ->
            edit(s, id) { it.copy(level = it.level + 1) }
        }
    }

    /** 修回 100%，花费为基础维护费 × 2。 */
    fun repairFacility(id: String) {
        val f = uiState.value.facilities.firstOrNull { it.id == id } ?: return
        // Repair costs baseMaintenance × 2 however worn the facility is.
        spend(f.type.baseMaintenance * 2, "维修${f.type.displayName}", "${f.type.displayName}已修复") { s ->
            edit(s, id) { it.copy(healthPercent = 100f) }
        }
    }

    fun repairAllFacilities() {
        // The worn list and its summed cost come from the UI state.
        val worn = uiState.value.facilities.filter { it.condition < REPAIR_THRESHOLD }
        if (worn.isEmpty()) return
        // all stops at the first worn id missing from the loaded school. The block then returns
        // false, and nothing is saved.
        spend(worn.sumOf { it.type.baseMaintenance * 2 }, "一键维修", "已维修 ${worn.size} 项设施") { s ->
            worn.all { w -> edit(s, w.id) { it.copy(healthPercent = 100f) } }
        }
    }

    /** 拆除：从学校与校园地图上移除，返还造价的一半。 */
    fun demolishFacility(id: String) {
        val f = uiState.value.facilities.firstOrNull { it.id == id } ?: return
        // Half the base cost is refunded, whatever the level. It goes to spend as a negative cost.
        val refund = f.type.baseCost * 0.5
        spend(-refund, "拆除${f.type.displayName}", "已拆除${f.type.displayName}，返还 ${CampusViewModel.formatWan(refund)}") { s ->
            val cd = policyManager.policies.value.collegeDevelopment
            // The campus building tied to this facility is dropped from the placed layout.
            val placed = CampusBuildTypes.decodeBuildings(cd.placedBuildings).filter { it.facilityId != id }
            policyManager.replaceCollegeDevelopment(cd.copy(placedBuildings = CampusBuildTypes.encodeBuildings(placed)))
            // The updated policy JSON is written into the school so it is saved with the removal.
            s.policyJson = policyManager.toJson()
            // removeAll returns false when the id is already gone, which makes spend report
            // failure.
            s.facilities.removeAll { it.id == id }
        }
    }

    /**
     * Replaces the facility at its index with the changed copy. It returns false when the id is
     * missing, which spend treats as a refused change.
     */
    private fun edit(s: School, id: String, change: (Facility) -> Facility): Boolean {
        val i = s.facilities.indexOfFirst { it.id == id }
        if (i == -1) return false
        s.facilities[i] = change(s.facilities[i])
        return true
    }

    fun consumeMessage() {
        message.value = null
    }

    companion object {
        /**
         * Condition below 95 counts as worn for the repair-all list and the button count.
         */
        const val REPAIR_THRESHOLD = 95f
    }
}
