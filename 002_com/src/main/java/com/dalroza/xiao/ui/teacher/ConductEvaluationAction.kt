/*
 * Asks the view model to evaluate the profile's teacher. When the callback delivers a result, it
 * launches on the given scope to post a one-line summary, because showSnackbar suspends.
 */
package com.dalroza.xiao.ui.teacher

import androidx.compose.material3.SnackbarHostState
import com.dalroza.xiao.domain.teacherdev.EvaluationResult
import com.dalroza.xiao.domain.teacherdev.TeacherProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Conducts an evaluation of the teacher and shows the outcome in a snackbar.
 */
internal class ConductEvaluationAction(
    private val viewModel: TeacherViewModel,
    private val profile: TeacherProfile,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        viewModel.conductEvaluation(
            profile.teacherId,
        ) { result: EvaluationResult? ->
            scope.launch {
                val msg =
                    when {
                        // A null result means the evaluation could not be saved, so the message
                        // asks for a retry.
                        result == null -> "评估保存失败，请重试"
                        result.nextTitleName == null -> "评估${String.format("%.1f", result.score)}分，已达最高职称"
                        result.promotionEligibleByScore ->
                            "评估${String.format("%.1f", result.score)}分，已达到${result.nextTitleName}晋升评估门槛${result.requiredScore?.toInt()}分"
                        else -> {
                            // A missing required score counts as 0, and a negative gap is clamped
                            // to 0. For example, score 72.5 with threshold 80 gives a gap of 7.5,
                            // shown as 7 because toInt truncates.
                            val gap = ((result.requiredScore ?: 0f) - result.score).coerceAtLeast(0f)
                            "评估${String.format("%.1f", result.score)}分，" +
                                "距离${result.nextTitleName}晋升门槛还差${gap.toInt()}分"
                        }
                    }
                snackbarHostState.showSnackbar(msg)
            }
        }
    }
}
