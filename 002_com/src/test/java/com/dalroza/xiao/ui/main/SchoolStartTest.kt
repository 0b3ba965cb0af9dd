package com.dalroza.xiao.ui.main

import android.os.Looper
import androidx.activity.viewModels
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dalroza.xiao.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SchoolStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** The game's work runs on other threads in real time: each poll lets real and looper time pass. */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.waitForIdle()
        }
    }

    @Test
    fun aNewSchoolFromTheStartMenuRunsItsDaysUntilPaused() {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        val vm = compose.activity.viewModels<MainViewModel>().value
        await { vm.school.value?.name == "阳光学院" && vm.isGameRunning.value }
        compose.onNodeWithText("阳光学院").assertExists()
        val firstDay = vm.school.value!!.currentDay
        await { vm.school.value!!.currentDay != firstDay }

        compose.onNodeWithContentDescription("暂停").performClick()
        await { vm.isPaused.value }
        val pausedOn = vm.school.value!!.currentDay
        repeat(15) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        compose.waitForIdle()
        assertEquals(pausedOn, vm.school.value!!.currentDay)
    }
}
