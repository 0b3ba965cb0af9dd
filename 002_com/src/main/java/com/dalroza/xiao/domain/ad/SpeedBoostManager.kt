/*
 * Tells whether a boost is running by comparing an expiry time stored in private SharedPreferences
 * with now.
 */
package com.dalroza.xiao.domain.ad

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 限时加速。到期时间按真实时间保存在 SharedPreferences 中，重启后仍然有效。
 */
@Singleton
class SpeedBoostManager @Inject constructor(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * A missing key reads as 0, so no boost is active until one is written.
     */
    fun isBoostActive(now: Long = System.currentTimeMillis()): Boolean = prefs.getLong(KEY_UNTIL, 0L) > now

    companion object {
        private const val PREFS = "speed_boost"
        private const val KEY_UNTIL = "boost_until"
    }
}
