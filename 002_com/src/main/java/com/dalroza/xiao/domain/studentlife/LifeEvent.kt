package com.dalroza.xiao.domain.studentlife

/**
 * 学生生活事件
 */
sealed class LifeEvent {
    /**
     * Holds the issue as it arose; resolving it later puts a resolved copy into the state.
     */
    data class IssueOccurred(val issue: LifeIssue) : LifeEvent()
    data class FacilityDegraded(val aspect: LifeAspect, val newMaintenance: Float) : LifeEvent()
    data class OvercrowdingAlert(val aspect: LifeAspect, val loadPercent: Int) : LifeEvent()
    data class ProgramEffect(val program: String, val boost: Float) : LifeEvent()
}
