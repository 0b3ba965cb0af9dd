/*
 * Callback that, when invoked, asks the view model to repair the facility for this aspect.
 */
package com.dalroza.xiaozhang.ui.studentlife

import com.dalroza.xiao.domain.studentlife.LifeAspect
import com.dalroza.xiao.ui.studentlife.StudentLifeViewModel

internal class RepairFacilityAction(private val viewModel: StudentLifeViewModel, private val aspect: LifeAspect) : () -> Unit {
    override fun invoke() { viewModel.repairFacility(aspect) }
}
