/*
 * The settings screen's sections: audio, display, save, repair, GM tools and game info, built
 * from the ui.settings pieces and the view models of the graph.
 */
package com.dalroza.xiaozhang.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.BuildConfig
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.main.MainViewModel
import com.dalroza.xiao.ui.menu.MenuViewModel
import com.dalroza.xiao.ui.settings.BgmVolumeChange
import com.dalroza.xiao.ui.settings.MusicIconContent
import com.dalroza.xiao.ui.settings.MusicSwitchContent
import com.dalroza.xiao.ui.settings.SchoolInfoRows
import com.dalroza.xiao.ui.settings.SettingsViewModel
import com.dalroza.xiao.ui.settings.SfxVolumeChange
import com.dalroza.xiao.ui.settings.SoundIconContent
import com.dalroza.xiao.ui.settings.SoundSwitchContent
import com.dalroza.xiao.ui.settings.TrackClickAction
import kotlinx.coroutines.launch

/** The GM card's no-ads switch. */
object GmAccess {
    /**
     * A process-wide flag held in memory; the GmTools switch sets it before calling onNoAds.
     */
    var noAdsEnabled = false
}

@Composable
fun AudioSettings(vm: SettingsViewModel, soundEnabled: Boolean, sfxVolume: Float, musicEnabled: Boolean, bgmVolume: Float) {
    // Wraps the flags in State so the icon and switch content objects read the latest value.
    val sound = rememberUpdatedState(soundEnabled)
    val music = rememberUpdatedState(musicEnabled)
    SettingsRow(SoundIconContent(sound)::invoke, "音效", if (soundEnabled) "开" else "关", SoundSwitchContent(vm, sound)::invoke)
    // The volume slider appears only while its sound is on.
    if (soundEnabled) VolumeSlider("音效音量", sfxVolume, SfxVolumeChange(vm))
    SettingsRow(MusicIconContent(music)::invoke, "背景音乐", if (musicEnabled) "开" else "关", MusicSwitchContent(vm, music)::invoke)
    if (musicEnabled) VolumeSlider("音乐音量", bgmVolume, BgmVolumeChange(vm))
    // Each CampusTrack entry becomes an option, marked selected when it equals the audio manager's
    // current track.
    val current = vm.audioManager.campusTrack
    AudioManager.CampusTrack.entries.forEachIndexed { index, track ->
        val selected = track == current
        // A TrackClickAction is built on each click from the music flag, track, index and
        // selection, and is then invoked.
        TextColorOption(track.displayName, selected, { TrackClickAction(musicEnabled, vm, track, index, selected)() }, Modifier.fillMaxWidth())
    }
}

@Composable
fun DisplaySettings(vm: SettingsViewModel, textColorMode: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The modes are the strings light and dark; any other value leaves both options
        // unselected.
        TextColorOption("浅色文字", textColorMode == "light", { vm.setTextColorMode("light") }, Modifier.weight(1f))
        TextColorOption("深色模式", textColorMode == "dark", { vm.setTextColorMode("dark") }, Modifier.weight(1f))
    }
}

@Composable
fun SaveProgress() {
    // Both view models come from hiltViewModel, so they are the instances scoped to the current
    // owner and are not recreated on each recomposition.
    val menuViewModel: MenuViewModel = hiltViewModel()
    val mainViewModel: MainViewModel = hiltViewModel()
    val school by mainViewModel.school.collectAsState()
    val message by menuViewModel.message.collectAsState()
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        (1..3).forEach { slot ->
            OutlinedButton({ menuViewModel.saveGame(slot, school) }, Modifier.weight(1f)) { Text("存档 $slot") }
        }
    }
    // Shows the menu view model's message below the slots.
    message?.let { Text(it) }
}

@Composable
fun ExceptionRepair(mainViewModel: MainViewModel) {
    val scope = rememberCoroutineScope()
    var result by remember { mutableStateOf<String?>(null) }
    OutlinedButton({
        scope.launch {
            // recoverFromDisciplinaryPause returns a boolean: true shows 已恢复游戏运行 and false shows
            // 无需修复. The text stays until this composable leaves composition.
            result = if (mainViewModel.gameEngine.recoverFromDisciplinaryPause()) "已恢复游戏运行" else "无需修复"
        }
    }, Modifier.fillMaxWidth()) { Text("修复卡住的游戏") }
    result?.let { Text(it) }
}

@Composable
fun GmTools(showGm: Boolean, onOpen: () -> Unit, noAds: Boolean, onNoAds: (Boolean) -> Unit, gmMessage: String?) {
    // Nothing is drawn when showGm is false.
    if (!showGm) return
    OutlinedButton(onOpen, Modifier.fillMaxWidth()) { Text("调整资源") }
    SettingsRow({}, "免广告", if (noAds) "开" else "关") {
        Switch(noAds, { GmAccess.noAdsEnabled = it; onNoAds(it) })
    }
    gmMessage?.let { Text(it) }
}

/** Applies the seven GM fields to the school; any field that is not a number refuses them all. */
@Composable
fun GmConfirmButton(
    vm: SettingsViewModel, cash: String, rep: String, stu: String, level: String,
    year: String, month: String, day: String, onDone: () -> Unit,
) {
    val mainViewModel: MainViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()
    TextButton({
        // All seven fields are parsed before anything is written. Cash accepts any double, such as
        // 1e3, but the others must be whole numbers, so a level of 2.0 refuses the whole change.
        val c = cash.toDoubleOrNull(); val r = rep.toLongOrNull(); val s = stu.toIntOrNull()
        val l = level.toIntOrNull(); val y = year.toIntOrNull(); val m = month.toIntOrNull(); val d = day.toIntOrNull()
        if (c == null || r == null || s == null || l == null || y == null || m == null || d == null) {
            vm.setGmMessage("请输入有效数字")
        } else {
            scope.launch {
                val repository = mainViewModel.gameEngine.schoolRepository
                val school = repository.getSchool()
                if (school == null) { vm.setGmMessage("没有学校"); return@launch }
                // Student count is not part of the school copy; it is matched below by adding or
                // removing active students.
                repository.updateSchool(school.copy(cash = c, reputation = r, campusLevel = l, currentYear = y, currentMonth = m, currentDay = d))
                val engine = mainViewModel.gameEngine
                val active = engine.studentRepository.getActiveStudents()
                // With 30 active students, a count of 40 inserts 10 new students into the first
                // active student's class, or with an empty class id when none are active; a count
                // of 25 drops the last 5.
                if (s > active.size) {
                    engine.studentRepository.gmInsertStudents(List(s - active.size) { engine.newStudent(school, active.firstOrNull()?.classId ?: "") })
                } else if (s < active.size) {
                    engine.studentRepository.gmDropStudents(active.takeLast(active.size - s).map { it.id }, school.currentYear, school.currentMonth)
                }
                // The message and onDone run only after the school and student writes have run.
                vm.setGmMessage("已调整")
                onDone()
            }
        }
    }) { Text("确定") }
}

@Composable
fun GameInfo(currentUid: String?, school: School?) {
    SchoolInfoRows(rememberUpdatedState(school))
    // The user row appears only when a uid is present.
    currentUid?.let { InfoRow("用户", it) }
    // The version comes from the build's VERSION_NAME.
    InfoRow("版本", BuildConfig.VERSION_NAME)
}
