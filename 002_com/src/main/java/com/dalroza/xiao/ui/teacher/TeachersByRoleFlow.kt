/*
 * A flow whose collect subscribes to the source and passes every teacher list through
 * TeachersByRoleCollector into the caller's collector.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

import java.util.SortedMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** 数据转换：将原始列表按角色名分组并排序 */
class TeachersByRoleFlow(
    private val source: Flow<List<Teacher>>,
) : Flow<SortedMap<String, List<Teacher>>> {
    override suspend fun collect(collector: FlowCollector<SortedMap<String, List<Teacher>>>) {
        // Each collect call subscribes to the source again, and no state is kept between
        // collectors.
        source.collect(TeachersByRoleCollector(collector))
    }
}
