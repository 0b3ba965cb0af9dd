package com.dalroza.xiao.ui.student

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.ui.main.MainScreenTabContent
import com.dalroza.xiao.ui.main.MainViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StudentTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met within 60 s" }
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** A new school from the start menu enrolls its first students; tab 8 lists them and opens their class. */
    @Test
    fun tab8ListsTheFirstEnrollmentAndOpensAClass() {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        val main = compose.activity.viewModels<MainViewModel>().value
        await { main.studentCount.value > 0 }
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = 8, label = "tab") { tab ->
                    MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), main.school.collectAsState())
                }
            }
        }
        await { compose.onAllNodes(hasText("办理退学")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("班级管理").performClick()
        await { compose.onAllNodes(hasText("一年级1班")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("一年级1班")).onFirst().performClick()
        await { compose.onAllNodes(hasText("‹ 返回班级列表")).fetchSemanticsNodes().isNotEmpty() }
    }
}
