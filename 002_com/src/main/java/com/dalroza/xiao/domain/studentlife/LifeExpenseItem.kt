package com.dalroza.xiao.domain.studentlife

/**
 * 生活支出项
 */
data class LifeExpenseItem(
    val description: String,
    val amount: Long
)
