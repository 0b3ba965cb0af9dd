/*
 * Builds the research page state by combining the school flow with a message and a revision
 * counter, re-reading teaching methods and chain progress from the repository and policy manager
 * on each emission. startResearch charges the method's cost to school cash inside mutateSchool
 * before telling the repository to start it. startChain starts a chain and stores the policy JSON.
 * Both report their outcome through the message flow.
 */
package com.dalroza.xiao.ui.research

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.local.entity.TeachingMethodEntity
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.research.ChainProgress
import com.dalroza.xiao.domain.research.ResearchChain
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 科研：出资研究教学法（按月推进，完成即解锁），并启动由研究生科研点推进的科研链。 */
@HiltViewModel
class ResearchViewModel @Inject constructor(
    val researchRepository: ResearchRepository,
    val audioManager: AudioManager,
    val policyManager: SchoolPolicyManager,
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel() {

    /** 一项教学法；前置教学法均已解锁、本身未解锁也不在研究中时可开题。 */
    data class MethodRow(val method: TeachingMethodEntity, val startable: Boolean, val prerequisites: List<String>)

    data class UiState(
        val methods: List<MethodRow> = emptyList(),
        val chains: List<ChainProgress> = emptyList(),
        val cash: Double = 0.0,
        val message: String? = null,
    )

    private val message = MutableStateFlow<String?>(null)
    /**
     * Its value is never read. Bumping it forces the combine below to re-query the repository,
     * whose methods are not a flow.
     */
    private val revision = MutableStateFlow(0)

    val state: StateFlow<UiState> = combine(schoolRepository.getSchoolFlow(), message, revision) { school, msg, _ ->
        val methods = researchRepository.getMethods()
        /**
         * Ids of unlocked methods, checked against each method's prerequisites to decide whether
         * it is startable.
         */
        val unlocked = methods.filter { it.isUnlocked }.mapTo(HashSet()) { it.id }
        UiState(
            methods.map { m ->
                val pre = researchRepository.prerequisitesOf(m)
                // Prerequisite ids are shown by method name, falling back to the raw id when no
                // method has it.
                MethodRow(m, !m.isUnlocked && !m.isResearching && unlocked.containsAll(pre), pre.map { id -> methods.firstOrNull { it.id == id }?.name ?: id })
            },
            policyManager.researchChainManager.chains, school?.cash ?: 0.0, msg,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    fun startResearch(id: String) {
        // Works on the row from the current state snapshot, so startable is as last computed; an
        // unknown id does nothing.
        val row = state.value.methods.firstOrNull { it.method.id == id } ?: return
        viewModelScope.launch {
            val m = row.method
            var paid = false
            // The school is touched only for a startable row. With cost 30 and cash 20, the block
            // returns false, paid stays false and nothing is charged. On payment, the expense is
            // recorded and the report JSON is written in the same mutation.
            if (row.startable) schoolRepository.mutateSchool { s ->
                if (s.cash < m.cost) return@mutateSchool false
                s.cash -= m.cost
                paid = true
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.RESEARCH, m.cost, "${m.name}开题")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                true
            }
            // Messages show the cost truncated, so 12.8 reads 12 万. The repository is told to
            // start only after payment.
            val result = when {
                !row.startable -> "${m.name}暂不能开题"
                !paid -> "资金不足，需 ${m.cost.toInt()} 万"
                else -> researchRepository.startResearch(id).let { "${m.name}开题，投入 ${m.cost.toInt()} 万，需 ${m.researchDays} 天" }
            }
            if (paid) audioManager.playConfirm() else audioManager.playEventNegative()
            message.value = result
            // Bumped after the repository call so the next state re-reads the method as
            // researching.
            revision.value++
        }
    }

    fun startChain(chain: ResearchChain) {
        viewModelScope.launch {
            // A non-null mutateSchool result is taken as started, and the policy JSON is written
            // only when startChain returns true.
            val started = schoolRepository.mutateSchool { s ->
                policyManager.researchChainManager.startChain(chain).also { if (it) s.policyJson = policyManager.toJson() }
            } != null
            message.value = if (started) "${chain.displayName}已启动，研究生科研点逐月推进" else "${chain.displayName}已在进行"
        }
    }

    fun consumeMessage() {
        message.value = null
    }
}
