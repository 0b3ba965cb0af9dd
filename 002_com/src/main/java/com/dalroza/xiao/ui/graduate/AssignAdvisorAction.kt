/*
 * Adapts GraduateViewModel.openPicker into a (String) -> Unit callback, passing the id on
 * unchanged.
 */
package com.dalroza.xiao.ui.graduate

class AssignAdvisorAction(private val viewModel: GraduateViewModel) : (String) -> Unit {
    override operator fun invoke(id: String) {
        viewModel.openPicker(id)
    }

}
