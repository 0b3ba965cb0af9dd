// Stand-in for the outside login and anti-addiction (real-name, play-time) service of the school
// game. It talks to no server: every startup reports a signed-in, real-name verified adult, so the
// game opens at once.
package com.dalroza.xiao.login

import android.content.Context

object AntiAddictionService {
    enum class Event { LOGIN_SUCCESS, EXITED, SWITCH_ACCOUNT, PERIOD_RESTRICT, DURATION_LIMIT, AGE_LIMIT, REAL_NAME_STOP, ERROR }

    fun interface Callback {
        fun onResult(event: Event, message: String)
    }

    fun startup(context: Context, callback: Callback) {
        callback.onResult(Event.LOGIN_SUCCESS, "")
    }

    fun isLoggedIn(): Boolean = true
}
