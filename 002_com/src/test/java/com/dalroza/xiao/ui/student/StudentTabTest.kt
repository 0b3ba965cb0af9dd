/*
 * Starts a new school from the main activity's menu and waits until it has students. It then
 * replaces the activity's content with tab 8 alone, built on the activity's own main view model.
 * The test checks that the student list shows withdrawal actions, that the class management view
 * lists 一年级1班, and that opening that class shows the link back to the class list.
 */
package com.dalroza.xiao.ui.student

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.await
import com.dalroza.xiao.ui.main.MainScreenTabContent
import com.dalroza.xiao.ui.main.MainViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StudentTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** A new school from the start menu enrolls its first students; tab 8 lists them and opens their class. */
    @Test
    fun tab8ListsTheFirstEnrollmentAndOpensAClass() {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        // The activity's own view model, so the tab below renders the school the menu just
        // created.
        val main = compose.activity.viewModels<MainViewModel>().value
        compose.await { main.studentCount.value > 0 }
        // The content is replaced on the UI thread with only tab 8, so only the student tab is
        // rendered.
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = 8, label = "tab") { tab ->
                    MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), main.school.collectAsState())
                }
            }
        }
        // 办理退学 appears once per listed student, so its presence shows the enrolled students are in
        // the list.
        compose.await { compose.onAllNodes(hasText("办理退学")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("班级管理").performClick()
        compose.await { compose.onAllNodes(hasText("一年级1班")).fetchSemanticsNodes().isNotEmpty() }
        // More than one node can carry the class name, so the first is clicked.
        compose.onAllNodes(hasText("一年级1班")).onFirst().performClick()
        compose.await { compose.onAllNodes(hasText("‹ 返回班级列表")).fetchSemanticsNodes().isNotEmpty() }
    }
}
