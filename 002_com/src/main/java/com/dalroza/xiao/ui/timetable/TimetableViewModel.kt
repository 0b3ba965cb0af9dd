/*
 * Merges the engine's class list, the timetable manager's data flow and a local state flow into
 * one UI state, keeping the chosen class if it still exists and reading that class's timetable on
 * each emission. Slot taps use a two-tap state held in local. The first tap records a position.
 * The second asks the manager to swap the two cells and, on success, writes the manager's JSON
 * into the school record. Subject-hour edits stay in local until saveSubjectHours checks the
 * weekly total, hands the hours to the manager and launches the engine's timetable refresh.
 */
package com.dalroza.xiao.ui.timetable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.ClassTier
import com.dalroza.xiao.domain.model.Subject
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.domain.timetable.TimetableManager
import com.dalroza.xiao.domain.timetable.WeeklyTimetable
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Copied from each engine class on every emission; its id is what selectedClassId is matched
 * against.
 */
data class ClassInfo(val id: String, val name: String, val classTier: ClassTier)

/**
 * dayOfWeek is 1-based (DAYS[dayOfWeek - 1]) and periodIndex 0-based (shown as periodIndex + 1),
 * so (3, 1) reads as DAYS[2] 第2节.
 */
data class SlotPosition(val dayOfWeek: Int, val periodIndex: Int)

/**
 * classes, selectedClassId and currentTimetable are overwritten by the combine in uiState; the
 * other fields live only in local.
 */
data class TimetableUiState(
    val classes: List<ClassInfo> = emptyList(),
    val selectedClassId: String? = null,
    val swapHint: String? = null,
    val currentTimetable: WeeklyTimetable? = null,
    val selectedSlot: SlotPosition? = null,
    val showSubjectSettings: Boolean = false,
    val currentSubjectHours: Map<Subject, Int> = emptyMap(),
    val subjectSettingsError: String = "",
)

/** 学期课表：按班查看周课表，点两格调课，按班设置各科周课时（合计 40）后重排并存档。 */
@HiltViewModel
class TimetableViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val teacherRepository: TeacherRepository,
    val schoolRepository: SchoolRepository,
) : ViewModel() {
    private val timetableManager: TimetableManager get() = gameEngine.timetableManager
    /**
     * Holds the user-driven fields; its own classes and currentTimetable are never read, since the
     * combine replaces them.
     */
    private val local = MutableStateFlow(TimetableUiState())

    /**
     * The timetable data value is ignored; it only triggers a recompute so getTimetable is read
     * again after a swap or reschedule. Eager start keeps uiState.value current for the methods
     * below.
     */
    val uiState: StateFlow<TimetableUiState> = combine(gameEngine.classesFlow, timetableManager.data, local) { classes, _, s ->
        val infos = classes.map { ClassInfo(it.id, it.displayName, it.tier) }
        // Falls back to the first class when the chosen id is gone, and to null with no classes;
        // e.g. a removed "c3" becomes infos[0].id.
        val selected = s.selectedClassId?.takeIf { id -> infos.any { it.id == id } } ?: infos.firstOrNull()?.id
        // local may still hold a stale id, so the methods read the corrected one from
        // uiState.value.
        s.copy(classes = infos, selectedClassId = selected, currentTimetable = selected?.let { timetableManager.getTimetable(it) })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, TimetableUiState())

    fun selectClass(classId: String) {
        // Clearing the pending slot keeps a swap from spanning two classes.
        local.update { it.copy(selectedClassId = classId, selectedSlot = null, swapHint = null) }
    }

    /** 第一次点选中一格，再点另一格与之交换；点同一格取消。 */
    fun onSlotClick(dayOfWeek: Int, periodIndex: Int) {
        val classId = uiState.value.selectedClassId ?: return
        val first = local.value.selectedSlot
        val tapped = SlotPosition(dayOfWeek, periodIndex)
        when (first) {
            null -> local.update { it.copy(selectedSlot = tapped, swapHint = "已选中${TimetableManager.DAYS[dayOfWeek - 1]}第${periodIndex + 1}节，再点一格与之交换") }
            tapped -> local.update { it.copy(selectedSlot = null, swapHint = null) }
            else -> {
                // swapSlots yields null on success or a message, which becomes the hint.
                val error = timetableManager.swapSlots(classId, first.dayOfWeek, first.periodIndex, dayOfWeek, periodIndex)
                local.update { it.copy(selectedSlot = null, swapHint = error ?: "调课成功") }
                // Only a successful swap is persisted.
                if (error == null) save()
            }
        }
    }

    fun openSubjectSettings() {
        val classId = uiState.value.selectedClassId ?: return
        // Edits then change only this copy; the manager sees them in saveSubjectHours.
        local.update { it.copy(showSubjectSettings = true, currentSubjectHours = timetableManager.getSubjectHours(classId), subjectSettingsError = "") }
    }

    fun closeSubjectSettings() {
        local.update { it.copy(showSubjectSettings = false, subjectSettingsError = "") }
    }

    fun adjustSubjectHours(subject: Subject, delta: Int) {
        local.update { s ->
            val hours = s.currentSubjectHours + (subject to ((s.currentSubjectHours[subject] ?: 2) + delta).coerceIn(1, 12))
            s.copy(currentSubjectHours = hours, subjectSettingsError = "")
        }
    }

    fun resetSubjectHours() {
        local.update { it.copy(currentSubjectHours = timetableManager.getDefaultHours(), subjectSettingsError = "") }
    }

    /** 合计恰为 40 课时才保存，随后按新课时重排全部班级的课表。 */
    fun saveSubjectHours() {
        val classId = uiState.value.selectedClassId ?: return
        val hours = local.value.currentSubjectHours
        val total = hours.values.sum()
        // With a total of 38 the dialog stays open showing 总课时需为40，当前38.
        if (total != WEEKLY_HOURS) {
            local.update { it.copy(subjectSettingsError = "总课时需为$WEEKLY_HOURS，当前$total") }
            return
        }
        // A non-null message from setCustomHours keeps the dialog open and skips the refresh.
        timetableManager.setCustomHours(classId, hours)?.let { error -> local.update { it.copy(subjectSettingsError = error) }; return }
        local.update { it.copy(showSubjectSettings = false, selectedSlot = null, swapHint = "课时已保存，课表已重排") }
        viewModelScope.launch { gameEngine.refreshTimetablesForTeacherChange() }
    }

    private fun save() {
        // Serialises the whole manager, not just the selected class.
        viewModelScope.launch { schoolRepository.mutateSchool { s -> s.timetableJson = timetableManager.toJson(); true } }
    }

    companion object {
        const val WEEKLY_HOURS = 40
    }
}
