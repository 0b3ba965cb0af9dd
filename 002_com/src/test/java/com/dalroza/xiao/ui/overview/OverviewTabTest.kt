/*
 * Starts a school from the menu in the real activity, then replaces the content with a top-bar
 * navigation icon above the tab content. Both share one selected-tab state and one navigation
 * stack, so clicks inside tab 9 show up as changes to that state. The test walks from the overview
 * to the locked policy tab, the ledger, the rankings (and back through 返回) and the principal
 * office. Between visits it resets the tab to 9 directly. scrollTo and shown are the helpers every
 * step leans on.
 */
package com.dalroza.xiao.ui.overview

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
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.await
import com.dalroza.xiao.ui.main.MainScreenTabContent
import com.dalroza.xiao.ui.main.MainViewModel
import com.dalroza.xiao.ui.main.TopAppBarNavigationIcon
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The fixed 400×800 dp qualifier keeps which rows need scrolling the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class OverviewTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls the only scrollable node until the text exists, then returns a finder for it so a
     * click can follow. It fails if there is more than one scrollable node or no match.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true))
        .let { compose.onNodeWithText(text, substring = true) }

    /**
     * Counts matches instead of asserting, so it can sit inside await conditions without throwing
     * while content is still loading.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** Tab 9 of a school started from the menu: the overview, its ledger (report open, policy locked), the rankings (返回 comes back) and the principal office. */
    @Test
    fun tab9ShowsTheRunningSchoolAndLeadsToTheReportAndThePrincipalOffice() {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        val vm = compose.activity.viewModels<MainViewModel>().value
        compose.await { vm.school.value?.name == "阳光学院" && vm.isGameRunning.value }
        val tab = mutableStateOf(9)
        // The same list goes to the icon and to the content; the 返回 step below depends on their
        // sharing it.
        val navStack = mutableStateOf(emptyList<Int>())
        compose.runOnUiThread {
            compose.activity.setContent {
                val school = vm.school.collectAsState()
                Column {
                    TopAppBarNavigationIcon(navStack, tab, mutableStateOf(false))
                    AnimatedContent(targetState = tab.value, label = "tab") { t ->
                        MainScreenTabContent(t, tab, navStack, rememberLazyListState(), school)
                    }
                }
            }
        }
        // The agenda heading carries the current year, so the expected text is built from the view
        // model's school rather than fixed.
        compose.await { shown("校长议程 · ${vm.school.value!!.currentYear}年") }
        compose.onNodeWithText("本月", substring = true).assertExists()
        scrollTo("下一阶段")
        // At this campus level the label carries a lock mark, and clicking it still navigates, to
        // the locked tab 16.
        scrollTo("大学政策 🔒").performClick()
        compose.await { tab.value == 16 }
        compose.onNodeWithText("大学政策未开放", substring = true).assertExists()

        // Reset directly rather than through back navigation so each visit starts from the
        // overview; the write happens on the UI thread because the composition reads this state.
        compose.runOnUiThread { tab.value = 9 }
        scrollTo("看收支、招生和满意度走势").performClick()
        compose.await { tab.value == 11 }
        compose.onNodeWithText("收支流水").assertExists()

        compose.runOnUiThread { tab.value = 9 }
        scrollTo("看排名").performClick()
        // Waits for both the tab change and its content, so the back click acts on a loaded
        // screen.
        compose.await { tab.value == 3 && shown("可报名") }
        compose.onNodeWithContentDescription("返回").performClick()
        compose.await { tab.value == 9 }
        scrollTo("校长办公室").performClick()
        compose.await { shown("挪用公款") }
        // Takes the first 執行 action and confirms it; either outcome text is accepted.
        compose.onAllNodes(hasText("执行"))[0].performClick()
        compose.onNodeWithText("确定").performClick()
        compose.await { shown("挪用公款得手") || shown("挪用公款败露") }
        // Apart from the shown text, the principal's saved JSON must record the action.
        compose.await { vm.school.value!!.principalJson.contains("EMBEZZLEMENT") }
    }
}
