/*
 * Connects the policy page to SchoolPolicyManager. Each setter hands the choice to the manager and
 * then calls save, which plays a click and writes the manager's JSON into the school's policyJson
 * through mutateSchool. The adjust methods save only when the manager accepts the change and
 * otherwise post a refusal into operationMessage. setStrategy also posts a confirmation there, and
 * consumeMessage clears it.
 */
package com.dalroza.xiao.ui.policy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.AdmissionTrack
import com.dalroza.xiao.domain.policy.AdmissionPolicy
import com.dalroza.xiao.domain.policy.BudgetLine
import com.dalroza.xiao.domain.policy.EnrollmentPlan
import com.dalroza.xiao.domain.policy.ExtracurricularPolicy
import com.dalroza.xiao.domain.policy.SchoolPolicies
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.policy.UniversityStrategy
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 大学政策与学校治理: 每项选择交给 SchoolPolicyManager, 随即写进学校的 policyJson 存档.
 */
@HiltViewModel
class PolicyViewModel @Inject constructor(
    val policyManager: SchoolPolicyManager,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
    val schoolRepository: SchoolRepository,
    val studentRepository: StudentRepository,
    val researchRepository: ResearchRepository,
) : ViewModel() {
    /**
     * The manager's own flow is exposed directly; this view model keeps no separate copy of the
     * policies.
     */
    val policies: StateFlow<SchoolPolicies> = policyManager.policies

    private val _operationMessage = MutableStateFlow<String?>(null)

    /** 最近一次操作的结果 (被拒绝的加点、方针切换), 点击后清除. */
    val operationMessage: StateFlow<String?> = _operationMessage.asStateFlow()

    fun setStrategy(strategy: UniversityStrategy) {
        policyManager.setStrategy(strategy)
        // The confirmation pairs the strategy's name with its effect summary and stays until the
        // notice is tapped or another message replaces it.
        _operationMessage.value = "办学方针改为${strategy.displayName}: ${strategy.effectSummary}"
        save()
    }

    fun setAdmissionPolicy(policy: AdmissionPolicy) {
        policyManager.setAdmissionPolicy(policy)
        save()
    }

    fun setEnrollmentPlan(plan: EnrollmentPlan) {
        policyManager.setEnrollmentPlan(plan)
        save()
    }

    fun setReservedDormBeds(count: Int) {
        policyManager.setReservedDormBeds(count)
        save()
    }

    fun setExtracurricularPolicy(policy: ExtracurricularPolicy) {
        policyManager.setExtracurricularPolicy(policy)
        save()
    }

    /** 预算加减一点; 超出 10 点或减到负数时不改动, 只给出提示. */
    fun adjustBudget(line: BudgetLine, delta: Int) {
        // A false result means the manager rejected the step; the method returns before save, so
        // nothing is written and no click plays.
        if (!policyManager.adjustBudget(line, delta)) {
            _operationMessage.value = "${line.displayName}预算不能再${if (delta > 0) "增加" else "减少"}: 共 ${SchoolPolicyManager.MAX_BUDGET_POINTS} 点"
            return
        }
        save()
    }

    fun adjustAdmissionTrack(track: AdmissionTrack, delta: Int) {
        if (!policyManager.adjustAdmissionTrack(track, delta)) {
            // Track refusals quote the same MAX_BUDGET_POINTS total as budget lines.
            _operationMessage.value = "${track.displayName}不能再${if (delta > 0) "增加" else "减少"}: 共 ${SchoolPolicyManager.MAX_BUDGET_POINTS} 点"
            return
        }
        save()
    }

    fun consumeMessage() {
        _operationMessage.value = null
    }

    private fun save() {
        // The click plays at once on every saved change, before the write is launched.
        audioManager.playClick()
        viewModelScope.launch {
            // 写入时才取当前政策, 先后几次保存里最后写入的总是最新状态.
            schoolRepository.mutateSchool { s ->
                s.policyJson = policyManager.toJson()
                // This lambda has no refusal path and always returns true.
                true
            }
        }
    }
}
