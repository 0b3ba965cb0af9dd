package com.dalroza.xiaozhang.domain.alumni

import kotlinx.serialization.Serializable

/**
 * 毕业生中排名靠前的学生.
 */
@Serializable
data class GraduationTopStudent(
    val name: String,
    val score: Float,
    val university: String?,     // 升学去了哪里, 可为 null
    /** 档次名 */
    val tierName: String,
)
