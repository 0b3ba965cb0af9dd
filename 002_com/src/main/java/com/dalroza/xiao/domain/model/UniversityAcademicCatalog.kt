/*
 * Maps course ids to admission tracks and colleges by their prefixes, and measures how fully the
 * founded colleges are staffed. facultyCoverage hands out working teachers one college at a time
 * in CollegeType declaration order, so earlier colleges fill first.
 */
package com.dalroza.xiao.domain.model

import com.dalroza.xiao.domain.policy.CollegeType

/** 学院师资覆盖：已建学院中配齐教师的比例（0..1）与缺口说明（无缺口时为空）。 */
data class FacultyCoverage(val coverageRatio: Float, val missingSummary: String)

/** 大学的学院目录。 */
object UniversityAcademicCatalog {
    /** 一个学院配齐师资所需的在职教师数。 */
    const val FACULTY_PER_COLLEGE = 3

    /** 课程编号以报考大类的名字开头（如 SCIENCE 或 SCIENCE:math）；九月新生按大类计划得到这样的编号。 */
    fun trackCourseId(track: AdmissionTrack): String = track.name

    /** 课程编号开头的报考大类，不带大类的编号返回 null。 */
    fun parseTrack(courseId: String): AdmissionTrack? =
        AdmissionTrack.entries.firstOrNull { it.name == courseId.substringBefore(':') }

    /**
     * 在职教师按学院的声明顺序依次分配到已建学院，每院满 [FACULTY_PER_COLLEGE] 人算覆盖。
     * 尚未建立学院时视为全覆盖。
     */
    fun facultyCoverage(founded: Set<CollegeType>, teachers: List<Teacher>): FacultyCoverage {
        if (founded.isEmpty()) return FacultyCoverage(1f, "")
        var free = teachers.count { it.isWorking }
        // Example: with 4 working teachers and two founded colleges, the first college gets 3 and
        // the second gets 1. The second is reported short by 2, and the ratio is 1/2.
        val missing = CollegeType.entries.filter { it in founded }.mapNotNull { college ->
            val assigned = free.coerceAtMost(FACULTY_PER_COLLEGE)
            free -= assigned
            if (assigned < FACULTY_PER_COLLEGE) "${college.displayName}缺${FACULTY_PER_COLLEGE - assigned}人" else null
        }
        return FacultyCoverage((founded.size - missing.size).toFloat() / founded.size, missing.joinToString("、"))
    }

    /** 课程编号以学院键开头（如 SCIENCE_math）时所属的学院，否则 null。 */
    fun parseMajor(courseId: String): CollegeType? =
        CollegeType.entries.firstOrNull { courseId.uppercase().startsWith(it.name) }

    /**
     * A course id without a college prefix falls back to the general-education label.
     */
    fun collegeName(courseId: String): String = parseMajor(courseId)?.displayName ?: "通识教育"
}
