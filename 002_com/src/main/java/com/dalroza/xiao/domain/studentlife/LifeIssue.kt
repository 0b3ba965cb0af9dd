package com.dalroza.xiao.domain.studentlife

/**
 * 学生生活问题
 */
data class LifeIssue(
    val id: String,
    val aspect: LifeAspect,
    val title: String,
    val description: String,
    val severity: IssueSeverity,
    val satisfactionPenalty: Float,  // 对应生活板块学生满意度扣分
    var resolved: Boolean = false,
    val requiredAction: ComplaintAction = ComplaintAction.REPAIR_DORM,
    val requiredHint: String = "完成对应建设或维修后才能结案"
)
