package com.dalroza.xiao.ui.club

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.club.ClubManager
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Clubs and their activities: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ClubViewModel @Inject constructor(
    val clubManager: ClubManager,
    val clubActivityManager: ClubActivityManager,
) : ViewModel()
