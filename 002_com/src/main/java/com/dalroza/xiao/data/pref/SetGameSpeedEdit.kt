/*
 * Edit step that stores the given speed unchanged under a float key built from its name and
 * overwrites any earlier value.
 */
package com.dalroza.xiao.data.pref

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

internal suspend fun setGameSpeedEdit(preferences: MutablePreferences, speed: Float) {
    preferences.set(floatPreferencesKey("game_speed"), speed)
}
