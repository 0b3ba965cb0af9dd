/*
 * Manages partner commissions in one StateFlow of CommissionState. Offers arrive at random each
 * month, the player accepts or declines them, and accepted commissions count down to completion.
 * advanceMonth ages every commission, pays out the ones that finish, and may add one new offer
 * whose type is limited by reputation. accept caps how many commissions can be active at once. The
 * state is saved with toJson and loaded with restore.
 */
package com.dalroza.xiao.domain.partner

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * minReputation decides which types advanceMonth may offer. months becomes the new commission's
 * remainingMonths.
 */
enum class CommissionType(val displayName: String, val months: Int, val rewardWan: Double, val reputation: Long, val minReputation: Long) {
    TEACHER_TRAINING("代培教师", 3, 15.0, 10, 0), SUMMER_CAMP("承办夏令营", 2, 10.0, 8, 100),
    CURRICULUM("课程外包", 4, 25.0, 15, 300), ENTERPRISE_CLASS("企业订单班", 6, 60.0, 30, 800)
}

@Serializable
data class PartnerCommission(
    val id: String, val partnerName: String, val type: CommissionType, val remainingMonths: Int,
    val accepted: Boolean = false, val offerExpiresIn: Int = 2
)

@Serializable
data class CommissionState(val commissions: List<PartnerCommission> = emptyList(), val completed: Int = 0, val nextId: Long = 1)

data class CommissionMonthlyResult(val payout: Double, val reputationGain: Long)

/** 合作委托：合作方按学校声望发来委托，学校接受后按期完成并获得报酬与声望；报价两个月内不接受即失效。 */
@Singleton
class PartnerCommissionManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(CommissionState())
    val state: StateFlow<CommissionState> = _state.asStateFlow()

    fun accept(id: String, maxActive: Int = 3): Boolean {
        val s = _state.value
        if (s.commissions.count { it.accepted } >= maxActive) return false
        // Fails for an unknown id and for a commission that is already accepted.
        if (s.commissions.none { it.id == id && !it.accepted }) return false
        _state.value = s.copy(commissions = s.commissions.map { if (it.id == id) it.copy(accepted = true) else it })
        return true
    }

    fun decline(id: String) {
        // Only pending offers are removed. An accepted commission with the same id stays.
        _state.value = _state.value.copy(commissions = _state.value.commissions.filterNot { it.id == id && !it.accepted })
    }

    fun advanceMonth(reputation: Long, random: Random = Random.Default): CommissionMonthlyResult {
        val s = _state.value
        val done = mutableListOf<PartnerCommission>()
        val kept = s.commissions.mapNotNull { c ->
            when {
                // A commission accepted with 3 months left finishes on the third advanceMonth: 3 →
                // 2 → 1 → done.
                c.accepted && c.remainingMonths <= 1 -> { done += c; null }
                c.accepted -> c.copy(remainingMonths = c.remainingMonths - 1)
                // An unaccepted offer starts with offerExpiresIn 2 and is dropped on the second
                // advanceMonth after it appears.
                c.offerExpiresIn <= 1 -> null
                else -> c.copy(offerExpiresIn = c.offerExpiresIn - 1)
            }
        }
        val types = CommissionType.entries.filter { reputation >= it.minReputation }
        // A new offer needs at least one eligible type, fewer than three pending offers and a roll
        // under 0.35. At most one offer is added per month. At reputation 0 only TEACHER_TRAINING
        // qualifies.
        val offers = if (types.isNotEmpty() && kept.count { !it.accepted } < 3 && random.nextFloat() < 0.35f) {
            val t = types[random.nextInt(types.size)]
            listOf(PartnerCommission("com_${s.nextId}", PARTNERS[random.nextInt(PARTNERS.size)], t, t.months))
        } else emptyList()
        // nextId advances only when an offer is made, which keeps the com_ ids distinct. completed
        // counts the commissions finished so far.
        _state.value = CommissionState(kept + offers, s.completed + done.size, s.nextId + offers.size)
        // Reward and reputation are summed over every commission that finishes this month.
        return CommissionMonthlyResult(done.sumOf { it.type.rewardWan }, done.sumOf { it.type.reputation })
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        _state.value = if (json.isNullOrBlank()) CommissionState() else this.json.decodeFromString<CommissionState>(json)
    }

    companion object {
        val PARTNERS = listOf("区教育局", "星火科技", "城市商业银行", "华工制造", "青少年宫", "新视界传媒")
    }
}
