/*
 * Drives the game's encounter flow through the real activity under Robolectric, partly by tapping
 * on-screen text and partly by calling the controller directly. Each test seeds a state built from
 * a fresh new game and writes it as the save file, then loads it through continueGame, so every
 * check starts from a known state. The checks cover crisis aid and battle reward amounts,
 * one-claim limits, equipment assignment, event conditions and dice, mini-game scoring, council
 * limits, conquest resolution, and monthly event drawing.
 */
package com.dalroza.daming

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dalroza.daming.ads.RewardClaimStore
import com.dalroza.daming.v3.data.V3CrisisAd
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.data.V3Route
import com.dalroza.daming.v3.data.V3_TUTORIAL_VERSION
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.logic.V3GameEngine
import java.io.File
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The screen is fixed at 400×800dp so the tapped buttons are laid out consistently.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class DamingEncounterTest {
    @get:Rule
    val compose = createAndroidComposeRule<DamingActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * allowStructuredMapKeys lets kotlinx.serialization encode maps whose keys are not primitive.
     */
    private fun save(state: V3GameState) = File(context.filesDir, "daming_v3_save.json")
        .writeText(Json { allowStructuredMapKeys = true }.encodeToString(V3GameState.serializer(), state))

    /**
     * The save must be written before continueGame runs, because continueGame loads the persisted
     * state.
     */
    private fun controllerWith(state: V3GameState) = V3GameController(context).also { save(state); it.continueGame() }

    /**
     * Pins the tutorial fields so every test starts from the same tutorial state.
     */
    private fun start(root: String = "military") = V3GameEngine.newGame(root, "martial").copy(tutorialStep = 0, tutorialVersion = V3_TUTORIAL_VERSION)

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    @Test
    fun crisisAidBattleRewardOnceAndEquipmentThroughTheScreen() {
        save(start().copy(crisisAd = V3CrisisAd("crisis-test", "族中告急：钱粮见底", "乡邻义商愿意援手")))
        // Recreating the activity makes it pick up the save just written before the menu's
        // continue button is tapped.
        compose.activityRule.scenario.recreate()
        tap("继续游戏")
        val controller = compose.activity.controller
        val silver = controller.state.silver
        tap("观看并接受援手")
        tap("确定")
        // Accepting crisis aid is expected to add exactly 60 silver and clear the crisis; the
        // claim must also be recorded under its key.
        assertEquals(silver + 60, controller.state.silver)
        assertNull(controller.state.crisisAd)
        assertTrue(RewardClaimStore(context).hasClaimed("crisis-test"))
        tap("军务")
        tap("讨伐最高风险地点")
        assertEquals("pass", controller.state.battle?.siteId)
        val afterBattle = controller.state.silver
        tap("请军匠战地维护")
        tap("观看视频")
        tap("确定")
        // The field repair reward is expected to add 30 silver, after which its button is disabled
        // because the key is claimed.
        assertEquals(afterBattle + 30, controller.state.silver)
        compose.onNodeWithText("请军匠战地维护").assertIsNotEnabled()
        tap("收兵结算")
        tap("为雁翎刀指定佩戴者")
        tap("沈承武 · 次子 · 武20 谋10")
        // Choosing that person as wearer sets the saber's ownerId to 3.
        assertEquals(3, controller.state.equipment.first { it.id == "saber" }.ownerId)
        tap("族谱")
        tap("沈承武")
        compose.onNodeWithText("装备与兵册：雁翎刀（战攻 +6", substring = true).assertExists()
    }

    @Test
    fun eventDiceMiniGameCardConditionCouncilAndConquest() {
        // yamen is set to 20, below the 35 that choice 1 requires, so that choice must be refused
        // with a condition message.
        var c = controllerWith(start().copy(activeEvent = V3GameController(context).catalog.events.first { it.id == "flood_levee" }, relations = start().relations.copy(yamen = 20)))
        c.chooseEvent(1)
        assertEquals("条件未满足：官府≥35", c.info)
        val grain = c.state.grain
        c.chooseEvent(0)
        val dice = c.state.dice!!
        c.resolveCardDice()
        // A roll of 65 or less counts as success, giving +60 grain; anything higher gives −40.
        assertEquals(grain + if (dice.roll <= 65) 60 else -40, c.state.grain)

        c = controllerWith(start().copy(activeEvent = c.catalog.events.first { it.id == "poetry_gathering" }))
        c.chooseEvent(0)
        assertNotNull(c.state.miniGame)
        val influence = c.state.influence
        // A fresh controller is loaded for each answer. Answer 1 is expected to leave influence
        // unchanged and answer 0 to add 8.
        c.answerMiniGame(1)
        assertEquals(influence, c.state.influence)
        c = controllerWith(start().copy(activeEvent = c.catalog.events.first { it.id == "poetry_gathering" }))
        c.chooseEvent(0)
        c.answerMiniGame(0)
        assertEquals(influence + 8, c.state.influence)

        val before = c.state
        // The first council plan is expected to cost 40 silver, add 90 grain, give villagers +5
        // and add 2 to the scholar route. Repeating it in the same month is refused.
        c.executeCouncilPlan(V3GameEngine.councilPlans.first())
        assertEquals(before.silver - 40, c.state.silver)
        assertEquals(before.grain + 90, c.state.grain)
        assertEquals(before.relations.villagers + 5, c.state.relations.villagers)
        assertEquals((before.routeScores[V3Route.Scholar] ?: 0) + 2, c.state.routeScores[V3Route.Scholar])
        c.executeCouncilPlan(V3GameEngine.councilPlans.first())
        assertEquals("本月已议过一事", c.info)

        c.startConquest()
        val assessment = V3GameEngine.conquestAssessment(c.state)
        // Tactical aid is requested only when the assessment falls short of the enemy's power, and
        // it must then be positive.
        if (assessment.total < c.state.conquest!!.enemyPower) {
            c.requestConquestTacticalAid()
            assertTrue(V3GameEngine.conquestAssessment(c.state).tacticalAid > 0)
        }
        // The win is predicted from the assessment after any aid, with 60 as the threshold, before
        // resolving.
        val won = V3GameEngine.conquestAssessment(c.state).total >= 60
        c.resolveConquest()
        assertNull(c.state.conquest)
        assertEquals(if (won) 1 else 0, c.state.conquestsWon)
    }

    @Test
    fun monthsDrawEligibleEventsAndLowStoresOfferCrisisAid() {
        var s = start("gentry").copy(silver = 20)
        // Three months are advanced with only 20 silver, so low stores should raise a crisis offer
        // alongside the drawn event.
        repeat(3) { s = V3GameEngine.advanceMonth(s, V3GameController(context).catalog.events) }
        // Cooldowns are cleared before the check, so eligibility is tested without them.
        assertTrue(V3GameEngine.eventEligible(s.copy(cooldowns = emptyMap()), s.activeEvent!!))
        assertNotNull(s.crisisAd)
    }
}
