package com.dalroza.xiao.ui.government

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.government.GovernmentInspectionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** 政府督导：下一次检查与往次结果（检查由引擎在其月份进行）。 */
@HiltViewModel
class GovernmentViewModel @Inject constructor(
    val governmentInspectionManager: GovernmentInspectionManager,
) : ViewModel() {
    val state = governmentInspectionManager.state
}
