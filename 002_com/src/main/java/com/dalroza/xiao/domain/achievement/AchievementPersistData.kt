/*
 * Serializable record of unlocked achievement ids and their unlock times, kept as two lists that
 * both default to empty.
 */
package com.dalroza.xiao.domain.achievement

import kotlinx.serialization.Serializable

@Serializable
data class AchievementPersistData(
    val unlockedIds: List<String> = emptyList(),
    val unlockTimes: List<Long> = emptyList()
)
