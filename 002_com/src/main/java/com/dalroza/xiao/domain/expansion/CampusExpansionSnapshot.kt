package com.dalroza.xiao.domain.expansion

/**
 * 校区扩张状态快照
 */
data class CampusExpansionSnapshot(
    val state: CampusExpansionState,
    /** 下一个区域 ID */
    val nextZoneId: Int
)
