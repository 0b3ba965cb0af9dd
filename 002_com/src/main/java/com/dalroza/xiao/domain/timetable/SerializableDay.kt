package com.dalroza.xiao.domain.timetable

import kotlinx.serialization.Serializable

/** One weekday of a stored timetable; slots in period order, a null subject name is self-study. */
@Serializable
data class SerializableDay(
    val dayOfWeek: Int,
    val slots: List<SerializableSlot> = emptyList(),
)

@Serializable
data class SerializableSlot(val subjectName: String? = null, val teacherName: String? = null)
