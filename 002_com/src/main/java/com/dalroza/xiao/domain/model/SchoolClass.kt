package com.dalroza.xiao.domain.model

/** A class of students of one grade; the engine rebuilds the list from the students and classTierMapJson. */
data class SchoolClass(
    val id: String,
    val displayName: String,
    val gradeLevel: GradeLevel,
    val tier: ClassTier = ClassTier.NORMAL,
    var headTeacherId: String? = null,
    var studentCount: Int = 0,
) {
    val capacity: Int get() = tier.maxSize
}
