/*
 * Drives the real main activity from its start menu and checks the settings screen. A new school
 * named 阳光学院 is started, and its level and name must show in settings. Saving to slot 2 must
 * appear in the menu's slot list. Turning music off and setting its volume must reach both the
 * audio manager and the settings store. View models are fetched from the activity with viewModels,
 * so the test reads the same instances the screens use.
 */
package com.dalroza.xiao.ui.settings

import androidx.activity.viewModels
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dalroza.xiao.MainActivity
import com.dalroza.xiao.R
import com.dalroza.xiao.await
import com.dalroza.xiao.ui.main.MainViewModel
import com.dalroza.xiao.ui.menu.MenuViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SettingsScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Shared by both tests: creates the default school, waits until it is loaded and the game is
     * running, opens settings, and waits for its 游戏信息 section before returning the main view
     * model.
     */
    private fun openSettings(): MainViewModel {
        compose.onNodeWithText("新建学校").performClick()
        compose.onNodeWithText("开始办学").performScrollTo().performClick()
        val vm = compose.activity.viewModels<MainViewModel>().value
        compose.await { vm.school.value?.name == "阳光学院" && vm.isGameRunning.value }
        compose.onNodeWithContentDescription("设置").performClick()
        // assertExists throws while the node is missing, so runCatching turns it into a condition
        // await can poll.
        compose.await { runCatching { compose.onNodeWithText("游戏信息").assertExists() }.isSuccess }
        return vm
    }

    @Test
    fun settingsShowTheSchoolAndSaveItToASlotTheMenuLists() {
        val vm = openSettings()
        // The level label is built from the loaded school's campusLevel, so it follows whatever
        // level the new school starts with.
        compose.onNodeWithText("Lv.${vm.school.value!!.campusLevel}").performScrollTo().assertExists()
        compose.onNodeWithText("阳光学院").assertExists()
        compose.onNodeWithText("存档 2").performScrollTo().performClick()
        val menu = compose.activity.viewModels<MenuViewModel>().value
        compose.await { menu.message.value != null }
        // Saving reports through the menu view model, which must also list slot 2 under the
        // school's name.
        assertEquals("已保存到存档 2", menu.message.value)
        assertEquals("阳光学院", menu.slots.value.single { it.slotId == 2 }.schoolName)
        compose.onNodeWithContentDescription("返回").performClick()
        // Back must close settings, so 游戏信息 disappears.
        compose.await { runCatching { compose.onNodeWithText("游戏信息").assertDoesNotExist() }.isSuccess }
    }

    @Test
    fun musicOffAndVolumeReachTheAudioManagerAndTheStore() {
        openSettings()
        val settings = compose.activity.viewModels<SettingsViewModel>().value
        // Music has to be playing first, so the later drop to 0 shows the toggle stopped it.
        compose.await { settings.audioManager.playingResId != 0 }
        settings.setBgmVolume(0.25f)
        settings.setMusicEnabled(false)
        // Turning music off leaves no track playing, while the volume set just before is kept.
        compose.await { settings.audioManager.playingResId == 0 && settings.bgmVolume.value == 0.25f }
        assertFalse(runBlocking { settings.settingsDataStore.musicEnabled.first() })
        settings.setMusicEnabled(true)
        // Turning music back on restarts the campus track, and the volume stored earlier is still
        // 0.25.
        compose.await { settings.audioManager.playingResId == R.raw.v2_bgm_campus }
        assertTrue(runBlocking { settings.settingsDataStore.bgmVolume.first() } == 0.25f)
    }
}
