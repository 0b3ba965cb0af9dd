/*
 * Runs the real activity from its start screen: taps through creating a school, waits for
 * students, and holds a monthly exam directly through the engine. It then swaps the activity's
 * content for the main screen's tab content inside AnimatedContent, keyed by a mutable tab number.
 * Changing that number from 32 to 29 re-renders the other tab under the same activity and view
 * models, so the exam ranking and then the scholarship setting are both checked in one run.
 */
package com.dalroza.xiao.ui.exam

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.await
import com.dalroza.xiao.domain.engine.holdExam
import com.dalroza.xiao.domain.exam.ExamType
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.scholarship.ScholarshipType
import com.dalroza.xiao.ui.main.MainScreenTabContent
import com.dalroza.xiao.ui.main.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExamTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A lookup that does not fail on substring matches, so await can poll it until the text
     * appears instead of failing on the first miss.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** The running school's students sit an exam: tab 32 ranks them; tab 29 (campus level 2) sets a scholarship. */
    @Test
    fun tab32RanksAnExamAndTab29SetsAScholarship() {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        val main = compose.activity.viewModels<MainViewModel>().value
        // Enrollment finishes asynchronously, and the exam needs students to rank.
        compose.await { main.studentCount.value > 0 }
        // Held directly so tab 32 has an exam to list without advancing the calendar.
        runBlocking { main.gameEngine.holdExam(main.schoolRepository.getSchool()!!, ExamType.MONTHLY) }
        val tab = mutableStateOf(32)
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = tab.value, label = "tab") { t ->
                    MainScreenTabContent(t, mutableStateOf(t), mutableStateOf(emptyList()), rememberLazyListState(), mutableStateOf(School(name = "阳光学院", campusLevel = 2)))
                }
            }
        }
        // Matches the tail of a monthly exam title, such as one built as year年10月月考, whatever the
        // month.
        compose.await { shown("月月考") }
        // onFirst is used because more than one node may carry the title; clicking it opens the
        // ranking, whose first row shows 第1名.
        compose.onAllNodes(hasText("月月考", substring = true)).onFirst().performClick()
        compose.await { shown("第1名") }
        // Changing the state recomposes AnimatedContent onto tab 29; the School passed in has
        // campus level 2, which the docstring names for that tab.
        tab.value = 29
        compose.await { shown("优秀奖学金") }
        compose.onAllNodes(hasText("设立")).onFirst().performClick()
        // The click must reach the engine's scholarship manager and not only the screen; the first
        // 设立 button is expected to belong to the excellence scholarship.
        compose.await { ScholarshipType.EXCELLENCE in main.gameEngine.scholarshipManager.state.value.enabled }
    }
}
