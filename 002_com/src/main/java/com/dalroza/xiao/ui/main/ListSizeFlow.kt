package com.dalroza.xiao.ui.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a list-valued Flow to the list's size.
 */
class ListSizeFlow<T>(private val upstream: Flow<List<T>>) : Flow<Int> {
    /**
     * Each collect starts a new upstream collection with a fresh size collector.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ListSizeCollector(collector))
    }
}
