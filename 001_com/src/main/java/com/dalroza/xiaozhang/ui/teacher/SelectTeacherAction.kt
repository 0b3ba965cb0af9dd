package com.dalroza.xiaozhang.ui.teacher

import com.dalroza.xiaozhang.domain.model.Teacher

/**
 * Click callback bound to one teacher; each call forwards it to selectTeacher.
 */
internal class SelectTeacherAction(
    private val viewModel: TeacherViewModel,
    private val teacher: Teacher,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectTeacher(teacher)
    }
}
