/*
 * Mounts the main screen's tab content in the real activity with no school created, then checks
 * the headings of tab 15 and then tab 46. Both tabs obtain their view models inside the activity;
 * the test does not pass any in.
 */
package com.dalroza.xiao.ui.graduate

import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.main.MainScreenTabContent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlumniGraduateTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Tabs 15 and 46 of the main screen, inside the app's activity, get their view models from the Hilt graph. */
    @Test
    fun tab15ShowsTheEmploymentCardsAndTab46TheGraduateSchool() {
        val school = mutableStateOf<School?>(School(name = "阳光学院", campusLevel = 4))
        val tab = mutableStateOf(15)
        compose.runOnUiThread {
            compose.activity.setContent {
                // The same tab state drives AnimatedContent and is passed to the tab content, so
                // setting it swaps the visible tab.
                AnimatedContent(targetState = tab.value, label = "tab") { t ->
                    MainScreenTabContent(t, tab, mutableStateOf(emptyList()), rememberLazyListState(), school)
                }
            }
        }
        compose.onNodeWithText("就业概况").assertExists()
        compose.onNodeWithText("去向落实率").assertExists()
        // Set on the UI thread because composition reads this state; the next lookup waits for the
        // UI to go idle before searching.
        compose.runOnUiThread { tab.value = 46 }
        compose.onNodeWithText("研究生院").assertExists()
        compose.onNodeWithText("招收硕士").assertExists()
    }
}
