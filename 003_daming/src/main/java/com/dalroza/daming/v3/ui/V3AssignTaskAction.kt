/*
 * Packages a site task assignment as a no-argument function: each call builds a new
 * V3SiteTaskAction from the stored site, controller, person, task type, slot and callback.
 */
package com.dalroza.daming.v3.ui

import com.dalroza.daming.v3.data.V3CountySite
import com.dalroza.daming.v3.data.V3Person
import com.dalroza.daming.v3.data.V3TaskType
import com.dalroza.daming.v3.logic.V3GameController

class V3AssignTaskAction(
    private val site: V3CountySite,
    private val controller: V3GameController,
    private val person: V3Person,
    private val type: V3TaskType,
    private val slot: Int,
    private val then: () -> Unit
) : () -> Unit {
    override fun invoke() {
        V3SiteTaskAction(site, controller, person, type, slot, then)
    }
}
