/*
 * Serializable timetable cells and days, the form in which stored weekly timetables hold their
 * periods.
 */
package com.dalroza.xiao.domain.timetable

import kotlinx.serialization.Serializable

@Serializable
data class SerializableSlot(val subject: String? = null, val teacherName: String? = null)

@Serializable
data class SerializableDay(val dayName: String, val dayOfWeek: Int, val periods: List<SerializableSlot>)
