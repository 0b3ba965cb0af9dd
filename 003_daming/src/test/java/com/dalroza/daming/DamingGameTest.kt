/*
 * Drives the game end to end under Robolectric. Most tests tap on-screen labels of DamingActivity
 * through the Compose rule, then check both the rendered text and the activity's controller state.
 * The others build a V3GameController or call V3GameEngine directly. Each tap needs exactly one
 * node showing that text, so every sequence must follow the screens in the order the game shows
 * them. Later assertions read the state that earlier taps and month advances left behind.
 * Recreating the activity, or building a second controller, reads back what was saved in the app's
 * files directory.
 */
package com.dalroza.daming

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.test.core.app.ApplicationProvider
import com.dalroza.daming.ui.theme.FontStyleKey
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.data.V3TaskType
import com.dalroza.daming.v3.data.V3_TUTORIAL_VERSION
import com.dalroza.daming.v3.logic.V3GameEngine
import com.dalroza.daming.v3.logic.V3View
import com.dalroza.daming.v3.ui.genealogyLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Every test runs on the JVM with a simulated 400 by 800 dp screen, so all lookups see the same
 * layout size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class DamingGameTest {
    /**
     * Launches DamingActivity before each test; compose.activity then gives the live activity,
     * whose controller the assertions read.
     */
    @get:Rule
    val compose = createAndroidComposeRule<DamingActivity>()

    /**
     * onNodeWithText matches the whole text exactly and fails when no node, or more than one node,
     * shows it.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    @Test
    fun newGameMapSiteTaskMonthSettingsAndRestart() {
        // Robolectric's ShadowMediaPlayer refuses data sources it has no media info for; answering
        // every source with a default MediaInfo lets the music player be set up.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        tap("新的开局")
        tap("商贾之家")
        tap("尚武保乡")
        compose.onNodeWithText("银两 200 · 粮食 200 · 族望 20 · 凝聚 53 · 乡勇 11").assertExists()
        compose.onNodeWithText("出身：商贾之家，银两 +80，商路 +10").assertExists()
        tap("开始经营")
        tap("跳过引导")
        tap("田庄")
        tap("派沈承志经营")
        compose.onNodeWithText("差事位1：沈承志（经营）").assertExists()
        tap("关闭")
        val controller = compose.activity.controller
        tap("设置")
        tap("楷体")
        // The first node reporting progress 0.6 within 0..1 is set to 0.25 through its semantics
        // action; the next assertion expects that value as the controller's music volume.
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.6f, 0f..1f))).onFirst()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.25f) }
        tap("关闭设置")
        assertEquals(0.25f, controller.bgmVolume, 0.01f)
        tap("过月 · 下一月")
        compose.onNodeWithText("月报").assertExists()
        tap("知道了")
        // After the month, person 2 must still hold the farmland's first place, with -1 in the
        // second.
        assertEquals(listOf(2, -1), controller.state.sites.first { it.id == "farmland" }.workers)
        val month = controller.state.month
        // Recreating rebuilds the activity from scratch, so the month label, the stored font key
        // and the player's volume below must all come back from what was persisted.
        compose.activityRule.scenario.recreate()
        tap("继续游戏")
        compose.onNodeWithText("1601年${month}月", substring = true).assertExists()
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("ui_font_pref", Context.MODE_PRIVATE)
        assertEquals(FontStyleKey.Kai.id, prefs.getString("style", null))
        assertEquals(0.25f, compose.activity.controller.bgmVolume, 0.01f)
        // shadowOf reads the volume last set on the actual MediaPlayer, not only the controller's
        // field; the !! fails the test when no music player exists.
        assertEquals(0.25f, shadowOf(compose.activity.controller.audio.music!!).leftVolume, 0.01f)
    }

    @Test
    fun guideLeadsFromMapToSiteFamilyTreeAndFirstReportThenEnds() {
        tap("新的开局")
        tap("开始经营")
        // While the guide is on an earlier step, this tap must not leave the map view.
        tap("族谱") // covered by the guide until its step
        assertEquals(V3View.Map, compose.activity.controller.view)
        tap("田庄")
        tap("下一步")
        tap("下一步")
        tap("关闭")
        tap("族谱")
        tap("沈月娘")
        compose.onNodeWithText("17岁 · 第2代", substring = true).assertExists()
        tap("县域")
        tap("过月 · 下一月")
        tap("知道了")
        compose.onNodeWithText("跳过引导").assertDoesNotExist()
        assertEquals(0, compose.activity.controller.state.tutorialStep)
    }

    @Test
    fun monthsAgePeopleBringBirthsAndSuccessionAndSurviveTheSave() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val controller = V3GameController(context)
        controller.newGame("gentry", "thrift")
        val start = controller.state
        controller.advanceMonth()
        assertTrue(controller.state.grain != start.grain)
        // With the month above this makes 48 months, four years, before the checks on age, births,
        // death and succession.
        repeat(47) { controller.advanceMonth() }
        val s = controller.state
        val chengzhi = s.people.first { it.id == 2 }
        assertEquals(28, chengzhi.age)
        assertTrue(s.people.any { it.parentId == 2 && it.generation == 3 })
        assertTrue(!s.people.first { it.id == 1 }.alive)
        // The heir: the living adult men of the highest generation, the highest merit among them.
        val heir = s.people.filter { it.alive && it.age >= V3GameEngine.ADULT_AGE && it.gender == chengzhi.gender && it.id != 1 }
            .sortedWith(compareByDescending<com.dalroza.daming.v3.data.V3Person> { it.generation }.thenByDescending { it.merit }).first()
        assertEquals(heir.id, s.patriarch.personId)
        assertEquals(1, s.patriarch.term)
        val tree = genealogyLayout(s.people, 52)
        val child = s.people.first { it.parentId == 2 }
        // In the layout built with 52, the child's y must be exactly 108 below person 2's.
        assertEquals(tree.getValue(2).y + 108, tree.getValue(child.id).y)
        val again = V3GameController(context)
        assertTrue(again.continueGame())
        // The reloaded state must equal the in-memory one field for field, so every part of
        // V3GameState has to survive saving and loading.
        assertEquals(s, again.state)
        again.newGame("gentry", "thrift")
        again.skipTutorial()
        // A third controller must load the skipped guide as step 0, so skipping has to reach the
        // save.
        assertEquals(0, V3GameController(context).apply { continueGame() }.state.tutorialStep)
    }

    @Test
    fun saveFromBeforeTheGuideStartsItAgain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A state whose guide is finished (step 0), but under the previous tutorial version.
        val old = V3GameEngine.newGame("gentry", "thrift").copy(tutorialStep = 0, tutorialVersion = V3_TUTORIAL_VERSION - 1)
        // allowStructuredMapKeys lets maps whose keys are not primitives encode as flat key and
        // value arrays.
        java.io.File(context.filesDir, "daming_v3_save.json").writeText(kotlinx.serialization.json.Json { allowStructuredMapKeys = true }.encodeToString(V3GameState.serializer(), old))
        val controller = V3GameController(context)
        assertTrue(controller.continueGame())
        assertEquals(5, controller.state.tutorialStep)
    }

    @Test
    fun clinicHealsByItsHealersOnlyAndAFullSiteTakesNobodyMore() {
        tap("新的开局")
        tap("开始经营")
        tap("跳过引导")
        val controller = compose.activity.controller
        tap("医馆")
        compose.onNodeWithText("无人坐诊").assertExists()
        tap("派沈承志行医")
        tap("派沈月娘巡防")
        // Only the 行医 places heal: 沈月娘 patrols, so 沈承志 (文18 + 谋12) sits.
        compose.onNodeWithText("坐诊：沈承志 · 医术 30 · 疲劳 0").assertExists()
        tap("派沈守业行医")
        compose.onNodeWithText("医馆人手已满").assertExists()
        tap("确定")
        // The refused third assignment leaves the two earlier workers in assignment order.
        assertEquals(listOf(2, 4), controller.state.sites.first { it.id == "clinic" }.workers)
        // On a 行医 place 沈月娘 (文14 + 谋16, +8 for a woman) outranks him.
        controller.assignTask("clinic", 4, V3TaskType.Heal, 1)
        compose.onNodeWithText("坐诊：沈月娘 · 医术 38 · 疲劳 0").assertExists()
        controller.advanceMonth()
        assertTrue(controller.state.lastReport.any { it.startsWith("医馆由沈月娘坐诊") })
        // A fresh game whose clinic has no healer must produce no report line containing 坐诊.
        assertTrue(V3GameEngine.advanceMonth(V3GameEngine.newGame("gentry", "thrift")).lastReport.none { "坐诊" in it })
    }

    @Test
    fun lockedSiteRefusesTaskAndRiskySiteIsRaided() {
        val controller = V3GameController(ApplicationProvider.getApplicationContext())
        controller.newGame("merchant", "thrift")
        controller.assignTask("pass", 2, com.dalroza.daming.v3.data.V3TaskType.Patrol, 0)
        assertEquals("山隘尚未解锁，需品第3", controller.info)
        // advanceMonth takes and returns a state; this raid runs on a copy with the pass at risk
        // 80, and its result is not handed back to the controller.
        val raided = V3GameEngine.advanceMonth(controller.state.copy(sites = controller.state.sites.map { if (it.id == "pass") it.copy(risk = 80) else it }))
        assertTrue(raided.lastReport.any { it.startsWith("山隘遭匪劫掠，损失银两 21") })
        // Auto-arrangement: the risky market first, patrolled by the youngest adults; then the farmland.
        val arranged = V3GameEngine.autoArrangeMonth(controller.state.copy(sites = controller.state.sites.map { if (it.id == "market") it.copy(risk = 60) else it }))
        // With the market at risk 60, persons 4 and 3 must go there with Patrol in the first
        // place, and persons 2 and 1 to the farmland.
        assertEquals(listOf(4, 3), arranged.sites.first { it.id == "market" }.workers)
        assertEquals(com.dalroza.daming.v3.data.V3TaskType.Patrol, arranged.sites.first { it.id == "market" }.tasks[0])
        assertEquals(listOf(2, 1), arranged.sites.first { it.id == "farmland" }.workers)
    }
}
