/*
 * Hosts the daming game in Compose. onCreate builds the font preference, one V3GameController and
 * one RewardClaimStore, and hands them to DamingApp inside DamingTheme. onResume and onPause
 * resume and pause the controller's audio in step with the activity.
 */
package com.dalroza.daming

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dalroza.daming.ads.RewardClaimStore
import com.dalroza.daming.ui.theme.DamingTheme
import com.dalroza.daming.ui.theme.FontPreference
import com.dalroza.daming.v3.logic.V3GameController
import com.dalroza.daming.v3.ui.DamingApp

/** The daming game's start: the font preference, the theme, one game controller and the reward store. */
class DamingActivity : ComponentActivity() {
    /**
     * Other code may read the controller, but only onCreate assigns it.
     */
    lateinit var controller: V3GameController
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preference = FontPreference(this)
        // The controller and the claim store get the application context, so they don't hold the
        // activity. The activity itself is passed to DamingApp separately.
        controller = V3GameController(applicationContext)
        val claimStore = RewardClaimStore(applicationContext)
        setContent {
            DamingTheme(preference.style) {
                DamingApp(controller, preference, claimStore, this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Audio resumes after super.onResume() and is paused before super.onPause().
        controller.audio.resume()
    }

    override fun onPause() {
        controller.audio.pause()
        super.onPause()
    }
}
