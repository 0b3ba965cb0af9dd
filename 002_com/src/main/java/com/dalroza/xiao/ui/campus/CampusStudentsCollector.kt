/*
 * On each signal, refreshes the view model's cached students and teachers before advancing
 * construction and rebuilding class rows, so both steps see fresh caches.
 */
package com.dalroza.xiao.ui.campus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 校园视图模型的学生仓库收集器。
 *
 * 每次收到信号时刷新活跃学生与教师名册缓存（读取失败时为空列表），
 * 随后推进施工进度并重建班级行。载荷 [Unit] 被忽略。
 */
internal class CampusStudentsCollector(
    private val viewModel: CampusViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // A failing repository call leaves an empty cache rather than ending the collection.
        viewModel.cachedActiveStudents = runCatching { viewModel.studentRepository.getActiveStudents() }
            .getOrDefault(emptyList())
        viewModel.cachedTeachers = runCatching { viewModel.teacherRepository.getTeachers() }.getOrDefault(emptyList())
        viewModel.tickConstruction()
        viewModel.rebuildClassRows()
    }
}
