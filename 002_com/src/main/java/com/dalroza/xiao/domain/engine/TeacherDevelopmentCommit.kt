package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.repository.TeacherDevelopmentProfileUpdate

/**
 * 一次教师发展操作的结果: persisted 为 true 时引擎把发展管理器的状态和档案变化写回存档.
 */
data class TeacherDevelopmentCommit<T>(
    val value: T?,
    val persisted: Boolean,
    val expenses: Double? = null,
    val departureIds: List<String> = emptyList(),
    val profileUpdates: List<TeacherDevelopmentProfileUpdate> = emptyList(),
    val pressureJson: String? = null,
    val timetableJson: String? = null,
)
