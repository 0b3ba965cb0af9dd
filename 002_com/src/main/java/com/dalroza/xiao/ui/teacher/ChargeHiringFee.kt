/*
 * Returns false without changing the school when cash falls short, and true after charging; cash
 * exactly equal to the fee is enough, since the test is strictly less-than.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.Teacher
import kotlin.jvm.internal.Ref

/**
 * 聘用扣费（[HireTeacherCallback] 的事务体）：现金不足时给出补差额的广告机会并拒绝；
 * 否则扣除猎头费 [amount]、记入支出，把聘用日（每年 360 天、每月 30 天）写进 [ref]。
 */
fun chargeHiringFee(amount: Double, viewModel: TeacherViewModel, teacher: Teacher, ref: Ref.LongRef, school: School): Any? {
    if (school.cash < amount) {
        viewModel.cashShortfallAdManager.offerIfShort(amount, school.cash, "招聘${teacher.name}")
        viewModel._errorMessage.value = "资金不足！招聘${teacher.level.name}级教师需要猎头费 $amount 万元"
        return false
    }
    school.cash -= amount
    viewModel.gameEngine.financialReportManager.recordExpense(ExpenseCategory.TEACHER_SALARY, amount, "招聘教师 · ${teacher.name}猎头费")
    // Year 3, month 2, day 5 gives 3·360 + 30 + 5 = 1115; the Long conversion comes before the
    // multiplication.
    ref.element = school.currentYear.toLong() * 360 + (school.currentMonth - 1) * 30 + school.currentDay
    school.financialReportJson = viewModel.gameEngine.financialReportManager.toJson()
    return true
}
