/*
 * Hosts the running game. SchoolTycoonApp switches between the start menu and MainScreen on the
 * view model's running flag. MainScreen keeps the tab, back stack, dialog and compliance flags in
 * remembered state, registers a compliance listener and starts the service. It then shows, by
 * precedence, game over, a compliance block, settings, or the scaffold with bars and tab content.
 * Exit and double-income dialogs sit over the scaffold.
 */
package com.dalroza.xiao.ui.main

import com.dalroza.xiaozhang.ui.settings.SettingsScreen
import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.dalroza.xiao.ui.gameover.GameOverScreen
import com.dalroza.xiao.ui.gameover.GameOverViewModel
import com.dalroza.xiao.ui.login.ComplianceManager
import com.dalroza.xiao.ui.menu.MenuViewModel
import com.dalroza.xiao.ui.menu.StartMenuScreen
import com.dalroza.xiao.ui.tutorial.TutorialManager

/** The school game's whole screen: the start menu until a game runs, then the main screen. */
@Composable
fun SchoolTycoonApp(viewModel: MainViewModel = hiltViewModel(), menuViewModel: MenuViewModel = hiltViewModel()) {
    val running by viewModel.isGameRunning.collectAsState()
    // The same two view models are passed to both screens.
    if (running) MainScreen(viewModel, menuViewModel) else StartMenuScreen(viewModel, menuViewModel)
}

@Composable
fun MainScreen(viewModel: MainViewModel = hiltViewModel(), menuViewModel: MenuViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val selectedTab = remember { mutableStateOf(0) }
    val navStack = remember { mutableStateOf(emptyList<Int>()) }
    val showExitDialog = remember { mutableStateOf(false) }
    val showSettings = remember { mutableStateOf(false) }
    val compliancePassed = remember { mutableStateOf(false) }
    val complianceBlocked = remember { mutableStateOf(false) }
    val complianceMessage = remember { mutableStateOf("") }
    // Seeded once from ComplianceManager when first composed.
    val isTapLoggedIn = remember { mutableStateOf(ComplianceManager.isLoggedIn()) }
    val overviewListState = rememberLazyListState()
    // Remembered, so one tutorial manager survives recomposition and is shared by the bottom bar
    // and the content.
    val tutorialManager = remember { TutorialManager() }

    val school = viewModel.school.collectAsState()
    val isPaused = viewModel.isPaused.collectAsState()
    val unreadCount = viewModel.unreadCount.collectAsState()
    val gameSpeed = viewModel.gameSpeed.collectAsState()
    val studentCount = viewModel.studentCount.collectAsState()
    val showDoubleIncomeAd by viewModel.showDoubleIncomeAd.collectAsState()
    val pendingBonus by viewModel.pendingBonusAmount.collectAsState()

    DisposableEffect(Unit) {
        // The listener is added before start is called, so results reported during startup reach
        // it; it is removed when MainScreen leaves composition.
        val listener = MainScreenComplianceListener(compliancePassed, complianceBlocked, complianceMessage, isTapLoggedIn)
        ComplianceManager.addListener(listener)
        ComplianceManager.start(context)
        onDispose { ComplianceManager.removeListener(listener) }
    }

    // Game over outranks the compliance block and settings: while a result exists nothing else is
    // drawn, and its callback resets the game.
    val gameOverViewModel: GameOverViewModel = hiltViewModel()
    val gameOver by gameOverViewModel.result.collectAsState()
    // These early returns come after the effect, so the compliance listener stays registered while
    // game over, a block or settings is shown.
    gameOver?.let { result ->
        GameOverScreen(result, gameOverViewModel) { viewModel.resetGame() }
        return
    }
    // Blocked play shows only the message from the listener, with no bars or tabs.
    if (complianceBlocked.value) {
        Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
            Text(complianceMessage.value)
        }
        return
    }

    // Settings replace the whole screen until its onBack clears the flag.
    if (showSettings.value) {
        SettingsScreen(mainViewModel = viewModel, onBack = { showSettings.value = false })
        return
    }

    // Called as a method: the Compose compiler gives a class's invoke the composer parameters, but not
    // the bridge that a composable lambda type would be invoked through.
    val paddedContent = MainScreenPaddedContent(school, selectedTab, navStack, studentCount, tutorialManager, overviewListState)
    // The content lambda passes the scaffold's inner padding to the padded content.
    Scaffold(
        topBar = {
            TopAppBarContent(selectedTab, school, navStack, showExitDialog, menuViewModel, viewModel, isPaused, unreadCount, showSettings, gameSpeed)()
        },
        bottomBar = { NavigationBarContent(menuViewModel, selectedTab, navStack, tutorialManager)() },
        content = { paddedContent(it) },
    )

    if (showExitDialog.value) {
        // An outside tap only closes the dialog. Confirm finishes the activity when the context is
        // one, and the dismiss button leaves for the start menu.
        AlertDialog(
            onDismissRequest = { showExitDialog.value = false },
            title = { Text("退出游戏") },
            text = { Text("进度会自动保存。确定退出吗？") },
            confirmButton = {
                TextButton(onClick = { showExitDialog.value = false; (context as? Activity)?.finish() }) { Text("退出") }
            },
            dismissButton = {
                TextButton(onClick = { showExitDialog.value = false; viewModel.leaveGame() }) { Text("回到主菜单") }
            },
        )
    }
    if (showDoubleIncomeAd) {
        // Shows the pending bonus to one decimal, so 12.34 reads 12.3; claiming passes the
        // activity on for the ad.
        AlertDialog(
            onDismissRequest = { viewModel.dismissDoubleIncome() },
            title = { Text("双倍收益") },
            text = { Text("本次获得 ${"%.1f".format(pendingBonus)} 万。看一段视频，再领一份？") },
            confirmButton = { TextButton(onClick = { viewModel.claimDoubleIncome(context as? Activity) }) { Text("看视频领取") } },
            dismissButton = { TextButton(onClick = { viewModel.dismissDoubleIncome() }) { Text("不用了") } },
        )
    }
}
