/*
 * Starts the real MainActivity, founds a school through its buttons and waits until the
 * MainViewModel has students. Then it replaces the activity content with MainScreenTabContent
 * inside AnimatedContent, keyed on a mutable tab number, so the test can switch tabs by writing
 * that state. On the timetable tab it swipes a row and checks that the header scrolled with it. On
 * the teaching tab it clicks "冲刺" and checks the engine's teaching config.
 */
package com.dalroza.xiao.ui.timetable

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.await
import com.dalroza.xiao.domain.teaching.TeachingIntensity
import com.dalroza.xiao.ui.main.MainScreenTabContent
import com.dalroza.xiao.ui.main.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * No application override is given, so the manifest's application and MainActivity run as in the
 * app.
 */
@RunWith(RobolectricTestRunner::class)
class TimetableTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * fetchSemanticsNodes returns an empty list instead of failing, so this can serve as a polling
     * condition for await.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** A new school's first class gets its weekly grid on tab 31; tab 40 changes the teaching intensity. */
    @Test
    fun tab31ShowsTheFirstClassesGridAndTab40SetsTheIntensity() {
        compose.onNodeWithText("新建学校").performClick()
        // The start button may sit below the visible area, so it is scrolled into view before the
        // click.
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        // viewModels returns the activity's own MainViewModel, the same instance the UI uses.
        val main = compose.activity.viewModels<MainViewModel>().value
        // Students only appear after the new school has been set up, so this marks the game as
        // running.
        compose.await { main.studentCount.value > 0 }
        // AnimatedContent reads this state, so setting it to 40 further down swaps the tab without
        // navigation.
        val tab = mutableStateOf(31)
        // setContent must run on the UI thread. It replaces the whole activity content with the
        // bare tab host.
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = tab.value, label = "tab") { t ->
                    MainScreenTabContent(t, mutableStateOf(t), mutableStateOf(emptyList()), rememberLazyListState(), main.school.collectAsState())
                }
            }
        }
        compose.await { shown("第1节") && shown("周一") && shown("班型：通识教学班") }
        // A row swiped sideways takes the header and the other rows with it.
        compose.onNodeWithText("第1节").performScrollTo().performTouchInput { swipeLeft(endX = left - 300f) }
        compose.waitForIdle()
        val header = compose.onNodeWithText("节次").getUnclippedBoundsInRoot()
        val row = compose.onNodeWithText("第1节").getUnclippedBoundsInRoot()
        // The header's right edge is below 0 dp, so it has scrolled fully off the left.
        assertTrue(header.right < 0.dp)
        // The header and the row have the same horizontal center within 0.5 dp, so both moved by
        // the same offset.
        assertEquals(((header.left + header.right) / 2).value, ((row.left + row.right) / 2).value, 0.5f)
        tab.value = 40
        compose.await { shown("冲刺") }
        compose.onNodeWithText("冲刺").performClick()
        // The "冲刺" button maps to TeachingIntensity.EXTREME in the engine's teaching config.
        compose.await { main.gameEngine.teachingManager.config.intensity == TeachingIntensity.EXTREME }
    }
}
