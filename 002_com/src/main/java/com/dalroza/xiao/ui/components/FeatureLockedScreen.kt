/*
 * Fills the screen with a centred notice that a module is locked. It shows the module's display
 * name, the lock reason that GameBalanceConfig gives for that module, and the campus level the
 * caller passes in.
 */
package com.dalroza.xiao.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.engine.GameModule
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig

/** Shown in place of a module's screen until the campus reaches the module's level. */
@Composable
fun FeatureLockedScreen(module: GameModule, currentCampusLevel: Int) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("🔒 ${module.displayName}未开放", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The reason text comes from GameBalanceConfig for this module, not from the current
        // level.
        Text(GameBalanceConfig.getModuleLockReason(module), modifier = Modifier.padding(top = 8.dp))
        // Only shows the level it is given, so the caller must pass the live campus level.
        Text("当前校区等级 Lv.$currentCampusLevel", modifier = Modifier.padding(top = 4.dp))
    }
}
