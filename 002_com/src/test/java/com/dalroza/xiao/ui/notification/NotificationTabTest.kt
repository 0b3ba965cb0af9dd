/*
 * Posts a notification linked to tab 20 through the activity's engine and checks MainViewModel's
 * unread count. It then composes tab 14, waits for the count to reach zero, and clicks the
 * notification to follow its link. The selected-tab state is shared with the content, so the link
 * navigates by writing 20 into it and AnimatedContent then shows the reputation screen.
 */
package com.dalroza.xiao.ui.notification

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.main.MainScreenTabContent
import com.dalroza.xiao.ui.main.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Tab 14 clears the unread badge's count and a notification naming tab 20 opens the reputation screen. */
    @Test
    fun tab14ClearsTheUnreadCountAndItsLinkOpensTab20() {
        val main = compose.activity.viewModels<MainViewModel>().value
        main.gameEngine.notificationManager.notify("声望变化", "本月声望上升", tab = 20)
        // Checked right after notify with no wait, so the count must already include the new
        // notification.
        assertEquals(1, main.unreadCount.value)
        // Passed to the content as well as used as the target, so a click inside tab 14 that
        // writes a tab number switches the displayed tab.
        val selected = mutableStateOf(14)
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = selected.value, label = "tab") { tab ->
                    MainScreenTabContent(tab, selected, mutableStateOf(emptyList()), rememberLazyListState(), mutableStateOf(School(name = "阳光学院", campusLevel = 6)))
                }
            }
        }
        // Showing tab 14 is what clears the unread count; the 30 s limit covers that update
        // arriving asynchronously.
        compose.waitUntil(30_000) { main.unreadCount.value == 0 }
        // The row's label is built from the notification's title, so the title posted above must
        // match this text.
        compose.onNodeWithText("[通知] 声望变化 ›").performClick()
        compose.onNodeWithText("声望构成").assertExists()
    }
}
