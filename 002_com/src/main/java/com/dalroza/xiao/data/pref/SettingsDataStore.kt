/*
 * Each setter runs one DataStore edit that changes a single key. Each Flow maps the store's data
 * stream to one key and falls back to a default while that key is unset. getSchoolId reads the
 * current id once, and the repositories treat an empty id as meaning no school is active.
 */
package com.dalroza.xiao.data.pref

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The app's settings file (DataStore Preferences): the current school id, display and speed
 * settings, the last time the game ran and the auto-handle config. One instance per process.
 */
class SettingsDataStore(context: Context) {
    /**
     * DataStore allows only one active instance per file, so a second SettingsDataStore in the
     * process would fail when it touches FILE_NAME.
     */
    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = { context.applicationContext.preferencesDataStoreFile(FILE_NAME) },
    )

    /**
     * Unlike the companion keys, this one is an instance property; setAutoHandleConfig writes the
     * raw JSON string under it.
     */
    val AUTO_HANDLE_CONFIG: Preferences.Key<String> = stringPreferencesKey("auto_handle_config")

    val schoolId: Flow<String> = SchoolIdFlow(dataStore.data)
    val autoHandleConfig: Flow<String?> = AutoHandleConfigFlow(dataStore.data, this)
    /**
     * Defaults while nothing is stored: dark mode is off and game speed is 1.
     */
    val darkMode: Flow<Boolean> = dataStore.data.map { it[DARK_MODE] ?: false }
    val gameSpeed: Flow<Float> = dataStore.data.map { it[GAME_SPEED] ?: 1f }

    /**
     * first() takes the current value and stops collecting, so this is a one-shot read, not a
     * subscription.
     */
    suspend fun getSchoolId(): String = schoolId.first()

    suspend fun setSchoolId(id: String) {
        // edit applies the change atomically and suspends until the new data has been written.
        dataStore.edit { it[SCHOOL_ID] = id }
    }

    suspend fun clearSchoolId() {
        // clearSchoolIdEdit receives the mutable preferences inside the same edit transaction.
        dataStore.edit { clearSchoolIdEdit(it) }
    }

    suspend fun setDarkMode(enabled: Boolean) {
        dataStore.edit { setDarkModeEdit(it, enabled) }
    }

    suspend fun setGameSpeed(speed: Float) {
        dataStore.edit { setGameSpeedEdit(it, speed) }
    }

    suspend fun setLastActiveTime(time: Long) {
        dataStore.edit { setLastActiveTimeEdit(it, time) }
    }

    suspend fun setAutoHandleConfig(json: String) {
        dataStore.edit { it[AUTO_HANDLE_CONFIG] = json }
    }

    // Audio settings (AudioManager).
    val musicEnabled: Flow<Boolean> = dataStore.data.map { it[MUSIC_ENABLED] ?: true }
    val soundEnabled: Flow<Boolean> = dataStore.data.map { it[SOUND_ENABLED] ?: true }
    /**
     * These defaults apply only while no value is stored: 0.6 for music, 0.8 for effects.
     */
    val bgmVolume: Flow<Float> = dataStore.data.map { it[BGM_VOLUME] ?: 0.6f }
    val sfxVolume: Flow<Float> = dataStore.data.map { it[SFX_VOLUME] ?: 0.8f }
    val campusTrack: Flow<String> = dataStore.data.map { it[CAMPUS_TRACK] ?: "" }

    suspend fun setMusicEnabled(enabled: Boolean) {
        dataStore.edit { it[MUSIC_ENABLED] = enabled }
    }

    suspend fun setSoundEnabled(enabled: Boolean) {
        dataStore.edit { it[SOUND_ENABLED] = enabled }
    }

    suspend fun setBgmVolume(volume: Float) {
        // Clamped before storing, so 1.4 is saved as 1.0 and -0.2 as 0.0.
        dataStore.edit { it[BGM_VOLUME] = volume.coerceIn(0f, 1f) }
    }

    suspend fun setSfxVolume(volume: Float) {
        dataStore.edit { it[SFX_VOLUME] = volume.coerceIn(0f, 1f) }
    }

    suspend fun setCampusTrack(name: String) {
        dataStore.edit { it[CAMPUS_TRACK] = name }
    }

    /**
     * The key strings are the names stored in the file; renaming one orphans any value saved under
     * the old name.
     */
    companion object {
        const val FILE_NAME = "settings"
        val SCHOOL_ID: Preferences.Key<String> = stringPreferencesKey("school_id")
        val DARK_MODE: Preferences.Key<Boolean> = booleanPreferencesKey("dark_mode")
        val FONT_PRESET: Preferences.Key<String> = stringPreferencesKey("font_preset")
        val GAME_SPEED: Preferences.Key<Float> = floatPreferencesKey("game_speed")
        val MUSIC_ENABLED: Preferences.Key<Boolean> = booleanPreferencesKey("music_enabled")
        val SOUND_ENABLED: Preferences.Key<Boolean> = booleanPreferencesKey("sound_enabled")
        val BGM_VOLUME: Preferences.Key<Float> = floatPreferencesKey("bgm_volume")
        val SFX_VOLUME: Preferences.Key<Float> = floatPreferencesKey("sfx_volume")
        val CAMPUS_TRACK: Preferences.Key<String> = stringPreferencesKey("campus_track")
    }
}
