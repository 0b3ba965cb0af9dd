/*
 * Models a teacher with a level, a role and four integer skill scores, plus salary, fatigue,
 * loyalty and employment flags. averageSkill is derived from the four skills each time it is read.
 */
package com.dalroza.xiao.domain.model

import java.util.UUID

enum class TeacherLevel(val displayName: String) {
    C("C级"),
    B("B级"),
    A("A级"),
    S("S级"),
}

enum class TeacherRole(val displayName: String) {
    SUBJECT_TEACHER("任课教师"),
    HEAD_TEACHER("班主任"),
    RESEARCHER("教研员"),
    ADMINISTRATOR("行政人员"),
    COUNSELOR("心理辅导员"),
}

/** Salary in 万元 a month; skills 0..100. */
data class Teacher(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var gender: String = "男",
    var level: TeacherLevel = TeacherLevel.C,
    var role: TeacherRole = TeacherRole.SUBJECT_TEACHER,
    var teaching: Int = 40,
    var research: Int = 40,
    var management: Int = 40,
    var psychology: Int = 40,
    var salary: Double = 0.5,
    var fatigue: Int = 0,
    var loyalty: Int = 60,
    var isWorking: Boolean = false,
    var isOnVacation: Boolean = false,
    var hireDate: Long = 0L,
    var schoolId: String = "",
    var traits: List<String> = emptyList(),
    var avatarIndex: Int = 0,
    var pendingResignation: Boolean = false,
    var experiencePoints: Int = 0,
) {
    /**
     * Integer division truncates. Skills of 40, 41, 41 and 41 sum to 163 and give 40, not 40.75.
     */
    val averageSkill: Int get() = (teaching + research + management + psychology) / 4
}
