package com.dalroza.xiao.domain.ad

import android.app.Activity
import com.dalroza.xiao.ads.RewardedAdListener
import com.dalroza.xiao.ads.RewardedAdService
import com.dalroza.xiao.data.pref.SettingsDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.math.ceil

/**
 * 资金不足时的广告补贴：操作因现金不足被拒时给出一次补差额的激励视频机会。
 * 每天最多领取 [DAILY_LIMIT] 次，次数记在设置中。
 */
@Singleton
class CashShortfallAdManager @Inject constructor(private val settingsDataStore: SettingsDataStore) {
    private val _offer = MutableStateFlow<CashShortfallOffer?>(null)
    val offer: StateFlow<CashShortfallOffer?> = _offer.asStateFlow()

    /** 现金不足时挂出补差额的报价；现金足够时不做任何事。返回是否挂出。 */
    fun offerIfShort(needed: Double, currentCash: Double, actionLabel: String): Boolean {
        if (currentCash >= needed) return false
        _offer.value = CashShortfallOffer(needed, currentCash, needed - currentCash, actionLabel)
        return true
    }

    fun dismissOffer() {
        _offer.value = null
    }

    suspend fun remainingToday(today: Long = System.currentTimeMillis() / DAY_MS): Int {
        val day = settingsDataStore.shortfallAdDay.first()
        val count = if (day == today) settingsDataStore.shortfallAdCount.first() else 0
        return (DAILY_LIMIT - count).coerceAtLeast(0)
    }

    /** 补贴额：差额向上取整到 1 万，至少 1 万。 */
    fun grantAmount(offer: CashShortfallOffer): Double = ceil(offer.shortfall).coerceAtLeast(1.0)

    /**
     * 看激励视频领取当前报价的补贴。看完后 onGranted 收到补贴额（由调用方加进学校现金），
     * 没有报价、今日次数用完或没看完时收到 null。
     */
    suspend fun watchAdForOffer(activity: Activity?, onGranted: (Double?) -> Unit, today: Long = System.currentTimeMillis() / DAY_MS) {
        val offer = _offer.value
        if (offer == null || remainingToday(today) <= 0) {
            onGranted(null)
            return
        }
        val rewarded = suspendCancellableCoroutine { cont ->
            RewardedAdService.show(activity, "cash_shortfall", object : RewardedAdListener {
                private var watched = false
                override fun onRewarded() { watched = true }
                override fun onClosed() { if (cont.isActive) cont.resume(watched) }
                override fun onFailed(message: String) { if (cont.isActive) cont.resume(false) }
            })
        }
        if (!rewarded) {
            onGranted(null)
            return
        }
        val used = DAILY_LIMIT - remainingToday(today)
        settingsDataStore.setShortfallAdClaims(today, used + 1)
        _offer.value = null
        onGranted(grantAmount(offer))
    }

    companion object {
        const val DAILY_LIMIT = 5
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
