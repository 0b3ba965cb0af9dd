package com.dalroza.xiao.ui.main

import com.dalroza.xiao.domain.model.School
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Does the school have at least one operational classroom? */
class ClassroomCountFlow(private val upstream: Flow<School?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits a value for every upstream school, even when it repeats the previous one.
        upstream.collect(ClassroomCountCollector(collector))
    }
}
