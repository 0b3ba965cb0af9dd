/*
 * Composes tab 16 from a plain school state at campus level 1, with no activity of the app, and
 * checks that the tab shows its not-open notice with the Lv.2 requirement instead of its content.
 */
package com.dalroza.xiao.ui.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dalroza.xiao.domain.model.School
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockedTabTest {
    /**
     * createComposeRule hosts the content in a blank activity with no Hilt graph, so the test
     * relies on the locked view rendering from the passed school alone.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun thePolicyTabIsLockedAtCampusLevelOne() {
        // Campus level 1 is below what tab 16 needs, so the locked branch is taken.
        val school = mutableStateOf<School?>(School(name = "阳光学院", campusLevel = 1))
        compose.setContent {
            AnimatedContent(targetState = 16, label = "tab") { tab ->
                MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), school)
            }
        }
        compose.onNodeWithText("大学政策未开放", substring = true).assertExists()
        compose.onNodeWithText("Lv.2", substring = true).assertExists()
    }
}
