/*
 * Maps each compliance callback from ComplianceManager onto four Compose state holders supplied at
 * construction, so whoever owns those holders recomposes when the compliance outcome changes.
 * Success marks the session passed and clears any block. Exit and account switch reset the passed
 * and tap-login flags. Every restriction or error callback marks it blocked, with a message.
 */
package com.dalroza.xiao.ui.main

import androidx.compose.runtime.MutableState

import com.dalroza.xiao.ui.login.ComplianceManager

/**
 * Compliance listener extracted from MainScreen.
 * Updates mutable state holders based on compliance events.
 */
class MainScreenComplianceListener internal constructor(
    private val compliancePassed: MutableState<Boolean>,
    private val complianceBlocked: MutableState<Boolean>,
    private val complianceMessage: MutableState<String>,
    private val isTapLoggedIn: MutableState<Boolean>,
) : ComplianceManager.ComplianceListener {
    /**
     * The blocked flag and the message are both cleared here, so a message from an earlier block
     * does not outlive a later successful login.
     */
    override fun onLoginSuccess() {
        compliancePassed.value = true
        complianceBlocked.value = false
        complianceMessage.value = ""
    }

    /**
     * complianceMessage is left as it was, so any earlier block text stays in the holder after an
     * exit.
     */
    override fun onExited() {
        compliancePassed.value = false
        complianceBlocked.value = false
        isTapLoggedIn.value = false
    }

    /**
     * This has the same effect as onExited, and it also keeps the existing message.
     */
    override fun onSwitchAccount() {
        compliancePassed.value = false
        complianceBlocked.value = false
        isTapLoggedIn.value = false
    }

    /**
     * The four fixed-reason callbacks that follow all set passed to false and blocked to true,
     * differing only in the fixed user-facing text.
     */
    override fun onPeriodRestrict() {
        compliancePassed.value = false
        complianceBlocked.value = true
        complianceMessage.value = "当前为宵禁时段（22:00-8:00），无法进入游戏"
    }

    override fun onDurationLimit() {
        compliancePassed.value = false
        complianceBlocked.value = true
        complianceMessage.value = "今日游戏时长已用完，请明天再来"
    }

    override fun onAgeLimit() {
        compliancePassed.value = false
        complianceBlocked.value = true
        complianceMessage.value = "根据国家相关规定，你的年龄暂时无法进入游戏"
    }

    override fun onRealNameStop() {
        compliancePassed.value = false
        complianceBlocked.value = true
        complianceMessage.value = "需要完成实名认证才能进入游戏"
    }

    /**
     * An error is treated as a block, and the caller's message is stored as given.
     */
    override fun onError(message: String) {
        compliancePassed.value = false
        complianceBlocked.value = true
        complianceMessage.value = message
    }
}
