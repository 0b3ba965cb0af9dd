// Stand-in for the rewarded-video ad SDK of the app, used by both games (an outside service). It shows no
// video: every request reports the ad as watched to the end through the listener, so the reward
// code of the game runs.
package com.dalroza.xiao.ads

import android.app.Activity

interface RewardedAdListener {
    fun onRewarded()
    fun onClosed()
    fun onFailed(message: String)
}

object RewardedAdService {
    fun show(activity: Activity?, placement: String, listener: RewardedAdListener) {
        listener.onRewarded()
        listener.onClosed()
    }
}
