/*
 * Writes each emitted teacher list straight into the view model's _teachers state.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

import kotlinx.coroutines.flow.FlowCollector

/** 收集教师列表并更新 _teachers */
internal class TeachersCollector(private val model: TeacherViewModel) : FlowCollector<List<Teacher>> {
    override suspend fun emit(value: List<Teacher>) {
        // Each emission replaces the previous list entirely.
        model._teachers.value = value
    }
}
