/*
 * Provides the pieces the main screen's top bar and bottom navigation are built from: a per-tab
 * title, a back-or-exit button, an unread badge, a settings icon, a speed selector, a pause icon,
 * and icons and labels for four root tabs. They hold no state of their own, and every value comes
 * in as a parameter. The back button is the only piece that acts on shared state, popping the nav
 * stack through navigateBack.
 */
package com.dalroza.xiao.ui.main

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dalroza.xiao.domain.model.School

/** Names of the tabs the top bar titles; others show the school's name. */
internal val TAB_TITLES = mapOf(
    0 to "校园", 1 to "治理", 2 to "招聘", 3 to "外联", 4 to "校区扩建", 5 to "外联", 6 to "股票", 7 to "设施",
    8 to "学生", 10 to "成就", 11 to "办学报表", 12 to "招生宣传", 13 to "事件", 14 to "消息", 15 to "校友",
    16 to "大学政策", 17 to "兴趣小组", 18 to "季节活动", 20 to "声望", 21 to "学生生活", 23 to "学术会议",
    27 to "家长", 28 to "政府检查", 29 to "奖助学金", 31 to "课表", 32 to "考试", 40 to "教学", 41 to "科研",
    45 to "学科建设", 46 to "研究生院", 47 to "国际项目", 48 to "教师团队",
)

@Composable
internal fun TopAppBarTitle(selectedTab: MutableState<Int>, school: State<School?>) {
    // Falls back from the tab title to the school's name, and to a fixed name while no school is
    // loaded; tab 9 has no entry, so it shows the school name.
    val title = TAB_TITLES[selectedTab.value] ?: school.value?.name ?: "校长我来当"
    Text(title, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
}

/** Back while a tab is stacked on another; otherwise the exit button. */
@Composable
internal fun TopAppBarNavigationIcon(
    navStack: MutableState<List<Int>>,
    selectedTab: MutableState<Int>,
    showExitDialog: MutableState<Boolean>,
) {
    if (navStack.value.isNotEmpty()) {
        // navigateBack restores the last stacked tab and drops it from the stack.
        IconButton(onClick = { navigateBack(selectedTab, navStack) }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = Color.White)
        }
    } else {
        // This only opens the exit dialog; the main screen decides what exiting does.
        IconButton(onClick = { showExitDialog.value = true }) {
            Icon(Icons.Filled.ExitToApp, "退出", tint = Color.White)
        }
    }
}

@Composable
internal fun UnreadCountIcon(unreadCount: State<Int>) {
    // The badge appears only for a count above zero and shows the exact number, such as 120.
    BadgedBox(badge = { if (unreadCount.value > 0) Badge { Text("${unreadCount.value}") } }) {
        Icon(Icons.Filled.Notifications, "消息", tint = Color.White)
    }
}

@Composable
internal fun SettingsIcon() {
    Icon(Icons.Filled.Settings, "设置", tint = Color.White)
}

/** Game speeds on offer; the selected one is highlighted, a running boost is marked. */
internal val GAME_SPEEDS = listOf(1f, 2f, 4f)

@Composable
internal fun SpeedSelector(currentSpeed: Float, onSpeedChange: (Float) -> Unit, boostInfo: Boolean) {
    Row {
        // Float equality decides the highlight, so a current speed not in GAME_SPEEDS highlights
        // none; 2f is shown as "2x".
        for (speed in GAME_SPEEDS) {
            TextButton(onClick = { onSpeedChange(speed) }) {
                Text(
                    "${speed.toInt()}x",
                    color = if (speed == currentSpeed) Color(0xFFFFD54F) else Color.White,
                    fontWeight = if (speed == currentSpeed) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        if (boostInfo) Text("⚡", color = Color(0xFFFFD54F))
    }
}

@Composable
internal fun PauseIcon(isPaused: State<Boolean>) {
    // Paused shows the play icon, and running shows the pause icon.
    if (isPaused.value) Icon(Icons.Filled.PlayArrow, "继续", tint = Color.White)
    else Icon(Icons.Filled.Pause, "暂停", tint = Color.White)
}

/**
 * The tab icons pass a null content description; the matching label composables below carry the
 * text.
 */
@Composable internal fun HomeTabIcon() = Icon(Icons.Filled.Home, null)
@Composable internal fun GovernanceTabIcon() = Icon(Icons.Filled.AccountBalance, null)
@Composable internal fun TeamTabIcon() = Icon(Icons.Filled.Groups, null)
@Composable internal fun RankingsTabIcon() = Icon(Icons.Filled.Campaign, null)
@Composable internal fun HomeTabLabel() = Text("主页")
@Composable internal fun GovernanceTabLabel() = Text("治理")
@Composable internal fun TeamTabLabel() = Text("团队")
@Composable internal fun RankingsTabLabel() = Text("排行")
