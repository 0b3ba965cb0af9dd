/*
 * Maps each Preferences snapshot to the stored school id for SchoolIdFlow.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SchoolIdCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset id, as after clearSchoolIdEdit or clearAllEdit, is emitted as an empty string
        // instead of null.
        downstream.emit((value[SettingsDataStore.SCHOOL_ID] ?: ""))
    }
}
