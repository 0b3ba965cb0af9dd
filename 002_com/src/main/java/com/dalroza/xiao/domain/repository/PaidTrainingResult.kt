package com.dalroza.xiao.domain.repository

/**
 * 付费特训结果。
 */
data class PaidTrainingResult(
    val status: PaidTrainingStatus,
    val cost: Double = 0.0,
    val successRate: Double = 0.0
)
