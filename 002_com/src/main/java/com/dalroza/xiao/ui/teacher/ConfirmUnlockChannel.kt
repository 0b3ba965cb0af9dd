/*
 * Confirms a recruitment-channel unlock. It charges the cost inside a school mutation, unlocks the
 * matching development channel and saves the updated manager and report JSON into the school. The
 * prompt is always cleared, and a successful unlock shows that channel's candidates.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.teacherdev.TalentChannel

suspend fun confirmUnlockChannel(prompt: TeacherViewModel.ChannelUnlockPrompt, model: TeacherViewModel) {
    val recruitmentChannel = prompt.channel
    val channel = when (recruitmentChannel) {
        RecruitmentChannel.AD -> TalentChannel.AD
        RecruitmentChannel.SCHOOL -> TalentChannel.SCHOOL
        RecruitmentChannel.HEADHUNTER -> TalentChannel.HEADHUNTER
    }
    // Taken before the mutation, so that a null result can roll the manager back at the end.
    val state = model.teacherDevManager.snapshotState()
    val school = model.schoolRepository.mutateSchool { cur ->
        if (cur.cash < recruitmentChannel.cost) {
            model.cashShortfallAdManager.offerIfShort(recruitmentChannel.cost, cur.cash, "开通${recruitmentChannel.displayName}")
            model._errorMessage.value = "资金不足! 需要${"%.1f".format(recruitmentChannel.cost)}万"
            false
        } else {
            cur.cash = cur.cash - recruitmentChannel.cost
            model.gameEngine.financialReportManager.recordExpense(ExpenseCategory.TEACHER_SALARY, recruitmentChannel.cost, "开通招聘渠道 · ${recruitmentChannel.displayName}")
            model.teacherDevManager.unlockChannel(channel)
            // Both JSON states are written back so that the stored school matches the in-memory
            // unlock and expense.
            cur.teacherDevJson = model.teacherDevManager.toJson()
            cur.financialReportJson = model.gameEngine.financialReportManager.toJson()
            true
        }
    }
    model._channelUnlockPrompt.value = null
    if (school != null) {
        val list = model.teacherDevManager.candidatesForChannel(channel)
        model.showUnlockedChannel(recruitmentChannel, list)
        return
    }
    model.teacherDevManager.restoreSnapshot(state)
}
