/*
 * Connects the club, competition, seasonal, parent-satisfaction and inspection managers to the
 * school save. Each month, settleMonthlyActivities advances every manager using averages over
 * students and working teachers. It then applies money, finance entries and reputation inside a
 * single mutateSchool. Each day, runActivityDay syncs clubs, holds due parent meetings and charges
 * pending fees, and skips the write when nothing changed. writeActivityStates copies every
 * manager's JSON onto the school inside those mutations.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.government.InspectionInputs
import com.dalroza.xiao.domain.model.HealthStatus
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.parent.ParentInputs
import com.dalroza.xiao.domain.reputation.ReputationDimension
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig

/** 社团、季节活动、家长与督导的状态写回学校. */
private fun GameEngine.writeActivityStates(s: School) {
    s.clubJson = clubManager.toJson()
    s.clubActivityJson = clubActivityManager.toJson()
    s.seasonalJson = seasonalActivityManager.toJson()
    s.parentJson = parentSatisfactionManager.toJson()
    s.governmentJson = governmentInspectionManager.toJson()
    // The financial report is written here because both callers record finance entries in the same
    // mutation.
    s.financialReportJson = financialReportManager.toJson()
}

/**
 * 月初: 社团月费与到期比赛, 季节活动的结束与开始, 家长满意度向学校实际表现回归, 本月的政府检查;
 * 费用、奖补与声望记入学校.
 */
internal suspend fun GameEngine.settleMonthlyActivities(school: School) {
    val students = studentRepository.getActiveStudents()
    val teachers = teacherRepository.getTeachers().filter { it.isWorking }
    // An empty student list averages to NaN, so satisfaction falls back to 70. The same pattern
    // gives 50 for attributes and 0 for teaching.
    val satisfaction = students.map { it.satisfaction }.average().takeIf { !it.isNaN() }?.toFloat() ?: 70f
    val sick = students.count { it.healthStatus != HealthStatus.HEALTHY }
    val clubs = clubManager.advanceMonth(students.size)
    val competitions = clubActivityManager.advanceMonth(school.currentYear, school.currentMonth)
    val seasonal = seasonalActivityManager.advanceMonth(school.currentYear, school.currentMonth)
    parentSatisfactionManager.advanceMonth(ParentInputs(
        students.map { it.attributes.average }.average().takeIf { !it.isNaN() }?.toFloat() ?: 50f, satisfaction, sick,
        (GameBalanceConfig.getTuitionMultiplier(school.campusLevel) * 50).toFloat().coerceIn(0f, 100f),
    ))
    val inspection = governmentInspectionManager.advanceMonth(school.currentYear, school.currentMonth, InspectionInputs(
        (100f - sick * 10f).coerceIn(0f, 100f),
        teachers.map { it.teaching }.average().takeIf { !it.isNaN() }?.toFloat() ?: 0f,
        if (school.cash > 0) (50f + school.cash.toFloat() / 10f).coerceAtMost(100f) else 20f,
        satisfaction,
    ))
    reputationManager.record(school.currentYear, school.currentMonth, ReputationDimension.SOCIAL, competitions.sumOf { it.reputationGain }, "社团竞赛")
    reputationManager.record(school.currentYear, school.currentMonth, ReputationDimension.STUDENT_LIFE, seasonal.reputationGain, "季节活动")
    schoolRepository.mutateSchool { s ->
        s.cash += (inspection?.let { it.grade.grantWan - it.grade.fineWan } ?: 0.0) - clubs.cost - seasonal.cost
        financialReportManager.recordIncome(IncomeCategory.GOVERNMENT_GRANT, inspection?.grade?.grantWan ?: 0.0, "政府检查奖补")
        financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, inspection?.grade?.fineWan ?: 0.0, "政府检查罚款")
        financialReportManager.recordExpense(ExpenseCategory.STUDENT_WELFARE, clubs.cost, "社团月费")
        financialReportManager.recordExpense(ExpenseCategory.STUDENT_WELFARE, seasonal.cost, "季节活动")
        val gain = competitions.sumOf { it.reputationGain } + seasonal.reputationGain
        // 检查扣的声望以扣到 0 为止.
        val inspectionDelta = (inspection?.grade?.reputationDelta ?: 0L).coerceAtLeast(-(s.reputation + gain))
        s.reputation += gain + inspectionDelta
        // The clamped delta is recorded, so the reputation log matches what was applied.
        reputationManager.record(s.currentYear, s.currentMonth, ReputationDimension.SOCIAL, inspectionDelta, "政府检查")
        writeActivityStates(s)
        true
    }
}

/** 每天: 社团报名费与活动费从资金中扣除, 到期的家长会召开; 社团上限随校区等级同步; 有变化时存档. */
internal suspend fun GameEngine.runActivityDay(school: School) {
    clubManager.sync(school.currentYear, school.currentMonth, GameBalanceConfig.getMaxClubsForLevel(school.campusLevel))
    parentSatisfactionManager.holdDueMeetings(school.currentYear, school.currentMonth, school.currentDay)
    schoolRepository.mutateSchool { s ->
        val fees = clubActivityManager.takePendingFees()
        // This comparison runs after sync and holdDueMeetings, so a fee or any state change they
        // made triggers a save. Returning false skips the write.
        if (fees == 0.0 && s.clubJson == clubManager.toJson() && s.clubActivityJson == clubActivityManager.toJson() &&
            s.parentJson == parentSatisfactionManager.toJson()) return@mutateSchool false
        s.cash -= fees
        financialReportManager.recordExpense(ExpenseCategory.STUDENT_WELFARE, fees, "社团活动费")
        writeActivityStates(s)
        true
    }
}
