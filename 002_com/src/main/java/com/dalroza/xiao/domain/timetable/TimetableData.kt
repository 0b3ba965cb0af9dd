/*
 * Serializable container mapping string keys to timetables, plus optional nested maps of integer
 * values.
 */
package com.dalroza.xiao.domain.timetable

import kotlinx.serialization.Serializable

@Serializable
data class TimetableData(
    val timetables: Map<String, SerializableTimetable> = emptyMap(),
    val customHours: Map<String, Map<String, Int>>? = emptyMap()
)
