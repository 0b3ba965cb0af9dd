package com.dalroza.xiao.domain.studentlife

/**
 * 学生生活事件
 */
sealed class LifeEvent {
    /**
     * Holds the same LifeIssue object, so a later change to resolved shows here too.
     */
    data class IssueOccurred(val issue: LifeIssue) : LifeEvent()
    data class FacilityDegraded(val aspect: LifeAspect, val newMaintenance: Float) : LifeEvent()
    data class OvercrowdingAlert(val aspect: LifeAspect, val loadPercent: Int) : LifeEvent()
    data class ProgramEffect(val program: String, val boost: Float) : LifeEvent()
}
