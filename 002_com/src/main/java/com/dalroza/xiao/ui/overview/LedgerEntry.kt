/*
 * Holds one ledger row's text, icon resource, optional module and click handler.
 */
package com.dalroza.xiao.ui.overview

import com.dalroza.xiao.domain.engine.GameModule

data class LedgerEntry(
    val title: String,
    val description: String,
    val iconRes: Int,
    val module: GameModule?,
    val onClick: () -> Unit
)
