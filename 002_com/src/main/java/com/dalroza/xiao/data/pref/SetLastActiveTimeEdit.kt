/*
 * Edit step that writes the last-active time, which LastActiveTimeCollector reads back from the
 * same key name.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal suspend fun setLastActiveTimeEdit(preferences: MutablePreferences, time: Long) {
    preferences.set(longPreferencesKey("last_active_time"), time)
}
