package com.dalroza.xiao.domain.ad

import android.app.Activity
import android.content.Context
import com.dalroza.xiao.ads.RewardedAdListener
import com.dalroza.xiao.ads.RewardedAdService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 看激励视频换取限时加速。到期时间按真实时间保存在 SharedPreferences 中，重启后仍然有效。
 */
@Singleton
class SpeedBoostManager @Inject constructor(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val _boostUntil = MutableStateFlow(prefs.getLong(KEY_UNTIL, 0L))
    val boostUntil: StateFlow<Long> = _boostUntil.asStateFlow()

    fun isBoostActive(now: Long = System.currentTimeMillis()): Boolean = _boostUntil.value > now

    fun remainingMillis(now: Long = System.currentTimeMillis()): Long = (_boostUntil.value - now).coerceAtLeast(0L)

    /** 加速期间游戏速度乘以该倍数。 */
    fun speedMultiplier(now: Long = System.currentTimeMillis()): Float = if (isBoostActive(now)) BOOST_MULTIPLIER else 1f

    /** 播放激励视频；看完后加速 [BOOST_DURATION_MS]（已在加速时顺延）。 */
    fun watchAdForBoost(activity: Activity?, onResult: (Boolean) -> Unit) {
        RewardedAdService.show(activity, "speed_boost", object : RewardedAdListener {
            private var rewarded = false
            override fun onRewarded() {
                rewarded = true
                grantBoost()
            }
            override fun onClosed() = onResult(rewarded)
            override fun onFailed(message: String) = onResult(false)
        })
    }

    internal fun grantBoost(now: Long = System.currentTimeMillis()) {
        val until = maxOf(_boostUntil.value, now) + BOOST_DURATION_MS
        _boostUntil.value = until
        prefs.edit().putLong(KEY_UNTIL, until).apply()
    }

    companion object {
        private const val PREFS = "speed_boost"
        private const val KEY_UNTIL = "boost_until"
        const val BOOST_DURATION_MS = 30 * 60 * 1000L
        const val BOOST_MULTIPLIER = 2f
    }
}
