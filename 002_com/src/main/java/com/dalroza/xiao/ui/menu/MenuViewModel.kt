package com.dalroza.xiao.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.data.save.SaveManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import com.dalroza.xiao.domain.model.School
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The start menu: whether a school exists to continue, the save slots, loading them; click sounds. */
@HiltViewModel
class MenuViewModel @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val settingsDataStore: SettingsDataStore,
    private val saveManager: SaveManager,
    private val audioManager: AudioManager,
) : ViewModel() {
    val hasSchool: StateFlow<Boolean> =
        schoolRepository.getSchoolFlow().map { it != null }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _slots = MutableStateFlow<List<SaveManager.SlotMeta>>(emptyList())
    val slots: StateFlow<List<SaveManager.SlotMeta>> = _slots.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    fun refreshSlots() {
        _slots.value = SLOT_IDS.mapNotNull { saveManager.getSlotMeta(it) }
    }

    fun playClickSound() = audioManager.playClick()

    fun playMenuBgm() = audioManager.playBgm(AudioManager.Bgm.MENU)

    /** Loads a slot over the live game; [onLoaded] runs only when it succeeded. */
    fun loadGame(slotId: Int, onLoaded: () -> Unit) {
        viewModelScope.launch {
            if (saveManager.loadGame(slotId)) onLoaded() else _message.value = "存档读取失败"
        }
    }

    fun restoreLatestBackup(onLoaded: () -> Unit) {
        viewModelScope.launch {
            if (saveManager.loadLatestBackup()) onLoaded() else _message.value = "没有可用的备份"
        }
    }

    /** Saves the running school to [slotId] and reports the outcome in [message]. */
    fun saveGame(slotId: Int, school: School?) {
        viewModelScope.launch {
            _message.value = if (school != null && saveManager.saveGame(slotId, school)) "已保存到存档 $slotId" else "保存失败"
            refreshSlots()
        }
    }

    companion object {
        /** Slot 0 is the auto-save, 1 to 3 the player's own. */
        val SLOT_IDS = 0..3
    }
}
