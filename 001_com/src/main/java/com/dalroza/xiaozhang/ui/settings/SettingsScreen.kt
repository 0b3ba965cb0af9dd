/*
 * Builds the settings screen as a scrolling column of background-image cards, each wrapping one
 * section composable fed with state collected from MainViewModel and SettingsViewModel. The GM
 * card appears only when showGm is true, and its button opens a dialog of editable text fields.
 * Those fields are seeded from the current school and student count. Confirming the dialog hands
 * all seven raw strings to GmConfirmButton. SettingsRow, VolumeSlider, TextColorOption and InfoRow
 * are public layout helpers used to build section rows.
 */
package com.dalroza.xiaozhang.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.R
import com.dalroza.xiao.ui.main.MainViewModel
import com.dalroza.xiao.ui.settings.SettingsViewModel
import com.dalroza.xiaozhang.ui.theme.Primary

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    mainViewModel: MainViewModel = hiltViewModel(),
    settingsViewModel: SettingsViewModel = hiltViewModel(),
    showGm: Boolean = false,
    currentUid: String? = null,
    onBack: () -> Unit,
) {
    // Each collectAsState recomposes the screen when its flow emits; school is nullable, so every
    // read below goes through ?. with a fallback.
    val school by mainViewModel.school.collectAsState()
    val soundEnabled by settingsViewModel.soundEnabled.collectAsState()
    val musicEnabled by settingsViewModel.musicEnabled.collectAsState()
    val sfxVolume by settingsViewModel.sfxVolume.collectAsState()
    val bgmVolume by settingsViewModel.bgmVolume.collectAsState()
    val textColorMode by settingsViewModel.textColorMode.collectAsState()
    val gmMsg by settingsViewModel.gmMessage.collectAsState()

    // Dialog visibility lives only in this composition, held by remember rather than
    // rememberSaveable, so it resets when the screen leaves composition or the activity is
    // recreated.
    var showGmDialog by remember { mutableStateOf(false) }
    // GM edit fields are re-initialised whenever the underlying game value changes
    var gmCash by remember(school?.cash) { mutableStateOf("${school?.cash ?: 0}") }
    // With no school loaded, the text fields show fixed defaults instead of blanks, so the dialog
    // can open before any data arrives.
    var gmRep by remember(school?.reputation) { mutableStateOf("${school?.reputation ?: 0}") }
    val studentCount by mainViewModel.studentCount.collectAsState()
    // Keyed on studentCount, so a new count from the view model discards any unconfirmed edit to
    // this field.
    var gmStu by remember(studentCount) { mutableStateOf("$studentCount") }
    var gmLevel by remember(school?.campusLevel) { mutableStateOf("${school?.campusLevel ?: 1}") }
    var gmYear by remember(school?.currentYear) { mutableStateOf("${school?.currentYear ?: 2024}") }
    var gmMonth by remember(school?.currentMonth) { mutableStateOf("${school?.currentMonth ?: 1}") }
    var gmDay by remember(school?.currentDay) { mutableStateOf("${school?.currentDay ?: 1}") }
    // No key is given, so GmAccess.noAdsEnabled is read once on first composition; later changes
    // reach the screen only through the callback passed to GmTools.
    var gmNoAds by remember { mutableStateOf(GmAccess.noAdsEnabled) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("设置") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, "返回") }
                },
            )
        },
        containerColor = Color.Transparent,
    ) { pv ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(pv)
                .padding(12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Cards appear in a fixed top-to-bottom order inside a vertically scrolling column,
            // spaced 12dp apart.
            SettingsCard("音频设置") {
                AudioSettings(settingsViewModel, soundEnabled, sfxVolume, musicEnabled, bgmVolume)
            }
            SettingsCard("显示设置") {
                DisplaySettings(settingsViewModel, textColorMode)
            }
            SettingsCard("进度保存") {
                SaveProgress()
            }
            SettingsCard("异常修复") {
                ExceptionRepair(mainViewModel)
            }
            // Hidden unless the caller passes showGm = true. GmTools still receives the flag,
            // along with the open-dialog lambda, the no-ads state and setter, and the current GM
            // message.
            if (showGm) {
                SettingsCard("GM 工具") {
                    GmTools(showGm, { showGmDialog = true }, gmNoAds, { gmNoAds = it }, gmMsg)
                }
            }
            SettingsCard("游戏信息") { GameInfo(currentUid, school) }
            Text(
                "校长我来当 · v4.19",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            )
            // Trailing spacer so the version label is not flush against the bottom when scrolled
            // to the end.
            Spacer(Modifier.height(16.dp))
        }
    }

    // The dialog is declared outside the Scaffold and shown on its own layer. Cancel, an outside
    // tap, and the onDone lambda given to GmConfirmButton all clear showGmDialog.
    if (showGmDialog) {
        AlertDialog(
            onDismissRequest = { showGmDialog = false },
            confirmButton = {
                GmConfirmButton(
                    settingsViewModel, gmCash, gmRep, gmStu, gmLevel,
                    gmYear, gmMonth, gmDay, { showGmDialog = false },
                )
            },
            dismissButton = { TextButton({ showGmDialog = false }) { Text("取消") } },
            title = { Text("🔧 GM 调整资源") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Fields take free text with no filtering or keyboard type, so any string,
                    // including empty, reaches GmConfirmButton unchanged.
                    OutlinedTextField(gmCash, { gmCash = it }, label = { Text("现金") })
                    OutlinedTextField(gmRep, { gmRep = it }, label = { Text("声誉") })
                    OutlinedTextField(gmStu, { gmStu = it }, label = { Text("学生数") })
                    OutlinedTextField(gmLevel, { gmLevel = it }, label = { Text("校园等级") })
                    OutlinedTextField(gmYear, { gmYear = it }, label = { Text("年") })
                    OutlinedTextField(gmMonth, { gmMonth = it }, label = { Text("月") })
                    OutlinedTextField(gmDay, { gmDay = it }, label = { Text("日") })
                }
            },
        )
    }
}

@Composable
private fun SettingsCard(title: String, content: @Composable () -> Unit) {
    // The Column decides the card's size; matchParentSize makes the background fill that size
    // without enlarging the Box.
    Box(Modifier.fillMaxWidth()) {
        // FillBounds stretches card_bg to the card's exact bounds, ignoring its aspect ratio, so
        // tall cards distort the image rather than tile or crop it.
        Image(
            painterResource(R.drawable.card_bg), null,
            Modifier.matchParentSize(), contentScale = ContentScale.FillBounds,
        )
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))
            Spacer(Modifier.height(12.dp))
            content()
        }
    }
}

@Composable
fun SettingsRow(
    leading: @Composable () -> Unit, label: String, value: String, trailing: @Composable () -> Unit,
) {
    // The weighted middle Column takes all width left over after leading and trailing, which keeps
    // trailing pinned to the right edge.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        leading()
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.bodyLarge)
            Text(value, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        trailing()
    }
}

@Composable
fun VolumeSlider(label: String, value: Float, onValueChange: (Float) -> Unit) {
    // Indented from the start so the slider sits under the row text rather than the leading slot.
    Column(Modifier.padding(start = 36.dp, end = 8.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            // The percentage truncates rather than rounds: 0.456 shows as 45%. Slider's default
            // range is 0f..1f, so value is expected in that range.
            Text("${(value * 100).toInt()}%", color = Primary, style = MaterialTheme.typography.labelMedium)
        }
        Slider(
            value, onValueChange,
            colors = SliderDefaults.colors(thumbColor = Primary, activeTrackColor = Primary),
        )
    }
}

@Composable
fun TextColorOption(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // A selected option gets a primary fill at 15% alpha and primary text; unselected ones are
    // transparent with onSurface text.
    val colors = ButtonDefaults.outlinedButtonColors(
        containerColor = if (selected) Primary.copy(alpha = 0.15f) else Color.Transparent,
        contentColor = if (selected) Primary else MaterialTheme.colorScheme.onSurface,
    )
    OutlinedButton(onClick, modifier = modifier, colors = colors) {
        Text(label, style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
fun InfoRow(label: String, value: String) {
    // SpaceBetween puts the label at the left edge and the value at the right; Top alignment keeps
    // both on the first line when one wraps.
    Row(
        Modifier.fillMaxWidth().padding(vertical = 3.dp),
        horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top,
    ) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(value, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
    }
}
