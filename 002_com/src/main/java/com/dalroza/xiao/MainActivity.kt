/*
 * Takes its audio, engine, persistence and settings objects by field injection, shows the Compose
 * app in onCreate, and ties saving, pausing and music to onStart and onStop.
 */
package com.dalroza.xiao

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.data.save.PersistenceCoordinator
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.ui.main.SchoolTycoonApp
import com.dalroza.xiaozhang.ui.theme.SchoolTycoonTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The school game: its fields are injected before onCreate; it saves and pauses in the background. */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var audioManager: AudioManager

    @Inject
    lateinit var gameEngine: GameEngine

    @Inject
    lateinit var persistenceCoordinator: PersistenceCoordinator

    @Inject
    lateinit var settingsDataStore: SettingsDataStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SchoolTycoonTheme {
                SchoolTycoonApp()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        persistenceCoordinator.resumeIfPausedForBackground()
        audioManager.resumeBgm()
    }

    override fun onStop() {
        // Saving and pausing run before super.onStop(), and the stop time is written in
        // milliseconds from the activity's lifecycle scope.
        persistenceCoordinator.persistAndPause()
        audioManager.pauseBgm()
        lifecycleScope.launch { settingsDataStore.setLastActiveTime(System.currentTimeMillis()) }
        super.onStop()
    }

    override fun onDestroy() {
        // Audio is released only when the activity is really finishing, not when it is destroyed
        // for recreation, because AudioManager is a singleton that outlives the activity.
        if (isFinishing) audioManager.release()
        super.onDestroy()
    }
}
