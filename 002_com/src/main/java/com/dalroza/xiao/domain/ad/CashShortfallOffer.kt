/*
 * Plain value holding needed and current cash, a shortfall figure and an action label.
 */
package com.dalroza.xiao.domain.ad

data class CashShortfallOffer(
    val needed: Double,
    val currentCash: Double,
    val shortfall: Double,
    val actionLabel: String
)
