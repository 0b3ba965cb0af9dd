/*
 * Makes the given teacher, or the one found by teacherId, head teacher of a class through the game
 * engine, then saves and broadcasts that change. It then patches the campus class rows, closes the
 * advisor picker and posts a confirmation message.
 */
package com.dalroza.xiao.ui.campus

import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.ui.utils.TeacherAvatarHelper

internal class AssignAdvisorWork(
    private val teacher: Teacher?,
    private val viewModel: CampusViewModel,
    private val schoolClass: SchoolClass,
    private val teacherId: String,
    private val classId: String,
) {
    suspend fun execute() {
        // Without a passed teacher, a failed or empty lookup ends quietly with nothing changed.
        val assigned = teacher ?: run {
            val list = runCatching { viewModel.teacherRepository.getTeachers() }.getOrElse { emptyList() }
            list.find { it.id == teacherId } ?: return
        }
        viewModel.gameEngine.classManager.assignHeadTeacher(schoolClass, assigned, viewModel.gameEngine.classes)
        viewModel.gameEngine.saveHeadTeacherMap()
        viewModel.gameEngine.notifyClassesChanged()
        // 目标班级换上新班主任，该教师原先带的班级清空班主任
        viewModel._classRows.value = viewModel._classRows.value.map { row ->
            when {
                row.classId == classId -> row.copy(
                    advisorName = assigned.name,
                    advisorAvatarResId = TeacherAvatarHelper.getAvatarResId(assigned),
                )
                // Rows are matched by advisor name, so the teacher's earlier class now shows no
                // advisor.
                row.advisorName == assigned.name -> row.copy(advisorName = null, advisorAvatarResId = 0)
                else -> row
            }
        }
        viewModel._pickingAdvisorClass.value = null
        viewModel._officerMessage.value = "已任命 ${assigned.name} 为 ${schoolClass.displayName} 班主任"
        viewModel.rebuildClassRows()
    }
}
