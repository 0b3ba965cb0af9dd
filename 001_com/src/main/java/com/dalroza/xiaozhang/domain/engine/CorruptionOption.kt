/*
 * Describes one corrupt act the principal can take and builds the list offered this month.
 * available returns nothing once the monthly act limit is reached. Otherwise it scales each amount
 * and reputation penalty by campus level, unlocks two more types at levels 2 and 3, and drops
 * school-funded acts that the school's cash cannot cover.
 */
package com.dalroza.xiaozhang.domain.engine

import com.dalroza.xiao.domain.model.CorruptionType
import com.dalroza.xiao.domain.model.Principal
import com.dalroza.xiao.domain.model.School

/**
 * 校长可执行的一项昏招：进个人账户 [amount] 万，[fromSchool] 时这笔钱从学校账上出；
 * 以 [risk] 的概率败露，败露扣声望并停职审查。
 */
data class CorruptionOption(
    val type: CorruptionType,
    val amount: Double,
    val risk: Float,
    val fromSchool: Boolean,
    val reputationPenalty: Long,
) {
    /**
     * amount.toInt() truncates, so an amount of 12.5 shows as 12.
     */
    val description: String
        get() = (if (fromSchool) "从学校账上拿走" else "私下收取") + " ${amount.toInt()} 万，败露概率 ${(risk * 100).toInt()}%，败露扣声望 $reputationPenalty"

    companion object {
        const val MAX_ACTS_PER_MONTH = 1

        /** 本月还能做的昏招：每月限 [MAX_ACTS_PER_MONTH] 次，按校园等级开放，学校出钱的须账上够。 */
        fun available(school: School, principal: Principal): List<CorruptionOption> {
            if (principal.corruptActsThisMonth >= MAX_ACTS_PER_MONTH) return emptyList()
            val level = school.campusLevel
            // At level 2 with 15 cash, embezzlement (20, school-funded) is dropped for lack of
            // cash, bribery (10) and admission fee (16) stay, and kickback needs level 3.
            return listOfNotNull(
                CorruptionOption(CorruptionType.EMBEZZLEMENT, 10.0 * level, 0.25f, true, 50L * level),
                CorruptionOption(CorruptionType.BRIBERY, 5.0 * level, 0.15f, false, 30L * level),
                CorruptionOption(CorruptionType.ADMISSION_FEE, 8.0 * level, 0.2f, false, 40L * level).takeIf { level >= 2 },
                CorruptionOption(CorruptionType.KICKBACK, 15.0 * level, 0.3f, true, 80L * level).takeIf { level >= 3 },
            ).filter { !it.fromSchool || school.cash >= it.amount }
        }
    }
}
