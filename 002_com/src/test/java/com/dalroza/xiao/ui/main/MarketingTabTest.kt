package com.dalroza.xiao.ui.main

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dalroza.xiao.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketingTabTest {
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

    /** A school from the start menu runs a campaign on tab 12; its cost and reputation show on the status bar. */
    @Test
    fun tab12CampaignShowsOnTheStatusBar() {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        val vm = compose.activity.viewModels<MainViewModel>().value
        await { vm.school.value != null && vm.isGameRunning.value }
        vm.pauseGame()
        await { vm.isPaused.value }
        compose.runOnUiThread {
            compose.activity.setContent {
                val school = vm.school.collectAsState()
                Column {
                    school.value?.let { SchoolStatusBar(it, 0) {} }
                    AnimatedContent(targetState = 12, label = "tab") { tab ->
                        MainScreenTabContent(tab, mutableStateOf(tab), mutableStateOf(emptyList()), rememberLazyListState(), school)
                    }
                }
            }
        }
        val before = vm.school.value!!
        compose.onNodeWithText("街头传单", substring = true).performClick()
        await { vm.school.value!!.reputation == before.reputation + 3 }
        compose.onNodeWithText("资金 ${"%.1f".format(before.cash - 1.0)}万").assertExists()
        compose.onNodeWithText("声望 ${before.reputation + 3}").assertExists()
    }
}
