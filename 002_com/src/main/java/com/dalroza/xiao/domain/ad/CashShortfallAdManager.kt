/*
 * Holds at most one pending shortfall offer. offerIfShort replaces any earlier offer whenever a
 * cost exceeds the cash.
 */
package com.dalroza.xiao.domain.ad

import com.dalroza.xiao.data.pref.SettingsDataStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 资金不足时的广告补贴：操作因现金不足被拒时挂出补差额的报价。
 */
@Singleton
class CashShortfallAdManager @Inject constructor(settingsDataStore: SettingsDataStore) {
    private val _offer = MutableStateFlow<CashShortfallOffer?>(null)
    val offer: StateFlow<CashShortfallOffer?> = _offer.asStateFlow()

    /** 现金不足时挂出补差额的报价；现金足够时不做任何事。返回是否挂出。 */
    fun offerIfShort(needed: Double, currentCash: Double, actionLabel: String): Boolean {
        // Equal cash counts as enough. Needing 50 with 30 in hand gives an offer whose shortfall
        // is 20.
        if (currentCash >= needed) return false
        _offer.value = CashShortfallOffer(needed, currentCash, needed - currentCash, actionLabel)
        return true
    }
}
