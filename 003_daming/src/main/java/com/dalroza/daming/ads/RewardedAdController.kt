package com.dalroza.daming.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.dalroza.xiao.ads.RewardedAdListener
import com.dalroza.xiao.ads.RewardedAdService

/**
 * Plays one rewarded video through the ad service: reports loading while the request runs, the
 * reward when the video was watched to the end (else a message), and the close.
 */
object RewardedAdController {
    private var showing = false

    fun show(
        activity: Activity,
        onLoading: (Boolean) -> Unit,
        onRewardEarned: () -> Unit,
        onResult: (String) -> Unit,
        onClosed: () -> Unit,
    ) {
        if (showing) {
            onResult("激励视频正在播放，请稍候。")
            return
        }
        showing = true
        onLoading(true)
        var rewarded = false
        Handler(Looper.getMainLooper()).post {
            RewardedAdService.show(activity, "daming_reward", object : RewardedAdListener {
                override fun onRewarded() {
                    rewarded = true
                    onRewardEarned()
                }

                override fun onClosed() {
                    showing = false
                    onLoading(false)
                    if (!rewarded) onResult("未完整观看，本次没有奖励。")
                    onClosed()
                }

                override fun onFailed(message: String) {
                    showing = false
                    onLoading(false)
                    onResult("激励视频暂不可用：$message")
                }
            })
        }
    }
}
