/*
 * Re-emits each teacher list downstream as a map keyed by id.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

import kotlinx.coroutines.flow.FlowCollector

class TeacherByIdCollector(
    private val collector: FlowCollector<Map<String, Teacher>>
) : FlowCollector<List<Teacher>> {
    override suspend fun emit(value: List<Teacher>) {
        // When two teachers share an id, the later one is kept, and an empty list gives an empty
        // map.
        collector.emit(value.associateBy { it.id })
    }
}
