/*
 * Flow of the last-active time that passes every upstream Preferences snapshot through
 * LastActiveTimeCollector, so an unset time arrives as 0L.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastActiveTimeFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LastActiveTimeCollector(collector))
    }
}
