/*
 * Holds the one immutable UI state for the student roster and class screens. StudentViewModel
 * rebuilds a whole State from its combined flows each time, and StudentScreen only reads it.
 */
package com.dalroza.xiao.ui.student

import com.dalroza.xiao.domain.model.ClassOfficer
import com.dalroza.xiao.domain.model.ClassOfficerRole
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Student

/** 学生与班级界面的状态。 */
object StudentContract {
    /**
     * selectedClass is null while no class is open, and classStudents and classOfficers then stay
     * empty, because the ViewModel fills both only from the open class.
     */
    data class State(
        val filter: StudentFilterStatus = StudentFilterStatus.ACTIVE,
        val students: List<Student> = emptyList(),
        val classes: List<SchoolClass> = emptyList(),
        /** 教师 id → 姓名，班级卡片据此显示班主任。 */
        val teacherNames: Map<String, String> = emptyMap(),
        val selectedClass: SchoolClass? = null,
        val classStudents: List<Student> = emptyList(),
        /** 打开的班级中在任且合格的班委。 */
        val classOfficers: Map<ClassOfficerRole, Pair<ClassOfficer, Student>> = emptyMap(),
        val message: String? = null,
    )
}
