/*
 * One teaching method of one school: its research cost and duration, its bonus, its prerequisite
 * ids as a JSON list, and its research progress.
 */
package com.dalroza.xiao.data.local.entity

data class TeachingMethodEntity(
    val id: String,
    val name: String,
    val description: String,
    val category: String,
    val unlockYear: Int,
    val cost: Double,
    val researchDays: Int,
    val bonusType: String,
    val bonusValue: Double,
    val prerequisiteIdsJson: String,
    val isUnlocked: Boolean,
    val isResearching: Boolean,
    val remainingResearchDays: Int,
    val schoolId: String,
)
