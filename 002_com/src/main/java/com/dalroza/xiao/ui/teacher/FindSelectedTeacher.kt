/*
 * Returns the teacher whose id equals teacherId, or null when the id is null or no teacher
 * matches.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.model.Teacher

/** 根据 selectedTeacherId 在给定教师列表中查找匹配项，填充 selectedTeacher */
fun findSelectedTeacher(teachers: List<Teacher>, teacherId: String?): Teacher? {
    return if (teacherId == null) null
    else teachers.find { it.id == teacherId }
}
