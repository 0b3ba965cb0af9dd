/*
 * Runs one paid training attempt for a working teacher at the school whose core record matches the
 * given id. The cost and the chance of success both come from the average of the teacher's four
 * skills. If the school cannot afford the cost, it returns early with both figures. A random roll
 * decides whether raised skills are written, and the cost is charged whether or not the roll
 * succeeds. Each write must change exactly one row, otherwise check throws IllegalStateException.
 */
package com.dalroza.xiao.data.repository

import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.repository.PaidTrainingResult
import com.dalroza.xiao.domain.repository.PaidTrainingStatus
import kotlin.random.Random

/**
 * 付费培训逻辑
 */
internal suspend fun TeacherRepositoryImpl.paidTrainingBody(
    schoolId: String,
    teacherId: String
): PaidTrainingResult {
    val schoolDao = database.schoolDao()
    val school = schoolDao.getSchoolCore()
        ?.takeIf { it.id == schoolId }
        ?: return PaidTrainingResult(PaidTrainingStatus.SCHOOL_UNAVAILABLE)
    val teacher = teacherDao.getTeacherById(schoolId, teacherId)
        ?.takeIf { it.isWorking }
        ?: return PaidTrainingResult(PaidTrainingStatus.TEACHER_UNAVAILABLE)
    // For example, skills of 40, 60, 50 and 70 give 220 / 4 = 55.
    val averageSkill = (
        teacher.teaching +
            teacher.research +
            teacher.management +
            teacher.psychology
        ) / 4
    val cost = GameBalanceConfig.getTrainingCost(averageSkill)
    val successRate = GameBalanceConfig.getTrainingSuccessRate(averageSkill)
    // A non-finite or negative cost, or a rate outside 0..1, is reported as TEACHER_UNAVAILABLE,
    // and nothing is charged.
    if (
        !cost.isFinite() ||
        cost < 0 ||
        !successRate.isFinite() ||
        successRate !in 0.0..1.0
    ) {
        return PaidTrainingResult(PaidTrainingStatus.TEACHER_UNAVAILABLE)
    }
    if (school.cash < cost) {
        return PaidTrainingResult(
            PaidTrainingStatus.INSUFFICIENT_FUNDS,
            cost,
            successRate
        )
    }
    // nextDouble lies in [0, 1), so a rate of 1.0 always succeeds and a rate of 0.0 never does.
    val success = Random.nextDouble() < successRate
    if (success) {
        // Each draw falls between 20 and 49, because the upper bound is exclusive.
        val teaching = Random.nextInt(20, 50)
        val research = Random.nextInt(20, 50)
        val management = Random.nextInt(20, 50)
        val psychology = Random.nextInt(20, 50)
        val gain = 10
        val updated = teacherDao.applyTraining(
            schoolId,
            teacherId,
            teaching,
            research,
            management,
            psychology,
            gain
        )
        check(updated == 1) { "Paid teacher training update failed" }
    }
    // This runs after the training write, so a failed roll still pays the full cost.
    val charged = schoolDao.deductCashIfEnough(
        schoolId,
        cost,
        System.currentTimeMillis()
    )
    check(charged == 1) { "Paid teacher training payment failed" }
    return PaidTrainingResult(
        status = if (success) {
            PaidTrainingStatus.SUCCESS
        } else {
            PaidTrainingStatus.NO_EFFECT
        },
        cost = cost,
        successRate = successRate
    )
}
