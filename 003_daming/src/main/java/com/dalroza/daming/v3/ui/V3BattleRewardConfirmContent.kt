/*
 * Renders the post-battle offer of a rewarded video that restores equipment durability and grants
 * silver. Close only hides the panel. Watch also hides it, then either reports that no Activity is
 * available or shows the ad through RewardedAdController. While the ad runs, its loading flag is
 * copied into adLoading. The reward is granted at most once per battleRewardKey, recorded in both
 * claimStore and battleRewardClaimed.
 */
package com.dalroza.daming.v3.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalroza.daming.ads.RewardClaimStore
import com.dalroza.daming.ads.RewardedAdController
import com.dalroza.daming.v3.logic.V3GameController

@Composable
internal fun ColumnScope.V3BattleRewardConfirmContent(
    activity: Activity?,
    controller: V3GameController,
    claimStore: RewardClaimStore,
    battleRewardKey: String,
    battleRewardClaimed: MutableState<Boolean>,
    confirmBattleReward: MutableState<Boolean>,
    adLoading: MutableState<Boolean>
) {
    Text(
        text = "请军匠战地维护",
        modifier = Modifier.fillMaxWidth(),
        color = V3Red,
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    Text(
        text = "完整观看后，全部军械恢复 25 点耐久并获得 30 两战利银。",
        color = V3Ink,
        fontSize = 13.sp,
        lineHeight = 20.sp
    )
    Text(
        text = "不观看也可直接收兵结算，不影响战斗结果。",
        color = V3Muted,
        fontSize = 11.sp,
        lineHeight = 17.sp
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Remembered without keys so the close button keeps the same lambda across recompositions;
        // it only hides the confirmation panel.
        val onClose: () -> Unit = remember { { confirmBattleReward.value = false } }
        V3SmallButton(
            text = "关闭",
            modifier = Modifier.weight(1f),
            onClick = onClose
        )
        // Rebuilt whenever the activity, controller, store, battle key or claimed-state object
        // changes, so a reward is checked and recorded against the current battle key.
        val onWatchVideo: () -> Unit = remember(
            activity,
            controller,
            claimStore,
            battleRewardKey,
            battleRewardClaimed
        ) {
            watchVideo@{
                // The panel is hidden first, so it closes even when no Activity is available and
                // the ad is never shown.
                confirmBattleReward.value = false
                if (activity == null) {
                    controller.showInfo("当前页面无法打开激励视频。")
                    return@watchVideo
                }
                // The second argument copies the ad's loading flag into adLoading, the third
                // grants the reward, the fourth wraps controller in V3ShowInfoFunction and the
                // last is an empty callback.
                RewardedAdController.show(
                    activity,
                    { loading -> adLoading.value = loading },
                    {
                        // The maintenance reward is granted only once per battle key.
                        if (!claimStore.hasClaimed(battleRewardKey)) {
                            // Marking before granting means a repeated reward callback for the
                            // same key finds it claimed and grants nothing more.
                            claimStore.markClaimed(battleRewardKey)
                            battleRewardClaimed.value = true
                            // These amounts match the promise shown to the player: 30 silver and
                            // 25 durability.
                            controller.grantReward(
                                summary = "战地军械维护完成：全部军械耐久 +25、战利银 +30。",
                                silver = 30,
                                durability = 25
                            )
                        }
                    },
                    V3ShowInfoFunction(controller),
                    {}
                )
            }
        }
        // Always enabled, even after a claim; a second watch for the same key grants nothing
        // because the claim check fails.
        V3SmallButton(
            text = "观看视频",
            modifier = Modifier.weight(1f),
            enabled = true,
            onClick = onWatchVideo
        )
    }
}
