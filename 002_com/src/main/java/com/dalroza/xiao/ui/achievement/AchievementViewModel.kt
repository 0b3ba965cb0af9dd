package com.dalroza.xiao.ui.achievement

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.achievement.AchievementManager
import com.dalroza.xiao.domain.milestone.MilestoneManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Achievements and milestones: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class AchievementViewModel @Inject constructor(
    val achievementManager: AchievementManager,
    val milestoneManager: MilestoneManager,
) : ViewModel()
