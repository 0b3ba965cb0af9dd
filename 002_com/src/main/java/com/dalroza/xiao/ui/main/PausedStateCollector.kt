/*
 * Copies each emitted paused flag into the view model's paused state, replacing the previous
 * value.
 */
package com.dalroza.xiao.ui.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for paused state.
 */
class PausedStateCollector(private val viewModel: MainViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._isPaused.value = value
    }
}
