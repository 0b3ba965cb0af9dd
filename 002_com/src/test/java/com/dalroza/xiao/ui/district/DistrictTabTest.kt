/*
 * Renders tab 4 of the main screen inside MainActivity and checks the district tab's content. The
 * first test finds the expansion heading, the build button with its cost and the partner
 * commission section. The second test loads a snapshot into the activity's own campus expansion
 * manager holding two equal completed events. It then checks that the history shows both as
 * separate rows.
 */
package com.dalroza.xiao.ui.district

import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.domain.expansion.CampusExpansionSnapshot
import com.dalroza.xiao.domain.expansion.CampusExpansionState
import com.dalroza.xiao.domain.expansion.ExpansionEvent
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.main.MainScreenTabContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DistrictTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Puts tab 4 on screen inside the activity. Both tests call it before any check.
     */
    private fun showTab4() {
        val school = mutableStateOf<School?>(School(name = "阳光学院"))
        // setContent on the activity is run on the UI thread through the rule.
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = 4, label = "tab") { tab ->
                    MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), school)
                }
            }
        }
    }

    /** Tab 4 of the main screen, inside the app's activity, gets its view models from the Hilt graph. */
    @Test
    fun tab4ListsTheZoneChoicesAndCommissions() {
        showTab4()
        compose.onNodeWithText("校区扩建").assertExists()
        // The button text with its 120 万 cost lies below the first screen, so the list is scrolled
        // to it.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("开工 120 万"))
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("企业委托"))
    }

    /** Two zones of one type finishing in one month make two equal events: each is its own row. */
    @Test
    fun equalEventsOfOneMonthEachGetTheirRow() {
        showTab4()
        // One event object is used twice, so the two entries are equal in every field.
        val done = ExpansionEvent("竣工", "餐饮服务区竣工验收", 1989, 1)
        // The snapshot is restored into the engine the activity uses, so the tab already on screen
        // picks it up.
        compose.activity.gameEngine.campusExpansionManager.restoreSnapshot(CampusExpansionSnapshot(CampusExpansionState(events = listOf(done, done)), 1))
        // The row text is built as year年month月, then the kind, a full-width colon and the
        // description.
        val row = hasText("1989年1月 竣工：餐饮服务区竣工验收")
        compose.onNode(hasScrollAction()).performScrollToNode(row)
        // Exactly two nodes carry the text, so the equal events are not merged into one.
        assertEquals(2, compose.onAllNodes(row).fetchSemanticsNodes().size)
    }
}
