package com.dalroza.xiao.domain.expansion

import kotlinx.serialization.Serializable

/**
 * 扩建过程中的突发事件
 */
@Serializable
data class ExpansionEvent(
    val title: String,
    val message: String,
    val year: Int,
    val month: Int,
    val isPositive: Boolean = true // true: 正面利好，false: 负面损耗
)
