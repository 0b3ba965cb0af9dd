/*
 * Groups each emitted teacher list by role display name and sends the result downstream as a map
 * sorted by key.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

import java.util.SortedMap

import kotlinx.coroutines.flow.FlowCollector

class TeachersByRoleCollector(
    private val downstream: FlowCollector<SortedMap<String, List<Teacher>>>,
) : FlowCollector<List<Teacher>> {
    override suspend fun emit(value: List<Teacher>) {
        // groupBy keeps each group in input order, and an empty list emits an empty map.
        downstream.emit(value.groupBy { it.role.displayName }.toSortedMap())
    }
}
