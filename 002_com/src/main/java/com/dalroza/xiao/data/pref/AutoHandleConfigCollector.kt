package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits once per Preferences snapshot, even when this key did not change.
 */
class AutoHandleConfigCollector(
    private val downstream: FlowCollector<String?>,
    private val store: SettingsDataStore
) : FlowCollector<Preferences> {
    // Passes the stored value on as is, null when it was never set.
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[store.AUTO_HANDLE_CONFIG])
    }
}
