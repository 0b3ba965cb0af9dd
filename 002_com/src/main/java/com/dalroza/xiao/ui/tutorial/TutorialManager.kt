package com.dalroza.xiao.ui.tutorial

/** The main screen tells it of its tab changes; no tutorial step waits on them. */
class TutorialManager {
    fun notifyTabChanged(tab: Int) {
    }
}
