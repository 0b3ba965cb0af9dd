/*
 * Hosts the top-level screens of the game and the modal card they share. DamingApp switches
 * between menu, setup and the in-game screen by controller.screen, and draws the settings overlay
 * and info message above whichever is active. The in-game screen stacks a status header, the
 * current view, the tab and action rows, and then overlays. The overlays are the site modal,
 * either the monthly report or the encounter dialogs, and the guide overlay. Screen rects
 * collected into guideTargets during layout are shared by the map, the tabs and the month button,
 * and the guide overlay reads them. Screen and modal visibility come from controller flags, so
 * tapping a button changes the controller and recomposition redraws the result.
 */
package com.dalroza.daming.v3.ui

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.daming.ads.RewardClaimStore
import com.dalroza.daming.ui.components.AssetBackground
import com.dalroza.daming.ui.theme.FontPreference
import com.dalroza.daming.ui.theme.MingColors
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.logic.V3GameEngine
import com.dalroza.daming.v3.logic.V3Screen
import com.dalroza.daming.v3.logic.V3View
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.launch

/** The daming game's root: menu, new-game setup or the game, with the settings and info on top. */
@Composable
fun DamingApp(controller: V3GameController, preference: FontPreference, claimStore: RewardClaimStore, activity: Activity?) {
    // Children of a Box draw in order, so the settings overlay and then the info modal sit above
    // the active screen. The info message is topmost.
    Box(Modifier.fillMaxSize().background(MingColors.BgLight)) {
        when (controller.screen) {
            V3Screen.Menu -> V3MenuScreen(controller)
            V3Screen.Setup -> V3SetupScreen(controller)
            V3Screen.Game -> V3GameScreen(controller, claimStore, activity)
        }
        if (controller.settingsVisible) V3SettingsOverlay(controller, preference, activity)
        controller.info?.let { message ->
            V3Modal {
                Text(message, color = V3Ink, fontSize = 14.sp, lineHeight = 21.sp)
                V3SmallButton("确定", Modifier.fillMaxWidth(), selected = true, onClick = controller::dismissInfo)
            }
        }
    }
}

/** A card over a dimmed screen that swallows the taps outside it. */
@Composable
fun V3Modal(content: @Composable ColumnScope.() -> Unit) {
    Box(
        Modifier.fillMaxSize().background(Color(0x88000000)).pointerInput(Unit) { awaitPointerEventScope { consumePointerEvents() } },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.padding(20.dp).fillMaxWidth().background(MingColors.BgWhite, RoundedCornerShape(12.dp)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp), content = content,
        )
    }
}

@Composable
private fun V3MenuScreen(controller: V3GameController) {
    AssetBackground("image/v3_map_bg_plain.png", Modifier.fillMaxSize()) {
        Column(
            Modifier.align(Alignment.Center).padding(32.dp).background(MingColors.BgWhite.copy(alpha = 0.9f), RoundedCornerShape(12.dp)).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("宗族 · 县域春秋", color = V3Red, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            Text("万历二十九年，一族立足县中。", color = V3Muted, fontSize = 13.sp)
            V3SmallButton("新的开局", Modifier.fillMaxWidth(), primary = true, onClick = controller::startSetup)
            // Disabled when the controller reports no save to load.
            V3SmallButton("继续游戏", Modifier.fillMaxWidth(), enabled = controller.hasSave) { controller.continueGame() }
            V3SmallButton("设置", Modifier.fillMaxWidth(), onClick = controller::openSettings)
        }
    }
}

@Composable
private fun V3SetupScreen(controller: V3GameController) {
    // Setup starts on the first key of each map in iteration order; an empty map would make
    // first() throw.
    val root = remember { mutableStateOf(V3GameEngine.roots.keys.first()) }
    val creed = remember { mutableStateOf(V3GameEngine.creeds.keys.first()) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("新的开局", color = V3Red, fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        Text("出身", color = V3Red, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            V3GameEngine.roots.forEach { (key, choice) ->
                V3SmallButton(choice.label, Modifier.weight(1f), selected = root.value == key) { root.value = key }
            }
        }
        Text("家训", color = V3Red, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            V3GameEngine.creeds.forEach { (key, choice) ->
                V3SmallButton(choice.label, Modifier.weight(1f), selected = creed.value == key) { creed.value = key }
            }
        }
        Column(Modifier.fillMaxWidth().background(MingColors.BgWhite, RoundedCornerShape(12.dp)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // The profile is rebuilt from the current root and creed on every selection change, so
            // the summary always matches the two choices.
            V3ProfileSummary(V3GameEngine.startProfile(root.value, creed.value), root, creed).invoke(this)
        }
        // Passes the selected keys as they are; nothing is committed until this button is tapped.
        V3SmallButton("开始经营", Modifier.fillMaxWidth(), primary = true) { controller.newGame(root.value, creed.value) }
        V3SmallButton("返回菜单", Modifier.fillMaxWidth(), onClick = controller::backToMenu)
    }
}

@Composable
private fun V3GameScreen(controller: V3GameController, claimStore: RewardClaimStore, activity: Activity?) {
    // Read on each recomposition, so every panel below sees the same snapshot of state.
    val state = controller.state
    val density = LocalDensity.current
    // The pan offset is kept here rather than in the map, so it survives switching tabs away from
    // and back to the map.
    val pan = remember { mutableStateOf(Offset.Zero) }
    // A snapshot map, so the guide overlay recomposes when a registered rect moves. guideActions
    // is a plain map: writing to it triggers no recomposition.
    val guideTargets = remember { mutableStateMapOf<V3GuideFocus, Rect>() }
    val guideActions = remember { mutableMapOf<V3GuideFocus, () -> Unit>() }
    // Resting value is 1, where the tilt formula below gives zero.
    val shake = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxWidth().background(MingColors.BgPanel).padding(horizontal = 12.dp, vertical = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${state.year}年${state.month}月 · 家主 ${state.patriarch.name} · 品第 ${V3GameEngine.clanRank(state)}", color = V3Ink, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                V3SmallButton("设置", onClick = controller::openSettings)
            }
            Text("银两 ${state.silver} · 粮食 ${state.grain} · 族望 ${state.influence} · 凝聚 ${state.cohesion} · 乡勇 ${state.militia}", color = MingColors.Silver, fontSize = 12.sp)
        }
        // Each view gets weight(1f), so it fills the space between the header and the button rows.
        when (controller.view) {
            V3View.Map -> BoxWithConstraints(Modifier.weight(1f).fillMaxWidth().clipToBounds()) {
                V3CountyMapContent(density, state.tutorialStep, pan, state, guideTargets, guideActions, controller::openSite).invoke(this)
            }
            V3View.Genealogy -> Box(Modifier.weight(1f).fillMaxWidth()) { V3GenealogyView(state, controller, guideTargets, guideActions) }
            V3View.Military -> Box(Modifier.weight(1f).fillMaxWidth()) { V3MilitaryView(state, controller) }
            V3View.Council -> Box(Modifier.weight(1f).fillMaxWidth()) { V3CouncilView(state, controller) }
        }
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Only the map and genealogy tabs register guide rects; the other two tabs do not.
            V3SmallButton("县域", Modifier.weight(1f).guideTarget(V3GuideFocus.MapTab, guideTargets), selected = controller.view == V3View.Map, onClick = controller::showMap)
            V3SmallButton("族谱", Modifier.weight(1f).guideTarget(V3GuideFocus.GenealogyTab, guideTargets), selected = controller.view == V3View.Genealogy, onClick = controller::showGenealogy)
            V3SmallButton("军务", Modifier.weight(1f), selected = controller.view == V3View.Military) { controller.showView(V3View.Military) }
            V3SmallButton("议事", Modifier.weight(1f), selected = controller.view == V3View.Council) { controller.showView(V3View.Council) }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Remembered per controller, so the handler object is not rebuilt on each
            // recomposition.
            V3SmallButton("自动安排", Modifier.weight(1f), onClick = remember(controller) { V3EstateAutoManage(controller) })
            V3SmallButton(
                "过月 · 下一月", Modifier.weight(2f).graphicsLayer { rotationZ = sin(shake.value * 6 * PI).toFloat() * 4f * (1f - shake.value) }
                    .guideTarget(V3GuideFocus.MonthlyCard, guideTargets), primary = true,
            ) {
                // The month advances before the shake starts, and snapTo(0f) restarts the curve
                // even if a previous shake is still running.
                controller.advanceMonth()
                scope.launch { shake.snapTo(0f); shakeMonthlyCard(shake) }
            }
        }
    }
    controller.openSiteId?.let { id ->
        val site = state.sites.first { it.id == id }
        V3Modal { V3SiteManageColumn(site, state, controller, guideTargets, controller::closeSite).invoke(this) }
    }
    // While the report is showing, encounter dialogs are held back and appear once the report is
    // dismissed.
    if (controller.reportVisible) {
        V3Modal {
            // The second argument is true only at tutorial step 17; the report lines come from
            // lastReport in order.
            with(V3DialogContent("月报", state.tutorialStep == 17, guideTargets, controller, controller::dismissReport) {
                state.lastReport.forEach { Text(it, color = V3Ink, fontSize = 13.sp, lineHeight = 19.sp) }
                // Joins the annual goal titles with the Chinese enumeration comma and passes that
                // one string to the info action.
                V3SmallButton("首年目标") { V3MonthlyReportInfoAction(controller).invoke(state.annualGoals.joinToString("、") { it.title }) }
            }) { Content() }
        }
    } else {
        V3EncounterDialogs(state, controller, claimStore, activity)
    }
    // Drawn last in this screen, so the guide sits above the map, the report and any encounter
    // modal.
    V3GuideOverlay(controller, guideTargets, guideActions)
}

@Composable
private fun V3SettingsOverlay(controller: V3GameController, preference: FontPreference, activity: Activity?) {
    // Both flags are local to the overlay, so closing and reopening settings starts again on the
    // main body.
    val confirmExit = remember { mutableStateOf(false) }
    val confirmMenu = remember { mutableStateOf(false) }
    V3Modal {
        // Exit confirmation takes precedence over menu confirmation if both flags are set.
        when {
            confirmExit.value -> V3SettingsExitBody(activity, confirmExit)
            confirmMenu.value -> ConfirmBackToMenuContent(onCancel = { confirmMenu.value = false }, onConfirm = controller::backToMenu)
            else -> V3SettingsDialogBody(controller, preference, { confirmMenu.value = true }, confirmExit)
        }
    }
}
