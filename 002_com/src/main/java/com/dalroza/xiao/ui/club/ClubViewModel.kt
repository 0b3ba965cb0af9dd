/*
 * Turns club screen actions (founding, approving or rejecting applications, planning activities,
 * entering competitions) into calls on ClubManager and ClubActivityManager. Each action then sets
 * a one-line result message. The message flow is the only state this class keeps, and each action
 * replaces it.
 */
package com.dalroza.xiao.ui.club

import androidx.lifecycle.ViewModel
import com.dalroza.xiao.domain.club.ClubManager
import com.dalroza.xiao.domain.club.ClubType
import com.dalroza.xiao.domain.clubactivity.ActivityKind
import com.dalroza.xiao.domain.clubactivity.ClubActivityManager
import com.dalroza.xiao.domain.clubactivity.CompetitionInfo
import com.dalroza.xiao.domain.model.ClubAction
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

/**
 * 兴趣小组：创办（校区等级决定上限）、审批学生申请、策划活动、报名比赛。
 * 费用记入待扣款项，由引擎在当天从资金中扣除并随学校存档；比赛在其月份结算。
 */
@HiltViewModel
class ClubViewModel @Inject constructor(
    val clubManager: ClubManager,
    val clubActivityManager: ClubActivityManager,
) : ViewModel() {
    /**
     * Holds the latest result text, or null when there is none. A newer action overwrites an
     * unread message.
     */
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    fun found(type: ClubType) {
        // The current year and maxClubs are passed through. Any null result is shown as the limit
        // message, which names the current maxClubs.
        val club = clubManager.handle(ClubAction.CreateDirectly(type.name), clubManager.year, clubManager.maxClubs)
        _message.value = club?.let { "${it.name}成立" } ?: "社团已达上限（${clubManager.maxClubs} 个），升级校区可开设更多"
    }

    fun decide(applicationId: String, approve: Boolean) {
        val action = if (approve) ClubAction.Approve(applicationId) else ClubAction.Reject(applicationId)
        val club = clubManager.handle(action, clubManager.year, clubManager.maxClubs)
        // A rejection always reports the rejected text, whatever handle returned. An approval
        // reports the founded club, or the limit text when handle returned null.
        _message.value = when {
            !approve -> "已拒绝申请"
            club != null -> "${club.name}成立"
            else -> "社团已达上限（${clubManager.maxClubs} 个）"
        }
    }

    fun planActivity(clubId: String, kind: ActivityKind) {
        val cost = clubActivityManager.planActivity(clubId, kind)
        _message.value = cost?.let { "${kind.displayName}已举办，费用 $it 万，活跃度 +${kind.activityGain}" } ?: "社团不存在"
    }

    /** 报名比赛：由类型相符、活跃度最高的社团参赛，比赛在下一个该月份结算。 */
    fun register(competition: CompetitionInfo) {
        // Only clubs whose type is in the competition field's clubTypes are candidates, and the
        // one with the highest activityLevel enters. When there are none, club is null and
        // registration is never attempted.
        val club = clubManager.clubs.value.filter { it.type in competition.field.clubTypes }.maxByOrNull { it.activityLevel }
        // A competition month later than the current month falls this year, otherwise next year.
        // For example, in month 6 a month-9 competition is set for this year, and a month-6 one
        // for next year.
        val year = if (competition.month > clubManager.month) clubManager.year else clubManager.year + 1
        _message.value = when {
            club == null -> "没有${competition.field.displayName}类社团，无法报名"
            // A false return from register is reported as "already registered".
            !clubActivityManager.register(competition.id, club.id, year) -> "${competition.name}已报名"
            else -> "${club.name}报名${competition.name}，报名费 ${competition.registrationFee} 万，${year}年${competition.month}月比赛"
        }
    }
}
