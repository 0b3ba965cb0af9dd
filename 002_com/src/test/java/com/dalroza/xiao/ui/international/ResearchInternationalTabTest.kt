/*
 * Composes the main screen's tab content inside the real activity with tab 41 selected, checks the
 * research text and scrolls its list to a named project, then switches the shared tab state to 47
 * and checks the partner-school list the same way. The activity supplies the Hilt graph, so the
 * tabs' view models come from the app's own bindings.
 */
package com.dalroza.xiao.ui.international

import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.components.GameTips
import com.dalroza.xiao.ui.main.MainScreenTabContent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResearchInternationalTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Tabs 41 and 47 of the main screen, inside the app's activity, get their view models from the Hilt graph. */
    @Test
    fun tab41ShowsTheResearchAndTab47ThePartnerSchools() {
        // A plain state holder at campus level 5 passed straight to the tab content; nothing is
        // read from the repository for it.
        val school = mutableStateOf<School?>(School(name = "阳光学院", campusLevel = 5))
        // The same state object is AnimatedContent's target and the tab argument, so writing to it
        // later both swaps the shown content and is seen by the content.
        val tab = mutableStateOf(41)
        // setContent replaces what MainActivity composed at launch and must run on the UI thread.
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = tab.value, label = "tab") { t ->
                    MainScreenTabContent(t, tab, mutableStateOf(emptyList()), rememberLazyListState(), school)
                }
            }
        }
        compose.onNodeWithText(GameTips.RESEARCH).assertExists()
        // The list is lazy, so the item may not be composed yet; performScrollToNode scrolls the
        // single scrollable node until that text exists and fails if it never does.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("应用科学攻关"))
        // The state is written on the UI thread, and the next finder waits for idle, so the
        // transition to tab 47 has settled before the check.
        compose.runOnUiThread { tab.value = 47 }
        compose.onNodeWithText("可签约院校").assertExists()
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("斯坦福学院 · 美国"))
    }
}
