// Stand-in for the rewarded-video ad service of the daming game (an outside service). It shows no
// video: every request reports the ad as watched to the end through the listener, so the reward
// code of the game runs. Same shape as the school game's stand-in (com.dalroza.xiao.ads).
package com.dalroza.daming.ads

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
