/*
 * Drives the start menu in the real activity to create a school, waits through MainViewModel until
 * the game runs and the day counter moves, then pauses. It checks that the day stays put after
 * both test-clock time and real time pass.
 */
package com.dalroza.xiao.ui.main

import android.os.Looper
import androidx.activity.viewModels
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The fixed 400×800 dp qualifier gives each run the same layout, so which buttons need scrolling
 * into view stays the same.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SchoolStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aNewSchoolFromTheStartMenuRunsItsDaysUntilPaused() {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        // viewModels returns the instance held in the activity's ViewModelStore, whose state
        // reflects the clicks above.
        val vm = compose.activity.viewModels<MainViewModel>().value
        compose.await { vm.school.value?.name == "阳光学院" && vm.isGameRunning.value }
        compose.onNodeWithText("阳光学院").assertExists()
        val firstDay = vm.school.value!!.currentDay
        // Progress is proven by the day changing, not by any particular value.
        compose.await { vm.school.value!!.currentDay != firstDay }

        compose.onNodeWithContentDescription("暂停").performClick()
        compose.await { vm.isPaused.value }
        val pausedOn = vm.school.value!!.currentDay
        // Both the compose clock and wall-clock time advance, then the main looper is drained, so
        // a day ticker driven by either would have fired had the pause not held.
        compose.mainClock.advanceTimeBy(1_500)
        Thread.sleep(1_500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(pausedOn, vm.school.value!!.currentDay)
    }
}
