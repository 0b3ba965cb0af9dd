/*
 * Exposes stored sound, music, volume and dark-mode settings as StateFlows collected eagerly from
 * SettingsDataStore, and routes changes. Audio settings go to AudioManager, while the text colour
 * mode string is written to the store as dark mode. It also holds an in-memory gmMessage.
 * onTrackClick returns selectCampusTrack's result when a track is picked and null otherwise.
 */
package com.dalroza.xiao.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** Settings: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    val settingsDataStore: SettingsDataStore,
    val audioManager: AudioManager,
    val policyManager: SchoolPolicyManager,
) : ViewModel() {
    /**
     * Until the store's first value arrives, these flows read true, true, 0.8 and 0.6.
     */
    val soundEnabled: StateFlow<Boolean> = settingsDataStore.soundEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val musicEnabled: StateFlow<Boolean> = settingsDataStore.musicEnabled.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val sfxVolume: StateFlow<Float> = settingsDataStore.sfxVolume.stateIn(viewModelScope, SharingStarted.Eagerly, 0.8f)
    val bgmVolume: StateFlow<Float> = settingsDataStore.bgmVolume.stateIn(viewModelScope, SharingStarted.Eagerly, 0.6f)
    /** Text colour mode: "dark" when the store's dark mode is on, else "light". */
    val textColorMode: StateFlow<String> = MutableStateFlow("light").also { mode ->
        viewModelScope.launch { settingsDataStore.darkMode.collect { mode.value = if (it) "dark" else "light" } }
    }
    /**
     * Kept only in memory; it is not written to the store.
     */
    private val _gmMessage = MutableStateFlow<String?>(null)
    val gmMessage: StateFlow<String?> = _gmMessage.asStateFlow()

    /**
     * These setters call AudioManager, while the flows above read the store.
     */
    fun setSoundEnabled(enabled: Boolean) { audioManager.setSoundEnabled(enabled) }
    fun setMusicEnabled(enabled: Boolean) { audioManager.setMusicEnabled(enabled) }
    fun setSfxVolume(volume: Float) { audioManager.setSfxVolume(volume) }
    fun setBgmVolume(volume: Float) { audioManager.setBgmVolume(volume) }
    /**
     * Only the exact string "dark" turns dark mode on; any other value, such as "light", turns it
     * off.
     */
    fun setTextColorMode(mode: String) { viewModelScope.launch { settingsDataStore.setDarkMode(mode == "dark") } }
    fun setGmMessage(message: String?) { _gmMessage.value = message }
}

/** A campus track row tap: picks the track unless music is off or it is already chosen. */
internal fun onTrackClick(enabled: Boolean, model: SettingsViewModel, track: AudioManager.CampusTrack, index: Int, selected: Boolean): Any? =
    if (enabled && !selected) model.audioManager.selectCampusTrack(track) else null
