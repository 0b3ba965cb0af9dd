/*
 * Serializable record of one class's timetable, with its days as SerializableDay entries.
 */
package com.dalroza.xiao.domain.timetable

import kotlinx.serialization.Serializable

@Serializable
data class SerializableTimetable(
    val classId: String,
    val className: String,
    val gradeLevelName: String,
    val days: List<SerializableDay>
)
