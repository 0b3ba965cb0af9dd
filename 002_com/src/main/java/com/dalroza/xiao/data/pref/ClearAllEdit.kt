/*
 * Edit step that removes every key from the given preferences.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearAllEdit(preferences: MutablePreferences) {
    preferences.clear()
}
