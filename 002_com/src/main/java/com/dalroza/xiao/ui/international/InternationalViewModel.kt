/*
 * Builds the international screen's state from the school flow, a message flow and the program
 * manager's current data. Signing a partner runs inside a school mutation. The manager's data is
 * read inside the combine rather than observed, so the state is rebuilt only when the school or
 * the message emits. A successful sign charges the cost, records it as an expense, and writes the
 * financial report and policy data back onto the school.
 */
package com.dalroza.xiao.ui.international

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.international.InternationalPartner
import com.dalroza.xiao.domain.international.InternationalProgramManager
import com.dalroza.xiao.domain.model.School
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

/** 国际交流：签约海外合作院校（费用从资金扣除），留学生与外派由月结算推进；状态随 policyJson 存档。 */
@HiltViewModel
class InternationalViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val policyManager: SchoolPolicyManager,
    val audioManager: AudioManager,
    val gameEngine: GameEngine,
) : ViewModel() {

    data class UiState(
        val signedIds: List<String> = emptyList(),
        val intlCount: Int = 0,
        val monthlyIncome: Double = 0.0,
        val annualRep: Long = 0,
        val outgoingCount: Int = 0,
        val intlGraduated: Int = 0,
        val campusLevel: Int = 1,
        val cash: Double = 0.0,
        val signable: List<InternationalPartner> = emptyList(),
        val message: String? = null,
    )

    /**
     * A getter, so each read goes through policyManager again instead of holding one manager.
     */
    private val manager get() = policyManager.internationalProgramManager
    private val message = MutableStateFlow<String?>(null)

    /**
     * Started eagerly; the initial value has no school, so campus level shows 1 and cash 0.0 until
     * the first school arrives.
     */
    val state: StateFlow<UiState> = combine(schoolRepository.getSchoolFlow(), message) { school, msg -> stateOf(school, msg) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, stateOf(null, null))

    private fun stateOf(school: School?, msg: String?): UiState {
        val s = manager.current
        return UiState(
            s.signedIds, s.intlStudents.size, manager.monthlyIncome(), s.annualRep, s.outgoing.size, s.intlGraduated,
            school?.campusLevel ?: 1, school?.cash ?: 0.0, InternationalProgramManager.PARTNERS.filter { it.id !in s.signedIds }, msg,
        )
    }

    fun sign(partnerId: String) {
        val partner = InternationalProgramManager.byId(partnerId) ?: return
        viewModelScope.launch {
            // This default message is kept whenever manager.sign refuses.
            var result = "${partner.name}需校园 Lv.${partner.minCampusLevel}"
            // The cash check comes before manager.sign, so a school short of money is never passed
            // to the manager.
            schoolRepository.mutateSchool { s ->
                if (s.cash < partner.signingCostWan) {
                    result = "资金不足，需 ${partner.signingCostWan.toInt()} 万"
                    return@mutateSchool false
                }
                if (!manager.sign(partnerId, s.campusLevel)) return@mutateSchool false
                // Cash is charged only after the manager has accepted the signing.
                s.cash -= partner.signingCostWan
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, partner.signingCostWan, "与${partner.name}签约")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                // Serialised after the sign, so the stored policy data reflects the sign just
                // made.
                s.policyJson = policyManager.toJson()
                result = "已与${partner.name}签约"
                true
            }
            // Only the success message starts with 已与, so the prefix picks the sound.
            if (result.startsWith("已与")) audioManager.playConfirm() else audioManager.playEventNegative()
            message.value = result
        }
    }

    fun consumeMessage() {
        // Emits null, which rebuilds UiState without a message.
        message.value = null
    }
}
