/*
 * Callback that, when invoked, asks the view model to expand this aspect's capacity by a fixed 20.
 */
package com.dalroza.xiaozhang.ui.studentlife

import com.dalroza.xiao.domain.studentlife.LifeAspect
import com.dalroza.xiao.ui.studentlife.StudentLifeViewModel

internal class ExpandCapacityAction(private val viewModel: StudentLifeViewModel, private val aspect: LifeAspect) : () -> Unit {
    override fun invoke() { viewModel.expandCapacity(aspect, 20) }
}
