/*
 * Wraps an Int collector and passes each emitted value to it unchanged.
 */
package com.dalroza.xiaozhang.data.repository

import kotlinx.coroutines.flow.FlowCollector

private class ActiveStudentCountCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        collector.emit(value)
    }
}
