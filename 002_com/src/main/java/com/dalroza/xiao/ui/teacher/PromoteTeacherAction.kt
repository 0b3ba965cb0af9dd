/*
 * Asks the view model to promote the profile's teacher. Once the callback reports a
 * PromotionResult, it launches on the given scope to show the matching message in a snackbar.
 */
package com.dalroza.xiao.ui.teacher

import androidx.compose.material3.SnackbarHostState
import com.dalroza.xiao.domain.teacherdev.PromotionResult
import com.dalroza.xiao.domain.teacherdev.TeacherProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tries to promote the teacher and shows the outcome in a snackbar.
 */
internal class PromoteTeacherAction(
    private val viewModel: TeacherViewModel,
    private val profile: TeacherProfile,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        viewModel.tryPromote(profile.teacherId) { result ->
            scope.launch {
                val msg =
                    when (result) {
                        PromotionResult.SUCCESS -> "晋升成功！"
                        PromotionResult.PERSISTENCE_FAILED -> "晋升保存失败，请重试"
                        PromotionResult.INSUFFICIENT_SENIORITY -> "任职年限不足"
                        PromotionResult.LOW_EVALUATION -> "评估分数不足"
                        PromotionResult.INSUFFICIENT_CREDITS -> "培训学分不足"
                        PromotionResult.MAX_LEVEL -> "已达最高职称"
                        PromotionResult.NOT_FOUND -> "教师不存在"
                    }
                snackbarHostState.showSnackbar(msg)
            }
        }
    }
}
