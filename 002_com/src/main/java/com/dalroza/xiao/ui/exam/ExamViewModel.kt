/*
 * Exposes one UiState built from the exam manager's records and a private selection that pairs the
 * chosen record with its precomputed ranking. selectExam reads the stored scores, builds the
 * ranking and sets the selection, and closeExam clears it to return the screen to the list.
 */
package com.dalroza.xiao.ui.exam

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.exam.ExamRecord
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiaozhang.data.local.entity.ExamScoreEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 考试：列出已举行的考试（最新在前），选中一场后按总分排出名次，成绩读自 exam_scores 表。 */
@HiltViewModel
class ExamViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val schoolRepository: SchoolRepository,
) : ViewModel() {

    data class RankRow(val rank: Int, val studentName: String, val total: Float, val scores: List<ExamScoreEntity>)

    data class UiState(val exams: List<ExamRecord> = emptyList(), val selected: ExamRecord? = null, val ranking: List<RankRow> = emptyList())

    /**
     * null means the list view is showing.
     */
    private val selection = MutableStateFlow<Pair<ExamRecord, List<RankRow>>?>(null)

    /**
     * The emitted manager data is ignored; each emission only triggers a fresh, reversed read of
     * records.
     */
    val state: StateFlow<UiState> = combine(gameEngine.examManager.data, selection) { _, sel ->
        UiState(gameEngine.examManager.records.asReversed(), sel?.first, sel?.second.orEmpty())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    fun selectExam(record: ExamRecord) {
        viewModelScope.launch {
            // Scores are grouped per student, and the first row's name labels each group. Groups
            // are ranked by descending total, with position as the rank, so totals 600, 600 and
            // 550 get ranks 1, 2 and 3, and the tied groups keep their original order.
            val rows = gameEngine.studentRepository.getExamScores(record.id).groupBy { it.studentId }.values
                .map { list -> list.first().studentName to list }
                .sortedByDescending { (_, list) -> list.sumOf { it.score.toDouble() } }
                .mapIndexed { i, (name, list) -> RankRow(i + 1, name, list.sumOf { it.score.toDouble() }.toFloat(), list) }
            selection.value = record to rows
        }
    }

    fun closeExam() {
        selection.value = null
    }
}
