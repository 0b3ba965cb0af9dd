/*
 * Edit step that removes only SCHOOL_ID and leaves all other keys unchanged.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearSchoolIdEdit(preferences: MutablePreferences) {
    preferences.remove(SettingsDataStore.SCHOOL_ID)
}
