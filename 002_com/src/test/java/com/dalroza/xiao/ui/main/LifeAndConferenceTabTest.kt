/*
 * Opens one main-screen tab inside the real activity after creating a school through the
 * activity's own engine, then polls for a marker node before any assertion runs. open seeds the
 * school, composes the tab through AnimatedContent, and drives Robolectric's main looper in 100 ms
 * steps until the marker appears or 100 polls pass. Each test picks a marker that only shows once
 * the tab's data has loaded, so the checks after it do not race the loading.
 */
package com.dalroza.xiao.ui.main

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.domain.model.School
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Tabs 21 (student life) and 23 (academic conferences) inside the app's activity, their view models from the Hilt graph. */
@RunWith(RobolectricTestRunner::class)
class LifeAndConferenceTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun open(tab: Int, shown: SemanticsMatcher) {
        // Written through the repository of the activity's game engine, so the engine behind the
        // tab's view models holds a school; the local state below only feeds the composable.
        runBlocking { compose.activity.gameEngine.schoolRepository.createNewSchool("阳光学院", "王校长", "research", "public") }
        val school = mutableStateOf<School?>(School(name = "阳光学院", campusLevel = 5))
        compose.runOnUiThread {
            compose.activity.setContent {
                // The target never changes, so no transition runs; a fresh mutableStateOf(t) acts
                // as the selected-tab state.
                AnimatedContent(targetState = tab, label = "tab") { t ->
                    MainScreenTabContent(t, mutableStateOf(t), mutableStateOf(emptyList()), rememberLazyListState(), school)
                }
            }
        }
        var polls = 0
        // polls++ only runs while the marker is still missing, so the loop ends after at most 100
        // rounds of 100 ms looper time plus 50 ms real sleep. Running out of polls raises nothing;
        // the assertions that follow fail instead.
        while (compose.onAllNodes(shown).fetchSemanticsNodes().isEmpty() && polls++ < 100) {
            // idleFor advances the paused main looper's clock so delayed posts run, and the sleep
            // gives work on other threads real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun tab21ShowsTheLogisticsDesk() {
        // Waits for the button to be both present and enabled, because the next line asserts
        // enabled and a merely present button could still be disabled while loading.
        open(21, hasText("全部升级") and isEnabled())
        compose.onNodeWithText("全部升级").assertIsEnabled()
        compose.onNodeWithText("后勤").assertExists()
        compose.onNodeWithText("宿舍 · 基础", substring = true).assertExists()
    }

    @Test
    fun tab23ShowsTheOverviewMetricsAndPartners() {
        // Lv.1 is the sign that the conference tab has loaded its state.
        open(23, hasText("Lv.1"))
        compose.onNodeWithText("学术影响力 0", substring = true).assertExists()
        compose.onNodeWithText("暂无合作伙伴", substring = true).assertExists()
    }
}
