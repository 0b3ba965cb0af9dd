package com.dalroza.xiao.domain.studentlife

/**
 * 学生生活设施
 */
data class LifeFacility(
    val aspect: LifeAspect,
    var quality: FacilityQuality = FacilityQuality.BASIC,
    var capacity: Int = 50,           // 容纳量
    var currentLoad: Int = 0,         // 当前使用量
    var maintenanceLevel: Float = 100f, // 维护状态
    var monthlyMaintenanceCost: Long = 5L, // 月维护费
    var lastUpgradeYear: Int = 0,
    var staffCount: Int = 1,          // 员工人数
    var specialPrograms: MutableList<String> = mutableListOf() // 特色活动/服务
)
