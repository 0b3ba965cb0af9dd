/*
 * Fields are set once at construction and read only by invoke. Every re-run therefore sees the
 * same facility, callbacks and content as the first call, and only the Composer and the force
 * value change from run to run.
 */
package com.dalroza.xiao.ui.studentlife

import androidx.compose.runtime.Composer
import com.dalroza.xiao.domain.studentlife.LifeFacility
import com.dalroza.xiao.domain.studentlife.LifeSatisfactionScore

// Recompose-scope callback: re-runs the facility card with the arguments it captured.
class FacilityCardRestart(
    val facility: LifeFacility,
    val score: LifeSatisfactionScore,
    val items: List<*>,
    val enabled: Boolean,
    val accentColor: Long,
    val panelColor: Long,
    val onUpgrade: Function0<Unit>,
    val onRepair: Function0<Unit>,
    val onExpand: Function0<Unit>,
    val onHandle: Function0<Unit>,
    val content: Function2<Composer, Int, Unit>,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Any? {
    /**
     * Arguments must stay in facilityCardRecompose's parameter order, with composer and force
     * last.
     */
    override fun invoke(composer: Composer, force: Int): Any? =
        facilityCardRecompose(
            facility, score, items, enabled, accentColor, panelColor,
            onUpgrade, onRepair, onExpand, onHandle,
            content, changed, defaults, composer, force
        )
}
