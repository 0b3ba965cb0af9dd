/*
 * Each officer role holds a selector for one student attribute, and qualification compares that
 * value with 60.
 */
package com.dalroza.xiao.domain.model

data class OfficerQualification(val eligible: Boolean, val reason: String = "")

/** Class officer posts; each asks for one attribute of at least 60. */
enum class ClassOfficerRole(val displayName: String, private val attribute: (StudentAttributes) -> Float) {
    MONITOR("班长", { it.social }),
    STUDY("学习委员", { it.intelligence }),
    SPORTS("体育委员", { it.physical }),
    ARTS("文艺委员", { it.creativity }),
    DISCIPLINE("纪律委员", { it.morality });

    fun qualification(student: Student): OfficerQualification {
        val value = attribute(student.attributes)
        // The threshold is inclusive: 60 qualifies, while 59.9 fails with a reason naming the
        // role.
        return if (value >= 60f) OfficerQualification(true) else OfficerQualification(false, "${displayName}需要相应属性达到60")
    }
}
