/*
 * Draws three in-game panels from a V3GameState and sends every button press to V3GameController.
 * The military panel shows troops, the conquest button and the clan's gear. The council panel
 * shows route scores and the monthly plans. The encounter host opens a modal for at most one
 * pending encounter. Each panel reads the state passed in and changes it only through the
 * controller. The few local flags (which item is being assigned, whether an ad is loading, whether
 * the reward confirmation is open) live in remembered state, so they survive recomposition but not
 * leaving the screen.
 */
package com.dalroza.daming.v3.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.daming.ads.RewardClaimStore
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.logic.V3GameEngine

/** Troops, the two kinds of war, and the clan's gear with who wears it. */
@Composable
fun V3MilitaryView(state: V3GameState, controller: V3GameController) {
    // Holds the id of the item whose wearer is being chosen; null means no assignment modal is
    // open.
    val equipmentTarget = remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Only troop kinds with a positive count are listed. For example, a map of spear 40 and
        // bow 0 shows just "spear40", and then the total from army.total().
        Text("兵册：${state.army.troops.filter { it.value > 0 }.entries.joinToString(" · ") { "${it.key.label}${it.value}" }} · 共${state.army.total()}", color = V3Ink, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        V3StrategyActionsColumn(state, controller).invoke(this)
        // Conquest cannot start while the engine reports a blocking encounter, so two encounter
        // dialogs are never pending at once.
        V3SmallButton("地域征伐", Modifier.fillMaxWidth(), enabled = !V3GameEngine.hasBlockingEncounter(state), onClick = controller::startConquest)
        Text("军械", color = V3Gold, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        state.equipment.forEach { item ->
            val owner = state.people.firstOrNull { it.id == item.ownerId }?.name ?: "未分配"
            Text("${item.name} · 攻${item.attack} 防${item.defense} · 耐久${item.durability} · $owner", color = V3Ink, fontSize = 12.sp)
            // Tapping only records the item id; the modal below picks it up on the next
            // recomposition.
            V3SmallButton("为${item.name}指定佩戴者", Modifier.fillMaxWidth()) { equipmentTarget.value = item.id }
        }
        if (state.items.isNotEmpty()) Text("宝物：${state.items.joinToString("、") { "${it.name}（${it.desc}）" }}", color = V3Muted, fontSize = 12.sp)
    }
    // Lookup runs outside the scrolling Column, so the modal covers the whole panel. If the target
    // id is null or the item no longer exists, nothing matches and no modal shows.
    state.equipment.firstOrNull { it.id == equipmentTarget.value }?.let { item ->
        V3Modal { V3EquipmentAssignPanel(item, state, controller, equipmentTarget) }
    }
}

/** Routes by score, and the council's plans: one can be carried out each month. */
@Composable
fun V3CouncilView(state: V3GameState, controller: V3GameController) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("家族路线", color = V3Gold, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // Ordering comes from V3RouteScoreComparator over this state; a route with no entry in
        // routeScores is shown with 0.
        V3GameEngine.routePlans.sortedWith(V3RouteScoreComparator(state)).forEach { plan ->
            Text("${plan.route.label} ${state.routeScores[plan.route] ?: 0} · ${plan.title}：${plan.desc}", color = V3Ink, fontSize = 12.sp)
        }
        Text("族中议事（每月一事）", color = V3Gold, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        V3GameEngine.councilPlans.forEach { plan ->
            Text("${plan.title}：${plan.desc}（银${plan.costSilver} 粮${plan.costGrain} · ${plan.route.label}+${plan.routeGain}）", color = V3Ink, fontSize = 12.sp)
            // Disabled once councilMonth equals the current monthIndex. That allows one plan per
            // month; the test expects a second call in the same month to be refused with an info
            // message.
            V3SmallButton("议行${plan.title}", Modifier.fillMaxWidth(), enabled = state.councilMonth != state.monthIndex) { controller.executeCouncilPlan(plan) }
        }
    }
}

/** The dialog of whatever encounter is pending: battle result, conquest, crisis aid, event, dice or mini-game. */
@Composable
fun V3EncounterDialogs(state: V3GameState, controller: V3GameController, claimStore: RewardClaimStore, activity: Activity?) {
    // Declared at this level rather than inside a branch, so they stay alive while the content
    // switches between the battle result and its reward confirmation.
    val adLoading = remember { mutableStateOf(false) }
    val confirmBattleReward = remember { mutableStateOf(false) }
    val battle = state.battle
    val conquest = state.conquest
    val crisis = state.crisisAd
    val event = state.activeEvent
    val dice = state.dice
    val session = state.miniGame
    // Branch order sets priority: battle, then conquest, crisis aid, event, dice, mini-game. Only
    // the first non-null one is shown, and the rest wait until it is cleared.
    when {
        battle != null -> V3Modal {
            // Keyed on rewardKey, so a new battle re-reads the claim store instead of keeping the
            // previous battle's claimed flag.
            val claimed = remember(battle.rewardKey) { mutableStateOf(claimStore.hasClaimed(battle.rewardKey)) }
            // The confirmation replaces the result text inside the same modal rather than stacking
            // a second one.
            if (confirmBattleReward.value) {
                V3BattleRewardConfirmContent(activity, controller, claimStore, battle.rewardKey, claimed, confirmBattleReward, adLoading)
            } else {
                Text(if (battle.won) "讨伐告捷" else "讨伐失利", color = if (battle.won) V3Green else V3Red, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(battle.summary, color = V3Ink, fontSize = 13.sp, lineHeight = 19.sp)
                // Disabled once this reward key is claimed or while an ad is loading, which stops
                // a second request for the same reward.
                V3SmallButton("请军匠战地维护", Modifier.fillMaxWidth(), enabled = !claimed.value && !adLoading.value) { confirmBattleReward.value = true }
                V3SmallButton("收兵结算", Modifier.fillMaxWidth(), primary = true, onClick = controller::closeBattle)
            }
        }
        // The assessment is recomputed from the current state on every recomposition, so any aid
        // already applied is reflected.
        conquest != null -> V3Modal { ConquestDialogContent(conquest.scale, conquest.target, V3GameEngine.conquestAssessment(state), conquest.enemyPower, controller) }
        crisis != null -> V3Modal { with(V3CrisisAdContent(crisis, controller, activity, claimStore, adLoading)) { Content() } }
        event != null -> V3Modal { V3EventContent(state, controller) }
        dice != null -> V3Modal {
            // With no pendingChoice the heading is an empty string.
            Text(state.pendingChoice?.label ?: "", color = V3Red, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            V3DiceResultContent(dice, controller)
        }
        // If no catalog question matches the session's questionId, no dialog appears for the
        // mini-game.
        session != null -> controller.catalog.questions.firstOrNull { it.id == session.questionId }?.let { question ->
            V3Modal { V3MiniGameDialogContent(question, session, controller) }
        }
    }
}

@Composable
private fun ColumnScope.V3EventContent(state: V3GameState, controller: V3GameController) {
    // Re-reads activeEvent and draws nothing when it is null, even though the caller only calls it
    // with an event pending.
    val event = state.activeEvent ?: return
    Text(event.title, color = V3Red, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    Text(event.body, color = V3Ink, fontSize = 14.sp, lineHeight = 21.sp)
    event.choices.forEachIndexed { index, choice ->
        val rate = choice.successRate?.let { " · 成功率$it%" } ?: ""
        val game = choice.miniGame?.let { " · ${it.label}" } ?: ""
        // The choice index is what is sent to the controller, so it must match the order of
        // event.choices.
        V3SmallButton("${choice.label}$rate$game", Modifier.fillMaxWidth(), enabled = V3GameEngine.cardRequireMet(state, choice.require)) { controller.chooseEvent(index) }
        // The condition line shows whenever the choice has a requirement label, whether or not it
        // is met.
        choice.require?.label()?.let { Text("条件：$it", color = V3Muted, fontSize = 11.sp) }
    }
}
