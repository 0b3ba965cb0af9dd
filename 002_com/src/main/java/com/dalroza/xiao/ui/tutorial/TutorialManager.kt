package com.dalroza.xiao.ui.tutorial

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Follows the main screen's tab changes, so a tutorial step can wait for the tab it points at. */
class TutorialManager {
    private val _currentTab = MutableStateFlow(0)
    val currentTab: StateFlow<Int> = _currentTab.asStateFlow()

    fun notifyTabChanged(tab: Int) {
        _currentTab.value = tab
    }
}
