/*
 * Wraps a V3GameController as a plain (String) -> Unit that forwards each message to showInfo.
 */
package com.dalroza.daming.v3.ui

import com.dalroza.daming.v3.logic.V3GameController

internal class V3ShowInfoFunction(private val receiver: V3GameController) : (String) -> Unit {
    override operator fun invoke(info: String) = receiver.showInfo(info)
}
