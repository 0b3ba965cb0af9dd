/*
 * Renders tab 13 of the main screen inside MainActivity after putting an event into the engine of
 * the activity's MainViewModel. The test finds the event's text and clicks its only choice. It
 * then waits for the engine's pending list to empty and checks that the tab shows its empty
 * message.
 */
package com.dalroza.xiao.ui.event

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.domain.model.EventChoice
import com.dalroza.xiao.domain.model.EventConsequence
import com.dalroza.xiao.domain.model.EventType
import com.dalroza.xiao.domain.model.GameEvent
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.main.MainScreenTabContent
import com.dalroza.xiao.ui.main.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Tab 13 shows the engine's pending event from the Hilt graph; answering it takes it off the screen. */
    @Test
    fun tab13ShowsThePendingEventAndItsChoices() {
        val school = School(name = "阳光学院")
        // The engine is taken from the activity's MainViewModel, so the event goes into the same
        // engine the tab reads.
        val engine = compose.activity.viewModels<MainViewModel>().value.gameEngine
        val event = GameEvent(title = "水管爆裂", description = "教学楼水管爆裂。", type = EventType.NEGATIVE,
            choices = listOf(EventChoice("立即维修", EventConsequence(cashChange = -2.0))))
        // The event is emitted before the content is set, so the tab shows it on its first
        // composition.
        runBlocking { engine.emitEvent(event, school) }
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = 13, label = "tab") { tab ->
                    MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), mutableStateOf(school))
                }
            }
        }
        compose.onNodeWithText("教学楼水管爆裂。").assertExists()
        // The choice button joins the choice text and its cash change formatted as "资金-2.0万".
        compose.onNodeWithText("立即维修  资金-2.0万").performClick()
        // The wait is on the engine's pending list, up to 30 seconds, before the empty message is
        // checked.
        compose.waitUntil(30_000) { engine.pendingEvents.value.isEmpty() }
        compose.onNodeWithText("暂无待处理事件").assertExists()
    }
}
