/*
 * Builds the start menu from MenuViewModel's flows plus two local flags: backup, filled once on
 * entry, and creating, which swaps the whole menu for the new-school form. Starting, loading and
 * creating a school go through MainViewModel, while MenuViewModel supplies sounds, slot metadata,
 * load results and the message line. A slot or backup load reaches startGame(justLoaded = true)
 * only through the success callback, so a failed load leaves the menu in place with the message
 * shown.
 */
package com.dalroza.xiao.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.model.SchoolOwnership
import com.dalroza.xiao.domain.model.SchoolTier
import com.dalroza.xiao.ui.main.MainViewModel
import com.dalroza.xiao.ui.main.backupAvailable

/** Start menu: continue, a new school (name, principal, tier, ownership), a save slot, the latest backup. */
@Composable
fun StartMenuScreen(mainViewModel: MainViewModel, menuViewModel: MenuViewModel) {
    val hasSchool by menuViewModel.hasSchool.collectAsState()
    val slots by menuViewModel.slots.collectAsState()
    val message by menuViewModel.message.collectAsState()
    var backup by remember { mutableStateOf(false) }
    var creating by remember { mutableStateOf(false) }
    // Keyed on Unit, this runs once each time the menu enters composition: the music starts, slot
    // metadata is reread and the backup check sets the flag.
    LaunchedEffect(Unit) {
        menuViewModel.playMenuBgm()
        menuViewModel.refreshSlots()
        backup = mainViewModel.backupAvailable()
    }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("校长我来当", fontSize = 28.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 24.dp))
        // While creating, only the title and the form are drawn; return@Column skips the continue,
        // slot and backup buttons.
        if (creating) {
            // Tier and ownership reach createNewSchool as their keys, not as the enum values.
            NewSchoolForm(
                onCreate = { name, principal, tier, ownership ->
                    menuViewModel.playClickSound()
                    mainViewModel.createNewSchool(name, principal, tier.key, ownership.key)
                },
                onCancel = { creating = false },
            )
            return@Column
        }
        // Continue appears only while the repository reports a school.
        if (hasSchool) {
            Button(onClick = { menuViewModel.playClickSound(); mainViewModel.startGame() }, modifier = Modifier.fillMaxWidth()) {
                Text("继续游戏")
            }
        }
        Button(onClick = { menuViewModel.playClickSound(); creating = true }, modifier = Modifier.fillMaxWidth()) {
            Text("新建学校")
        }
        // There is one button per slot that has metadata; refreshSlots drops slots without
        // metadata, so empty slots are absent rather than shown disabled.
        for (slot in slots) {
            OutlinedButton(
                onClick = { menuViewModel.loadGame(slot.slotId) { mainViewModel.startGame(justLoaded = true) } },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Slot 0 gets the auto-save label; other slots show their number, for example "存档
                // 2".
                val label = if (slot.slotId == 0) "自动存档" else "存档 ${slot.slotId}"
                Text("$label：${slot.schoolName} ${slot.currentYear}年${slot.currentMonth}月")
            }
        }
        if (backup) {
            OutlinedButton(
                onClick = { menuViewModel.restoreLatestBackup { mainViewModel.startGame(justLoaded = true) } },
                modifier = Modifier.fillMaxWidth(),
            ) { Text("恢复最近备份") }
        }
        message?.let { Text(it) }
    }
}

@Composable
private fun NewSchoolForm(onCreate: (String, String, SchoolTier, SchoolOwnership) -> Unit, onCancel: () -> Unit) {
    // These remembered values live only while the form is composed, so cancelling and reopening
    // resets every field to its default.
    var name by remember { mutableStateOf("阳光学院") }
    var principal by remember { mutableStateOf("张校长") }
    // The first enum entries are the initial selections.
    var tier by remember { mutableStateOf(SchoolTier.entries.first()) }
    var ownership by remember { mutableStateOf(SchoolOwnership.entries.first()) }
    OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("学校名称") }, singleLine = true, modifier = Modifier.fillMaxWidth())
    OutlinedTextField(value = principal, onValueChange = { principal = it }, label = { Text("校长姓名") }, singleLine = true, modifier = Modifier.fillMaxWidth())
    Text("办学层次", fontWeight = FontWeight.Bold)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each chip selects its tier, and exactly one chip is marked selected at a time.
        for (t in SchoolTier.entries) FilterChip(selected = t == tier, onClick = { tier = t }, label = { Text(t.displayName) })
    }
    Text("办学性质", fontWeight = FontWeight.Bold)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (o in SchoolOwnership.entries) FilterChip(selected = o == ownership, onClick = { ownership = o }, label = { Text(o.displayName) })
    }
    // Names are trimmed before creation. Because the button needs non-blank input, "  x " is
    // submitted as "x", and an all-space name can never be submitted.
    Button(
        onClick = { onCreate(name.trim(), principal.trim(), tier, ownership) },
        enabled = name.isNotBlank() && principal.isNotBlank(),
        modifier = Modifier.fillMaxWidth(),
    ) { Text("开始办学") }
    OutlinedButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) { Text("返回") }
}
