package com.dalroza.xiao.ui.graduate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.graduate.DegreeType
import com.dalroza.xiao.domain.graduate.GraduateStudent
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 研究生院：按学院名额招收硕博，为研究生指派导师（每位教师按级别限带人数）；状态随 policyJson 存档。 */
@HiltViewModel
class GraduateViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val policyManager: SchoolPolicyManager,
    val teacherRepository: TeacherRepository,
    val audioManager: AudioManager,
) : ViewModel() {

    data class StudentRow(val student: GraduateStudent, val advisorName: String?)

    data class TeacherOption(val teacher: Teacher, val load: Int, val capacity: Int) {
        val remaining: Int get() = capacity - load
    }

    data class UiState(
        val rows: List<StudentRow> = emptyList(),
        val quotaMaster: Int = 0,
        val quotaPhd: Int = 0,
        val message: String? = null,
        val pickerFor: String? = null,
        val options: List<TeacherOption> = emptyList(),
    )

    private val manager get() = policyManager.graduateSchoolManager
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    init {
        viewModelScope.launch { schoolRepository.getSchoolFlow().collect { reload(null) } }
    }

    /** 按当前学校重算名额，并重读研究生与教师；没有新消息时留着原有的消息。 */
    private suspend fun reload(message: String?) {
        schoolRepository.getSchool()?.let { manager.ensureQuota(it.currentYear, it.campusLevel, policyManager.policies.value.collegeDevelopment.founded) }
        val teachers = teacherRepository.getTeachers().filter { it.isWorking }
        val g = manager.current
        val load = g.students.groupingBy { it.advisorId }.eachCount()
        _state.value = _state.value.copy(
            rows = g.students.map { s -> StudentRow(s, teachers.firstOrNull { it.id == s.advisorId }?.name) },
            quotaMaster = g.quotaMaster, quotaPhd = g.quotaPhd, message = message ?: _state.value.message,
            options = teachers.map { TeacherOption(it, load[it.id] ?: 0, ADVISOR_CAPACITY + it.level.ordinal) },
        )
    }

    /** 在研究生最少的已成立学院招收一名研究生，占用今年名额。 */
    fun admit(degree: DegreeType) {
        viewModelScope.launch {
            var result = "暂无可用名额"
            schoolRepository.mutateSchool { s ->
                val founded = policyManager.policies.value.collegeDevelopment.founded
                manager.ensureQuota(s.currentYear, s.campusLevel, founded)
                val college = founded.minByOrNull { c -> manager.current.students.count { it.college == c } } ?: run {
                    result = "需先成立学院"
                    return@mutateSchool false
                }
                val n = manager.current.graduatedCount + manager.current.students.size + 1
                val name = "${college.displayName}${degree.displayName}生$n"
                if (!manager.admit("grad_${s.currentYear}_$n", name, degree, college, founded)) return@mutateSchool false
                s.policyJson = policyManager.toJson()
                result = "录取$name"
                true
            }
            reload(result)
        }
    }

    fun openPicker(id: String) {
        _state.value = _state.value.copy(pickerFor = id)
    }

    /** 把选择器所开的研究生指派给教师；教师已满时不指派。 */
    fun assignAdvisor(teacherId: String) {
        val studentId = _state.value.pickerFor ?: return
        viewModelScope.launch {
            var result = "导师名额已满"
            schoolRepository.mutateSchool { s ->
                val option = _state.value.options.firstOrNull { it.teacher.id == teacherId }
                if (option == null || option.remaining <= 0 || !manager.assignAdvisor(studentId, teacherId)) return@mutateSchool false
                s.policyJson = policyManager.toJson()
                result = "已指派导师 ${option.teacher.name}"
                true
            }
            _state.value = _state.value.copy(pickerFor = null)
            reload(result)
        }
    }

    /** 研究生备忘：学位、学院、剩余学制与导师。 */
    fun showMemo(id: String) {
        val row = _state.value.rows.firstOrNull { it.student.id == id } ?: return
        val s = row.student
        _state.value = _state.value.copy(message = "${s.name} · ${s.degree.displayName} · ${s.college.displayName} · 剩余 ${s.monthsLeft} 月 · 导师 ${row.advisorName ?: "未指派"}")
    }

    fun consumeMessage() {
        _state.value = _state.value.copy(message = null)
    }

    companion object {
        /** C 级教师可带的研究生数；每高一级多带一名。 */
        const val ADVISOR_CAPACITY = 2
    }
}
