/*
 * Forwards only each emitted list's size downstream, so an empty list emits zero.
 */
package com.dalroza.xiao.ui.main

import kotlinx.coroutines.flow.FlowCollector

class ListSizeCollector<T>(private val downstream: FlowCollector<Int>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        downstream.emit(value.size)
    }
}
