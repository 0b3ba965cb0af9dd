package com.dalroza.xiao.ui.government

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.government.GovernmentInspectionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Government inspections: the ViewModel with the graph's dependencies; its screen reads them. */
@HiltViewModel
class GovernmentViewModel @Inject constructor(
    val governmentInspectionManager: GovernmentInspectionManager,
) : ViewModel()
