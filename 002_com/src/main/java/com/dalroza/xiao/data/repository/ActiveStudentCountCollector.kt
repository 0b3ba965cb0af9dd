/*
 * Passes each emitted Int count unchanged to the wrapped downstream collector.
 */
package com.dalroza.xiao.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveStudentCountCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        downstream.emit(value)
    }
}
