/*
 * Turns each emitted class list into a map from head teacher id to that teacher's classes and
 * stores it in the view model's _headClasses.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.SchoolClass

import kotlinx.coroutines.flow.FlowCollector

/** 收集班主任班级数据，构建 teacherId → classes 的映射 */
internal class HeadClassesCollector(private val model: TeacherViewModel) : FlowCollector<List<SchoolClass>> {
    override suspend fun emit(value: List<SchoolClass>) {
        // Classes without a headTeacherId are dropped before grouping, so the !! cannot fail, and
        // each emission replaces the whole map.
        model._headClasses.value = value
            .filter { it.headTeacherId != null }
            .groupBy { it.headTeacherId!! }
    }
}
