/*
 * Turns each Preferences snapshot from upstream into the stored AUTO_HANDLE_CONFIG value, or null
 * when it is unset.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoHandleConfigFlow(
    private val upstream: Flow<Preferences>,
    private val store: SettingsDataStore
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(AutoHandleConfigCollector(collector, store))
    }
}
