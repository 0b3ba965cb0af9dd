package com.dalroza.xiao.ui.login

import android.content.Context
import com.dalroza.xiao.login.AntiAddictionService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Login and anti-addiction gate: starts the outside service and passes each of its results to the
 * registered listeners (the main screen blocks the game while a restriction holds).
 */
object ComplianceManager {
    interface ComplianceListener {
        fun onLoginSuccess()
        fun onExited()
        fun onSwitchAccount()
        fun onPeriodRestrict()
        fun onDurationLimit()
        fun onAgeLimit()
        fun onRealNameStop()
        fun onError(message: String)
    }

    private val listeners = CopyOnWriteArrayList<ComplianceListener>()

    fun addListener(listener: ComplianceListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ComplianceListener) {
        listeners.remove(listener)
    }

    fun isLoggedIn(): Boolean = AntiAddictionService.isLoggedIn()

    /** Signs in and checks play-time rules; results arrive through the listeners. */
    fun start(context: Context) {
        AntiAddictionService.startup(context.applicationContext) { event, message ->
            for (listener in listeners) {
                when (event) {
                    AntiAddictionService.Event.LOGIN_SUCCESS -> listener.onLoginSuccess()
                    AntiAddictionService.Event.EXITED -> listener.onExited()
                    AntiAddictionService.Event.SWITCH_ACCOUNT -> listener.onSwitchAccount()
                    AntiAddictionService.Event.PERIOD_RESTRICT -> listener.onPeriodRestrict()
                    AntiAddictionService.Event.DURATION_LIMIT -> listener.onDurationLimit()
                    AntiAddictionService.Event.AGE_LIMIT -> listener.onAgeLimit()
                    AntiAddictionService.Event.REAL_NAME_STOP -> listener.onRealNameStop()
                    AntiAddictionService.Event.ERROR -> listener.onError(message)
                }
            }
        }
    }
}
