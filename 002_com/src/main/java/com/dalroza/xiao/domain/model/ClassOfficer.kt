package com.dalroza.xiao.domain.model

import kotlinx.serialization.Serializable

/**
 * 班委(学号↔姓名)。纯数据,无 Android 依赖。
 */
@Serializable
data class ClassOfficer(
    /** 学号 */
    val studentId: String,
    /** 姓名 */
    val name: String,
)
