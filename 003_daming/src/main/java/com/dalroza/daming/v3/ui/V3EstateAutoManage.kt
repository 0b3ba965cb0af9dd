/*
 * Adapts controller.autoManageEstates into a () -> Unit value usable as a plain callback.
 */
package com.dalroza.daming.v3.ui

import com.dalroza.daming.v3.logic.V3GameController

internal class V3EstateAutoManage(
    private val controller: V3GameController
) : () -> Unit {
    override fun invoke() {
        controller.autoManageEstates()
    }
}
