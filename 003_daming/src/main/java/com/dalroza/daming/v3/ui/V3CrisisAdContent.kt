/*
 * Renders a crisis-assistance prompt into an enclosing Column: a title, a subtitle, a fixed hint
 * line, then two equal-width buttons. Declining calls controller.dismissCrisisAd. Accepting either
 * reports through showInfo when no Activity is available, or hands off to
 * RewardedAdController.show. That call drives the shared adLoading state and routes its outcome to
 * V3CrisisShowInfo. The reward callback goes through claimReward, which checks RewardClaimStore by
 * the ad's key before asking the controller to grant anything.
 */
package com.dalroza.daming.v3.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.daming.ads.RewardClaimStore
import com.dalroza.daming.ads.RewardedAdController
import com.dalroza.daming.v3.data.V3CrisisAd
import com.dalroza.daming.v3.logic.V3GameController

/**
 * activity is nullable and checked on each accept tap, and adLoading is supplied by the caller so
 * the loading flag set by the ad flow is visible outside this class.
 */
internal class V3CrisisAdContent(
    private val ad: V3CrisisAd,
    private val controller: V3GameController,
    private val activity: Activity?,
    private val store: RewardClaimStore,
    private val adLoading: MutableState<Boolean>,
) {
    /**
     * As a ColumnScope extension this can only be invoked from inside a Column's content lambda,
     * and the hosting column supplies the dialog frame around it.
     */
    @Composable
    fun ColumnScope.Content() {
        Text(
            ad.title,
            color = V3Red,
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(4.dp))
        Text(
            ad.subtitle,
            color = V3Ink,
            fontSize = 13.sp,
            lineHeight = 20.sp,
        )
        Spacer(Modifier.height(2.dp))
        Text(
            "\u5b8c\u6574\u89c2\u770b\u5e7f\u544a\u5373\u53ef\u83b7\u5f97\u63f4\u52a9\uff0c\u4e0d\u89c2\u770b\u53ef\u70b9\u300c\u6682\u4e0d\u9700\u8981\u300d\u7ee7\u7eed\u6e38\u620f\u3002",
            color = V3Muted,
            fontSize = 11.sp,
            lineHeight = 17.sp,
        )
        Spacer(Modifier.height(8.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // weight(1f) on both buttons splits the row's width evenly after the 8.dp gap.
            V3SmallButton("\u6682\u4e0d\u9700\u8981", Modifier.weight(1f)) { controller.dismissCrisisAd() }
            V3SmallButton("\u89c2\u770b\u5e76\u63a5\u53d7\u63f4\u624b", Modifier.weight(1f), red = true) {
                // Without an Activity no ad is requested, so the reward path below cannot run from
                // this tap.
                if (activity == null) {
                    controller.showInfo("\u5f53\u524d\u9875\u9762\u65e0\u6cd5\u6253\u5f00\u6fc0\u52b1\u89c6\u9891\u3002")
                } else {
                    RewardedAdController.show(
                        activity = activity,
                        onLoading = { adLoading.value = it },
                        onRewardEarned = { claimReward(store, ad, controller) },
                        onResult = V3CrisisShowInfo(controller),
                    ) {}
                }
            }
        }
    }

    // Grants the crisis reward only once per ad key.
    private fun claimReward(store: RewardClaimStore, ad: V3CrisisAd, controller: V3GameController) {
        // Marking comes before the grant, so a repeated reward callback for the same key finds it
        // claimed and grants nothing more.
        if (!store.hasClaimed(ad.key)) {
            store.markClaimed(ad.key)
            controller.grantCrisisAd()
        }
    }
}
