/*
 * Maps each Preferences snapshot to the stored last-active time for LastActiveTimeFlow.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LastActiveTimeCollector(
    private val downstream: FlowCollector<Long>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key gives 0L, never null; the key name must match the one
        // setLastActiveTimeEdit writes.
        downstream.emit((value[longPreferencesKey("last_active_time")] ?: 0L))
    }
}
