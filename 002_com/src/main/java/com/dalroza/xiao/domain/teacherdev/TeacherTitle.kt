/*
 * Teacher ranks in ascending order, each pairing a display label and pay multiplier with minimum
 * months, evaluation score and credits.
 */
package com.dalroza.xiao.domain.teacherdev

enum class TeacherTitle(
    val displayName: String,
    val salaryMultiplier: Float,
    val requiredMonths: Int,
    val requiredEvalScore: Float,
    val requiredCredits: Int,
) {
    /**
     * All requirements are zero here; every later rank raises each number, for example months 0,
     * 6, 12, 24, 36, 48.
     */
    PROBATION("试用期", 0.8f, 0, 0f, 0),
    JUNIOR("助教", 1.0f, 6, 50f, 5),
    INTERMEDIATE("讲师", 1.3f, 12, 65f, 15),
    SENIOR("副教授", 1.7f, 24, 75f, 30),
    MASTER("教授", 2.2f, 36, 85f, 50),
    DISTINGUISHED("讲席教授", 3.0f, 48, 92f, 80),
}
