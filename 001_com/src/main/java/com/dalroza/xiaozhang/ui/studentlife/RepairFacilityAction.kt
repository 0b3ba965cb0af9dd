package com.dalroza.xiaozhang.ui.studentlife

import com.dalroza.xiaozhang.domain.studentlife.LifeAspect

/**
 * Binds one aspect so a click repairs just that facility.
 */
private class RepairFacilityAction(private val viewModel: StudentLifeViewModel, private val aspect: LifeAspect) : () -> Unit {
    override fun invoke() { viewModel.repairFacility(aspect) }
}
