/*
 * Click action object that, when invoked, hands its stored teacher to the view model's
 * selectTeacher.
 */
package com.dalroza.xiaozhang.ui.teacher

import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.ui.teacher.TeacherViewModel

internal class SelectTeacherAction(
    private val viewModel: TeacherViewModel,
    private val teacher: Teacher,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectTeacher(teacher)
    }
}
