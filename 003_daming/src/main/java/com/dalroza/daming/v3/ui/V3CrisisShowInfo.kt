/*
 * Adapts the controller's showInfo into a (String) -> Unit callback that forwards each value
 * unchanged.
 */
package com.dalroza.daming.v3.ui

import com.dalroza.daming.v3.logic.V3GameController

internal class V3CrisisShowInfo(private val controller: V3GameController): (String) -> Unit {
    override fun invoke(value: String) {
        controller.showInfo(value)
    }
}
