package com.dalroza.daming.ads

import android.content.Context

/** Rewards already granted, one key each, kept on the device so a reward is granted once. */
class RewardClaimStore(context: Context) {
    private val prefs = context.getSharedPreferences("daming_reward_claims", Context.MODE_PRIVATE)

    fun hasClaimed(key: String): Boolean = prefs.getBoolean(key, false)

    fun markClaimed(key: String) {
        prefs.edit().putBoolean(key, true).commit()
    }
}
