/*
 * Stores each emitted pending bonus amount and raises the double-income ad flag.
 */
package com.dalroza.xiao.ui.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for pending bonus amount.
 */
class PendingBonusCollector(private val viewModel: MainViewModel) : FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        // The amount is set first, so code reacting to the flag sees the new amount.
        viewModel._pendingBonusAmount.value = value
        viewModel._showDoubleIncomeAd.value = true
    }
}
