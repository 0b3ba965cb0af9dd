/*
 * Edit step that stores the chosen font preset id under FONT_PRESET and overwrites the previous
 * one.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setFontPresetEdit(preferences: MutablePreferences, id: String) {
    preferences.set(SettingsDataStore.FONT_PRESET, id)
}
