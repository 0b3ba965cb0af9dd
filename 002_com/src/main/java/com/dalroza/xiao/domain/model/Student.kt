/*
 * Models a student and the enums that describe one: grade, family background, health, university
 * outcome, traits and a letter grade. The letter grade is not stored. Student.attributeGrade
 * averages the five StudentAttributes and passes that average through AttributeGrade.of.
 * GradeLevel.next finds the following grade by declaration order, so the order of the enum entries
 * is the promotion order.
 */
package com.dalroza.xiao.domain.model

import java.util.UUID

enum class GradeLevel(val displayName: String) {
    GRADE_1("一年级"),
    GRADE_2("二年级"),
    GRADE_3("三年级");

    /** The grade a student moves up to at year end; null after the last grade. */
    fun next(): GradeLevel? = entries.getOrNull(ordinal + 1)
}

enum class BackgroundTier(val displayName: String) {
    POOR("贫困家庭"),
    WORKING("工薪家庭"),
    MIDDLE("中产家庭"),
    WEALTHY("富裕家庭"),
}

enum class HealthStatus(val displayName: String) {
    HEALTHY("健康"),
    SICK("生病"),
    INJURED("受伤"),
}

enum class UniversityTier(val displayName: String) {
    TOP("顶尖名校"),
    KEY("重点大学"),
    REGULAR("普通本科"),
    VOCATIONAL("专科院校"),
}

enum class AttributeGrade(val displayName: String) {
    S("S"), A("A"), B("B"), C("C"), D("D");

    companion object {
        /**
         * The bands are checked from highest to lowest, so an average takes the first band it
         * reaches. For example, 70f gives A, 69.9f gives B, and anything below 40, including
         * negatives, gives D.
         */
        fun of(average: Float): AttributeGrade = when {
            average >= 85f -> S
            average >= 70f -> A
            average >= 55f -> B
            average >= 40f -> C
            else -> D
        }
    }
}

/**
 * isPositive sorts the traits into five positive and three negative ones by a flag, not by their
 * position in the enum.
 */
enum class StudentTrait(val displayName: String, val isPositive: Boolean) {
    DILIGENT("勤奋", true),
    GIFTED("天赋", true),
    SOCIABLE("善交际", true),
    ATHLETIC("体育特长", true),
    ARTISTIC("艺术特长", true),
    LAZY("懒散", false),
    REBELLIOUS("叛逆", false),
    FRAGILE("体弱", false),
}

data class StudentAttributes(
    var intelligence: Float = 50f,
    var physical: Float = 50f,
    var social: Float = 50f,
    var creativity: Float = 50f,
    var morality: Float = 50f,
) {
    /**
     * This is the unweighted mean of the five attributes. With every default at 50 it is 50, which
     * AttributeGrade.of maps to C.
     */
    val average: Float get() = (intelligence + physical + social + creativity + morality) / 5f
}

data class Student(
    val id: String = UUID.randomUUID().toString(),
    var name: String = "",
    var courseId: String = "",
    var schoolId: String = "",
    var classId: String? = null,
    var gradeLevel: GradeLevel = GradeLevel.GRADE_1,
    var attributes: StudentAttributes = StudentAttributes(),
    var backgroundTier: BackgroundTier = BackgroundTier.WORKING,
    var talent: Float = 50f,
    var motivation: Float = 50f,
    var traits: List<StudentTrait> = emptyList(),
    var status: StudentStatus = StudentStatus.ENROLLED,
    var semesterMastery: Float = 0f,
    var satisfaction: Float = 70f,
    var academicScore: Float = 0f,
    var gaoKaoScore: Float = 0f,
    var admittedUniversity: String? = null,
    var universityTier: UniversityTier? = null,
    var healthStatus: HealthStatus = HealthStatus.HEALTHY,
    var mealQuality: Float = 70f,
    var dormSatisfaction: Float = 70f,
    var exerciseLevel: Float = 50f,
    var consecutiveSickDays: Int = 0,
    var enrollYear: Int = 0,
    var enrollMonth: Int = 9,
    var lastPromotionYear: Int = 0,
    var graduateYear: Int? = null,
    var graduateMonth: Int? = null,
    var graduationProjectionState: Int = 0,
    var reviewRating: Int? = null,
    var reviewComment: String? = null,
    var reviewReputationImpact: Int? = null,
) {
    /**
     * The grade is recomputed on each read, so changing any attribute changes it at once.
     */
    val attributeGrade: AttributeGrade get() = AttributeGrade.of(attributes.average)
}
