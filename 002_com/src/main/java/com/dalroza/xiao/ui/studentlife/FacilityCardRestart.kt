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
    val onFirstAction: Function0<Unit>,
    val onSecondAction: Function0<Unit>,
    val onThirdAction: Function0<Unit>,
    val onFourthAction: Function0<Unit>,
    val content: Function2<Composer, Int, Unit>,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Any? {
    /**
     * Arguments are passed by position, so their order must match facilityCardRecompose's
     * parameter list exactly; adding a card parameter means changing both.
     */
    override fun invoke(composer: Composer, force: Int): Any? =
        facilityCardRecompose(
            facility, score, items, enabled, accentColor, panelColor,
            onFirstAction, onSecondAction, onThirdAction, onFourthAction,
            content, changed, defaults, composer, force
        )
}
