/*
 * Renders tab 45 of the main screen inside MainActivity, with a school at campus level 3, and
 * checks that the discipline tab shows its heading and a locked-discipline hint further down the
 * list.
 */
package com.dalroza.xiao.ui.discipline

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
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.main.MainScreenTabContent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DisciplineTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Tab 45 of the main screen, inside the app's activity, gets its view model from the Hilt graph. */
    @Test
    fun tab45ListsTheDisciplinesByCollege() {
        val school = mutableStateOf<School?>(School(name = "阳光学院", campusLevel = 3))
        // setContent on the activity is run on the UI thread through the rule.
        compose.runOnUiThread {
            compose.activity.setContent {
                // AnimatedContent with a fixed target of 45 composes MainScreenTabContent for that
                // tab only. The tab state, an empty list and a fresh list state are passed
                // alongside the school.
                AnimatedContent(targetState = 45, label = "tab") { tab ->
                    MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), school)
                }
            }
        }
        compose.onNodeWithText("学科建设 · 投入加成").assertExists()
        // The hint sits below the first screen, so the scrollable node is scrolled until the text
        // exists.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("需先成立理学院"))
    }
}
