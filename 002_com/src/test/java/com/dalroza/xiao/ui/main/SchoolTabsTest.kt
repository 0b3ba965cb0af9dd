package com.dalroza.xiao.ui.main

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.await
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tabs of a school made from the start menu: the root tabs through the navigation bar, module tabs put in place of the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SchoolTabsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun startPaused(): MainViewModel {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        val vm = compose.activity.viewModels<MainViewModel>().value
        compose.await { vm.school.value != null && vm.isGameRunning.value }
        vm.pauseGame()
        compose.await { vm.isPaused.value }
        return vm
    }

    /** Shows module tab [tab] under the status bar, as the main screen lays them out. */
    private fun showTab(vm: MainViewModel, tab: Int) = compose.runOnUiThread {
        compose.activity.setContent {
            val school = vm.school.collectAsState()
            Column {
                school.value?.let { SchoolStatusBar(it, 0) {} }
                AnimatedContent(targetState = tab, label = "tab") { t ->
                    MainScreenTabContent(t, mutableStateOf(t), mutableStateOf(emptyList()), rememberLazyListState(), school)
                }
            }
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Tab 0 builds a library; its cost leaves the cash on the status bar. */
    @Test
    fun tab0BuildingTakesItsCostFromTheCashShown() {
        val vm = startPaused()
        val cash = vm.school.value!!.cash
        compose.onNodeWithText("建造").performClick()
        compose.onNodeWithText("图书馆").performClick()
        compose.onNodeWithText("建造图书馆 · 30.0万").performClick()
        compose.await { shown("资金 ${"%.1f".format(cash - 30.0)}万") }
    }

    /** Tab 1's budget tab takes a point off a line and puts it back, shown on screen. */
    @Test
    fun tab1BudgetPointsShowOnScreen() {
        startPaused()
        compose.onNodeWithText("治理").performClick()
        compose.await { shown("已分配 10/10") }
        compose.onAllNodesWithText("−")[0].performClick()
        compose.await { shown("已分配 9/10") }
        compose.onAllNodesWithText("+")[0].performClick()
        compose.await { shown("已分配 10/10") }
    }

    /** Each module tile of tab 1's 校务入口 opens its tab, locked as the campus level decides, and 返回 comes back. */
    @Test
    fun tab1EntryTilesOpenTheirTabsAndBackReturns() {
        startPaused()
        compose.onNodeWithText("治理").performClick()
        mapOf("股票" to 6, "招生宣传" to 12, "声望" to 20, "兴趣小组" to 17, "季节活动" to 18, "家长" to 27, "政府检查" to 28, "课表" to 31, "考试" to 32)
            .forEach { (label, tab) ->
                compose.onNodeWithText("校务入口").performClick()
                compose.onNodeWithText(label).performScrollTo().performClick()
                val locked = GameBalanceConfig.moduleForTab(tab)?.let { !GameBalanceConfig.isModuleUnlocked(it, 1) } ?: false
                compose.await { !shown("校务入口") && shown(label) && shown("未开放") == locked }
                compose.onNodeWithContentDescription("返回").performClick()
                compose.await { shown("校务入口") }
            }
    }

    /** Tab 2 hires the first candidate of the ad channel into the team. */
    @Test
    fun tab2HiresACandidate() {
        val vm = startPaused()
        val before = runBlocking { vm.gameEngine.teacherRepository.getTeachers().size }
        compose.onNodeWithText("团队").performClick()
        compose.onAllNodesWithText("招聘广告")[0].performClick()
        compose.await { shown("聘用") }
        compose.onAllNodesWithText("聘用")[0].performClick()
        compose.await { shown("教师 ${before + 1}/") }
    }

    /** Tab 3 opens on the competition page, whose alumni digest gives a new school the hint. */
    @Test
    fun tab3ShowsTheAlumniHintOfANewSchool() {
        startPaused()
        compose.onNodeWithText("排行").performClick()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("还没有毕业生", substring = true))
    }

    /** A campaign on tab 12 shows its cost and reputation on the status bar. */
    @Test
    fun tab12CampaignShowsOnTheStatusBar() {
        val vm = startPaused()
        showTab(vm, 12)
        val before = vm.school.value!!
        compose.onNodeWithText("街头传单", substring = true).performClick()
        compose.await { shown("声望 ${before.reputation + 3}") && shown("资金 ${"%.1f".format(before.cash - 1.0)}万") }
    }

    /** At campus level 2, tab 17 founds a club and registers it in the competition dialog. */
    @Test
    fun tab17FoundsAClubAndRegistersItForACompetition() {
        val vm = startPaused()
        runBlocking {
            vm.schoolRepository.mutateSchool { it.campusLevel = 2; true }
            vm.gameEngine.tick()
        }
        compose.await { vm.school.value!!.campusLevel == 2 }
        showTab(vm, 17)
        compose.await { shown("创办篮球社") }
        compose.onNodeWithText("创办篮球社", substring = true).performScrollTo().performClick()
        compose.onNodeWithText("🏀 篮球社", substring = true).assertExists()
        compose.onNodeWithText("比赛报名").performScrollTo().performClick()
        compose.onNodeWithText("市中学生篮球联赛").performClick()
        compose.onNodeWithText("报名").performClick()
        compose.onNodeWithText("已报名：市中学生篮球联赛", substring = true).performScrollTo().assertExists()
    }

    /** Played into October, tab 28 shows the finance audit's result and the next inspection. */
    @Test
    fun tab28ShowsTheInspectionThatCameDueInPlay() {
        val vm = startPaused()
        runBlocking {
            vm.schoolRepository.mutateSchool { it.campusLevel = 2; it.currentDay = 30; true }
            vm.gameEngine.tick()
        }
        compose.await { vm.school.value!!.campusLevel == 2 }
        showTab(vm, 28)
        compose.await { shown("年 财务审计 · ") && shown("12月 年度督导") }
    }
}
