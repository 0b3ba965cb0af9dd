/*
 * Flow of the school id: collecting it collects the upstream Preferences flow and relays each
 * snapshot's value through SchoolIdCollector.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SchoolIdFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SchoolIdCollector(collector))
    }
}
