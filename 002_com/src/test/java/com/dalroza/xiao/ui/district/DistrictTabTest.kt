package com.dalroza.xiao.ui.district

import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
class DistrictTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Tab 4 of the main screen, inside the app's activity, gets its view models from the Hilt graph. */
    @Test
    fun tab4ListsTheZoneChoicesAndCommissions() {
        val school = mutableStateOf<School?>(School(name = "阳光学院"))
        compose.runOnUiThread {
            compose.activity.setContent {
                AnimatedContent(targetState = 4, label = "tab") { tab ->
                    MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), school)
                }
            }
        }
        compose.onNodeWithText("校区扩建").assertExists()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("开工 120 万"))
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("企业委托"))
    }
}
