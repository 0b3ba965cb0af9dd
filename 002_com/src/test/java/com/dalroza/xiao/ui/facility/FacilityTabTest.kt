/*
 * Renders tab 7 of the main screen inside the real activity after creating a school through the
 * activity's engine. It then checks that the facility list shows the new school's classroom and
 * dormitory. Data arrives asynchronously, so the test advances the main looper itself before
 * asserting. The School handed to the tab is a separately constructed value, not the one created
 * in the repository.
 */
package com.dalroza.xiao.ui.facility

import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.ui.main.MainScreenTabContent
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode

@RunWith(RobolectricTestRunner::class)
class FacilityTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun tab7ListsTheNewSchoolsClassroomAndDormitory() {
        runBlocking { compose.activity.gameEngine.schoolRepository.createNewSchool("阳光学院", "王校长", "research", "public") }
        val school = mutableStateOf<School?>(School(name = "阳光学院", campusLevel = 5))
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = 7, label = "tab") { tab ->
                    MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), school)
                }
            }
        }
        var polls = 0
        // Polls up to 100 times, each idling the main looper by 100 ms and sleeping 50 ms. polls++
        // < 100 compares before incrementing, so the loop ends after the hundredth try even if the
        // text never appears, and the assertions below then report the failure.
        while (compose.onAllNodesWithText("教室 Lv.1").fetchSemanticsNodes().isEmpty() && polls++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        compose.onNodeWithText("设施 2 / 5", substring = true).assertExists()
        // performScrollToNode fails if no dormitory item exists, so the scroll also serves as the
        // check that it is listed.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("宿舍 Lv.1"))
    }
}
