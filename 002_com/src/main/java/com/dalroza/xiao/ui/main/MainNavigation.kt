package com.dalroza.xiao.ui.main

import androidx.compose.runtime.MutableState
import com.dalroza.xiao.ui.tutorial.TutorialManager

/** Opens [tab] on top of the current one; the back button returns to it. */
fun navigateTo(selectedTab: MutableState<Int>, navStack: MutableState<List<Int>>, tab: Int) {
    if (selectedTab.value == tab) return
    navStack.value = navStack.value + selectedTab.value
    selectedTab.value = tab
}

/** Switches to a root tab: the back stack is cleared and the tutorial is told. */
fun selectRootTab(tutorialManager: TutorialManager, selectedTab: MutableState<Int>, navStack: MutableState<List<Int>>, tab: Int) {
    navStack.value = emptyList()
    selectedTab.value = tab
    tutorialManager.notifyTabChanged(tab)
}

/** Returns to the tab below the top of the stack; false when the stack is empty. */
fun navigateBack(selectedTab: MutableState<Int>, navStack: MutableState<List<Int>>): Boolean {
    val stack = navStack.value
    if (stack.isEmpty()) return false
    selectedTab.value = stack.last()
    navStack.value = stack.dropLast(1)
    return true
}
