/*
 * Publishes each emitted school to the view model and saves its id as the selected school. While
 * the game runs, it also updates the background music and triggers at most one auto-save per
 * month.
 */
package com.dalroza.xiao.ui.main

import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.util.safeLaunch
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for school state.
 */
class SchoolFlowCollector(private val viewModel: MainViewModel) : FlowCollector<School?> {
    override suspend fun emit(value: School?) {
        viewModel._school.value = value
        if (value != null) {
            // 学校の選択状態を保存（重複書き込みを避ける）
            safeLaunch(viewModel.viewModelScope) {
                // The id is read before writing, so an unchanged id causes no write. This runs in
                // its own coroutine, so emit does not wait for it.
                if (viewModel.settingsDataStore.getSchoolId() != value.id) {
                    viewModel.settingsDataStore.setSchoolId(value.id)
                }
            }
        }
        if (value != null && viewModel._isGameRunning.value) {
            viewModel.updateBgmByState(value, viewModel.gameEngine.gameOverDetector.crisisState.value)
            // 自動セーブ（ロード直後は触発しない）
            if (!viewModel._justLoadedSave.value && value.currentDay == 1 &&
                value.currentMonth != viewModel.lastAutoSaveMonth) {
                // The month is recorded before saving, so repeated day-1 emissions in that month
                // are skipped.
                viewModel.lastAutoSaveMonth = value.currentMonth
                viewModel.performAutoSave(value)
            }
            // 月トラッカーが未設定なら現在月に同期
            if (viewModel.lastAutoSaveMonth == -1) {
                viewModel.lastAutoSaveMonth = value.currentMonth
            }
        }
    }
}
