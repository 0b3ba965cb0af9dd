package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Connection
import com.dalroza.xiao.domain.model.ConnectionType
import javax.inject.Inject
import javax.inject.Singleton

/** 动用人脉的目的。 */
enum class ConnectionPurpose(val displayName: String, val type: ConnectionType, val baseCost: Double, val minRelation: Int) {
    EASE_INSPECTION("疏通检查", ConnectionType.GOVERNMENT, 5.0, 40),
    SEEK_SPONSORSHIP("拉赞助", ConnectionType.BUSINESS, 2.0, 30),
    POSITIVE_COVERAGE("正面报道", ConnectionType.MEDIA, 3.0, 30),
    ACADEMIC_COOPERATION("学术合作", ConnectionType.ACADEMIC, 2.0, 30),
    CALM_PARENTS("安抚家长", ConnectionType.PARENT, 1.0, 20)
}

/** 动用人脉的效果：现金（万，可为负表示花费）与声望变化。 */
data class ConnectionOutcome(val success: Boolean, val cashChange: Double, val reputationChange: Long, val message: String)

/**
 * 人脉：校长的关系网（存于 Principal.connections）。关系越好，可做的事越多、花费越少；
 * 同一人脉 30 天内重复动用会损耗关系，不维护的关系每月自然冷却。
 */
@Singleton
class ConnectionManager @Inject constructor() {

    fun availableActions(connections: List<Connection>): List<ConnectionAction> =
        connections.flatMap { c ->
            ConnectionPurpose.entries.filter { it.type == c.type && c.relationLevel >= it.minRelation }
                .map { p -> ConnectionAction(c, p, "${c.name}：${p.displayName}", costOf(c, p)) }
        }

    fun costOf(connection: Connection, purpose: ConnectionPurpose): Double =
        purpose.baseCost * (1.5 - connection.relationLevel / 100.0)

    /** 动用人脉（修改传入的 Connection）。关系不够时失败且不花费。 */
    fun use(action: ConnectionAction, gameDay: Int): ConnectionOutcome {
        val c = action.connection
        if (c.relationLevel < action.purpose.minRelation) return ConnectionOutcome(false, 0.0, 0, "${c.name}关系不够")
        val recentlyUsed = c.usedCount > 0 && gameDay - c.lastUsedDay < 30
        c.relationLevel = (c.relationLevel - if (recentlyUsed) 15 else 5).coerceAtLeast(0)
        c.usedCount += 1
        c.lastUsedDay = gameDay
        val cost = -action.cost
        return when (action.purpose) {
            ConnectionPurpose.EASE_INSPECTION -> ConnectionOutcome(true, cost, 0, "检查组对学校网开一面")
            ConnectionPurpose.SEEK_SPONSORSHIP -> ConnectionOutcome(true, cost + 5.0 + c.relationLevel / 10.0, 0, "${c.name}提供了赞助")
            ConnectionPurpose.POSITIVE_COVERAGE -> ConnectionOutcome(true, cost, 5L + c.relationLevel / 10, "媒体发表了正面报道")
            ConnectionPurpose.ACADEMIC_COOPERATION -> ConnectionOutcome(true, cost, 3L + c.relationLevel / 20, "与${c.name}达成学术合作")
            ConnectionPurpose.CALM_PARENTS -> ConnectionOutcome(true, cost, 2, "家长情绪得到安抚")
        }
    }

    /** 维护关系：花费 amount 万，关系提升 amount×5。 */
    fun cultivate(connection: Connection, amount: Double): Int {
        connection.relationLevel = (connection.relationLevel + (amount * 5).toInt()).coerceAtMost(100)
        return connection.relationLevel
    }

    /** 每月：超过 60 天未动用的关系冷却 2 点（不低于 10）。 */
    fun monthlyDecay(connections: List<Connection>, gameDay: Int) {
        connections.filter { gameDay - it.lastUsedDay > 60 }.forEach { it.relationLevel = (it.relationLevel - 2).coerceAtLeast(10) }
    }

    fun newConnection(type: ConnectionType, name: String): Connection = Connection(type, name)
}
