package com.dalroza.xiaozhang.ui.studentlife

import com.dalroza.xiaozhang.domain.studentlife.LifeAspect

/**
 * Every call passes a fixed 20 to expandCapacity for the bound aspect.
 */
private class ExpandCapacityAction(private val viewModel: StudentLifeViewModel, private val aspect: LifeAspect) : () -> Unit {
    override fun invoke() { viewModel.expandCapacity(aspect, 20) }
}
