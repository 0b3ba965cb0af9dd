/*
 * Builds the student screen's state by combining a roster flow chosen by the filter, the engine's
 * class list with teacher names, the school's stored class-officer JSON, the open class and a
 * one-shot message. The filter, open class and message are private MutableStateFlows changed only
 * through the public methods; everything else is read from repositories and the game engine.
 * Officer appointments and withdrawals write to the school through mutateSchool. A withdrawal then
 * rebuilds the engine's class list and re-reads the open class so the screen reflects the change.
 */
package com.dalroza.xiao.ui.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.exam.ExamManager
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.ClassOfficer
import com.dalroza.xiao.domain.model.ClassOfficerRole
import com.dalroza.xiao.domain.model.ClassOfficers
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.domain.reputation.ReputationDimension
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 学生名册（在读/已毕业/已退学）、班级管理与退学办理。 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class StudentViewModel @Inject constructor(
    val studentRepository: StudentRepository,
    val courseRepository: CourseRepository,
    val examManager: ExamManager,
    val gameEngine: GameEngine,
    val teacherRepository: TeacherRepository,
    val schoolRepository: SchoolRepository,
    val alumniNetwork: AlumniNetwork,
) : ViewModel() {

    /**
     * Starts at ACTIVE, matching the default in State.
     */
    private val filter = MutableStateFlow(StudentFilterStatus.ACTIVE)
    /**
     * The open class paired with a one-time read of its students, or null while the list is shown;
     * only selectClass and withdraw refresh it.
     */
    private val detail = MutableStateFlow<Pair<SchoolClass, List<Student>>?>(null)
    /**
     * One pending message at a time; a new write replaces any message not yet consumed.
     */
    private val message = MutableStateFlow<String?>(null)

    /**
     * flatMapLatest drops the old filter's flow when the filter changes, so a late roster from the
     * previous filter cannot replace the new one.
     */
    private val students: Flow<List<Student>> = filter.flatMapLatest { f ->
        when (f) {
            // 在读名单没有自己的流：人数或学校变动时重读。
            StudentFilterStatus.ACTIVE -> combine(studentRepository.observeActiveStudentCount(), schoolRepository.getSchoolFlow()) { _, _ ->
                studentRepository.getActiveStudents()
            }
            // Graduated and dropped rosters come straight from repository flows.
            StudentFilterStatus.GRADUATED -> studentRepository.observeGraduatedStudents()
            StudentFilterStatus.DROPPED -> studentRepository.observeDroppedStudents()
        }
    }

    /**
     * Each class-list or school emission re-reads all teachers into an id-to-name map; the school
     * value is ignored and only triggers that reload.
     */
    private val classes: Flow<Pair<List<SchoolClass>, Map<String, String>>> = gameEngine.classesFlow.combine(schoolRepository.getSchoolFlow()) { list, _ ->
        list to teacherRepository.getTeachers().associate { it.id to it.name }
    }

    /**
     * Emits the raw officer JSON, empty for a null school or field; distinctUntilChanged keeps
     * unrelated school updates from re-running the state combine.
     */
    private val officers: Flow<String> = schoolRepository.getSchoolFlow().map { it?.classOfficersJson.orEmpty() }.distinctUntilChanged()

    /**
     * combine here takes five flows, so filter and roster are paired first. Officers are decoded
     * and checked against the open class's id and member list only while a class is open. The
     * eager sharing keeps state live for the ViewModel's whole life.
     */
    val state: StateFlow<StudentContract.State> = combine(combine(filter, students, ::Pair), classes, detail, officers, message) { (f, s), c, d, o, m ->
        val officers = d?.let { (cls, members) -> ClassOfficers.validForClass(cls.id, ClassOfficers.decode(o), members) }.orEmpty()
        // The arguments are positional and must follow State's parameter order.
        StudentContract.State(f, s, c.first, c.second, d?.first, d?.second.orEmpty(), officers, m)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, StudentContract.State())

    fun setFilter(status: StudentFilterStatus) {
        filter.value = status
    }

    /** 打开班级：列出该班学生与班委。 */
    fun selectClass(schoolClass: SchoolClass) {
        // The member read runs in a coroutine, so detail, and with it the screen, changes only
        // once the read finishes.
        viewModelScope.launch { detail.value = schoolClass to studentRepository.getStudentsByClass(schoolClass.id) }
    }

    /** 任命班委：学生须达到该职务的属性要求，同一职务新任命替换旧任。 */
    fun appointOfficer(role: ClassOfficerRole, student: Student) {
        // A student without a class is ignored, with no message.
        val classId = student.classId ?: return
        val check = role.qualification(student)
        // An ineligible student gets the check's reason as the message, and nothing is stored.
        if (!check.eligible) {
            message.value = check.reason
            return
        }
        viewModelScope.launch {
            // Decodes the full map of class id to role to officer and replaces only this class's
            // entry for this role. For example, appointing a new monitor in c1 keeps c1's other
            // roles and every other class unchanged.
            schoolRepository.mutateSchool { s ->
                val all = ClassOfficers.decode(s.classOfficersJson)
                s.classOfficersJson = ClassOfficers.encode(all + (classId to all[classId].orEmpty() + (role to ClassOfficer(student.id, student.name))))
                true
            }
            // Set once mutateSchool has returned.
            message.value = "已任命${student.name}为${role.displayName}"
        }
    }

    fun closeClass() {
        // Clearing detail also empties classStudents and classOfficers in the next state.
        detail.value = null
    }

    fun consumeMessage() {
        message.value = null
    }

    /** 办理退学：退还一个月学费并扣声望，只能记在学校的当前月份。 */
    fun withdraw(student: Student) {
        viewModelScope.launch {
            // Without a school nothing happens and no message is set.
            val school = schoolRepository.getSchool() ?: return@launch
            // The refund is one month's tuition times the campus multiplier; a base of 0.5 with a
            // multiplier of 1.2 gives 0.6, shown in 万.
            val refund = GameBalanceConfig.MONTHLY_TUITION_PER_STUDENT * GameBalanceConfig.getTuitionMultiplier(school.campusLevel)
            // Dated to the school's current year and month; the returned flag chooses the message
            // and whether the bookkeeping below runs.
            val done = schoolRepository.commitStudentWithdrawal(school.currentYear, school.currentMonth, student.id, refund, WITHDRAWAL_REPUTATION_PENALTY)
            message.value = if (done) "${student.name}已退学，退还学费${"%.1f".format(refund)}万，声望-$WITHDRAWAL_REPUTATION_PENALTY" else "${student.name}退学未能办理"
            if (!done) return@launch
            // The expense and the reputation change are recorded through the engine's managers,
            // then both are serialised into the school in the same block.
            schoolRepository.mutateSchool { s ->
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, refund, "${student.name}退学退费")
                gameEngine.reputationManager.record(s.currentYear, s.currentMonth, ReputationDimension.STUDENT_LIFE,
                    -WITHDRAWAL_REPUTATION_PENALTY.coerceAtMost(school.reputation), "${student.name}退学")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                s.reputationJson = gameEngine.reputationManager.toJson()
                true
            }
            // Rebuilt from the active students read after the commit, so class counts leave out
            // the withdrawn student.
            gameEngine._classes.value = gameEngine.rebuildClasses(studentRepository.getActiveStudents())
            // When a class is open its members are re-read, while the header keeps the SchoolClass
            // captured at selectClass.
            detail.value?.let { (cls, _) -> detail.value = cls to studentRepository.getStudentsByClass(cls.id) }
        }
    }

    companion object {
        /**
         * One value drives the committed penalty, the recorded reputation change and the message.
         */
        const val WITHDRAWAL_REPUTATION_PENALTY = 2L
    }
}
