/*
 * Each emitted class list only triggers a class-row rebuild in the view model; the list itself is
 * never read.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.model.SchoolClass

import kotlinx.coroutines.flow.FlowCollector

/**
 * 校园视图模型的班级流收集器。
 *
 * 班级列表变更时重建面向 UI 的班级行。
 */
internal class CampusClassesCollector(
    private val viewModel: CampusViewModel
) : FlowCollector<List<SchoolClass>> {
    override suspend fun emit(value: List<SchoolClass>) {
        viewModel.rebuildClassRows()
    }
}
