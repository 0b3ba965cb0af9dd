package com.dalroza.xiaozhang.ui.studentlife

import com.dalroza.xiaozhang.domain.studentlife.LifeAspect

/**
 * Binds one aspect so a click upgrades just that facility.
 */
private class UpgradeFacilityAction(private val viewModel: StudentLifeViewModel, private val aspect: LifeAspect) : () -> Unit {
    override fun invoke() { viewModel.upgradeFacility(aspect) }
}
