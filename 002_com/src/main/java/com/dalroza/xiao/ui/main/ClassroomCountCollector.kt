/*
 * Turns each emitted school into a flag telling downstream whether it has at least one operational
 * classroom.
 */
package com.dalroza.xiao.ui.main

import com.dalroza.xiao.domain.model.FacilityType
import com.dalroza.xiao.domain.model.School
import kotlinx.coroutines.flow.FlowCollector

class ClassroomCountCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<School?> {
    override suspend fun emit(value: School?) {
        val count = if (value != null) {
            // A null school or null facilities list counts as zero, so it emits false.
            value.facilities?.count { it.type == FacilityType.CLASSROOM && it.isOperational } ?: 0
        } else 0
        downstream.emit(count > 0)
    }
}
