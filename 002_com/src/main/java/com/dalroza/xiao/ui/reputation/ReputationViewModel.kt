package com.dalroza.xiao.ui.reputation

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.reputation.ReputationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Reputation: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class ReputationViewModel @Inject constructor(
    val reputationManager: ReputationManager,
) : ViewModel()
