/*
 * Hires a talent-pool candidate inside viewModelScope. The candidate is taken from the pool first.
 * The level-based fee is then charged and recorded as an expense in one school mutation, and the
 * teacher is saved only after that. If the candidate is gone, an error is set and nothing changes.
 * If cash is short, the candidate goes back to the pool and the pool state is saved again. On
 * success the pool state is saved, timetables are refreshed and A/S hires notify a faction
 * decision. The hire UI is then reset and a sound plays.
 */
package com.dalroza.xiao.ui.teacher

import androidx.lifecycle.viewModelScope
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import com.dalroza.xiao.domain.engine.SchoolDecision
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import kotlinx.coroutines.launch

/**
 * 聘用教师
 *
 * 从候选人池中消耗候选人，扣除猎头费用，
 * 将 Teacher 实体写入数据库，同步年度人才池状态。
 * 聘用后刷新课表，若为 A/S 级教师则通知派系决策。
 * @param teacher UI 展示用的 Teacher 实体（通常来自候选人列表）
 */
fun TeacherViewModel.hireTeacher(teacher: Teacher) {
    viewModelScope.launch {
        // 消耗年度人才池候选人并获取对应的 Teacher
        val candidate = teacherDevManager.consumeTalentCandidate(teacher.id)
        // A null candidate means the id is no longer in the pool, so nothing has been charged or
        // saved.
        if (candidate == null) {
            _errorMessage.value = "该候选人已被聘用或年度人才池已刷新"
            return@launch
        }

        // 根据候选人等级计算猎头费用
        val hiringFee = GameBalanceConfig.getHiringFee(candidate.level)

        // This stays 0 unless the mutation succeeds. For example, year 2, month 3, day 5 gives
        // 2*360 + 2*30 + 5 = 785.
        var hireDate = 0L
        val updatedSchool = schoolRepository.mutateSchool { school ->
            if (school.cash < hiringFee) {
                cashShortfallAdManager.offerIfShort(hiringFee, school.cash, "招聘${candidate.name}")
                _errorMessage.value = "资金不足！招聘${candidate.level.name}级教师需要猎头费 $hiringFee 万元"
                // Returning false rejects the mutation, so cash is left unchanged and the code
                // below treats the hire as failed.
                return@mutateSchool false
            }
            school.cash -= hiringFee
            gameEngine.financialReportManager.recordExpense(ExpenseCategory.TEACHER_SALARY, hiringFee, "招聘教师 · ${candidate.name}猎头费")
            // 按每年 360 天、每月 30 天折算当前日期作为聘用日期
            hireDate = school.currentYear.toLong() * 360 + (school.currentMonth - 1) * 30 + school.currentDay
            // The report is serialized after recordExpense, so the saved school includes this fee.
            school.financialReportJson = gameEngine.financialReportManager.toJson()
            true
        }
        if (updatedSchool == null) {
            // 未完成扣费时恢复候选人状态
            teacherDevManager.restoreTalentCandidate(teacher.id)
            // The candidate was already consumed in memory, so the restored pool must be saved
            // again.
            schoolRepository.mutateSchool { school ->
                school.teacherDevJson = teacherDevManager.toJson()
                true
            }
            return@launch
        }

        // 将聘用的教师持久化到数据库
        candidate.hireDate = hireDate
        // hireDate must be set before persisting, or the stored teacher keeps the old value.
        teacherRepository.hireTeacher(candidate)

        // 保存 TeacherDevManager 状态（候选人已移除）
        schoolRepository.mutateSchool { school ->
            school.teacherDevJson = teacherDevManager.toJson()
            true
        }
        // 教师变动后刷新课表
        gameEngine.refreshTimetablesForTeacherChange()
        // 招聘 A/S 级教师视为昂贵聘用，通知派系决策
        if (candidate.level in listOf(TeacherLevel.A, TeacherLevel.S)) {
            gameEngine.notifyFactionDecision(SchoolDecision.HIRE_EXPENSIVE_TEACHER)
        }

        // This reset runs only on success, so the error paths leave the hire dialog and candidates
        // in place.
        _showHireDialog.value = false
        _candidates.value = emptyList()
        _selectedChannel.value = null

        audioManager.playTeacherHire()
    }
}
