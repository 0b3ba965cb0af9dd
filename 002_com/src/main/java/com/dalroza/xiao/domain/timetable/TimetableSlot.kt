/*
 * One timetable cell: an optional subject and teacher name.
 */
package com.dalroza.xiao.domain.timetable

import com.dalroza.xiao.domain.model.Subject

data class TimetableSlot(
    val subject: Subject?,
    val teacherName: String?
) {
    /**
     * With no subject, the slot shows a fixed fallback label.
     */
    val displayName: String get() = subject?.displayName ?: "自习"
}
