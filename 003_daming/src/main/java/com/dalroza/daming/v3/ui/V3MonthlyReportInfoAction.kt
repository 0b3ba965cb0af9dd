/*
 * Adapts the controller into a `(String) -> Unit` callback that forwards each message to
 * `showInfo`.
 */
package com.dalroza.daming.v3.ui

import com.dalroza.daming.v3.logic.V3GameController

internal class V3MonthlyReportInfoAction(private val controller: V3GameController) : (String) -> Unit {
    override fun invoke(message: String) = controller.showInfo(message)
}
