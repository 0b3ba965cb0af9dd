package com.dalroza.xiao.ui.settings

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Settings: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    val settingsDataStore: SettingsDataStore,
    val audioManager: AudioManager,
    val policyManager: SchoolPolicyManager,
) : ViewModel()
