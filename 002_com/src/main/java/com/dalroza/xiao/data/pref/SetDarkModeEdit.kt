/*
 * Edit step that stores the dark-mode flag under DARK_MODE and replaces any earlier value.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setDarkModeEdit(preferences: MutablePreferences, enabled: Boolean) {
    preferences.set(SettingsDataStore.DARK_MODE, enabled)
}
