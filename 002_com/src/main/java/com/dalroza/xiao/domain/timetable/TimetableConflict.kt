/*
 * Ties one teacher name, day of week and period to a list of class ids.
 */
package com.dalroza.xiao.domain.timetable

data class TimetableConflict(
    val teacherName: String,
    val dayOfWeek: Int,
    val period: Int,
    val classIds: List<String>
)
