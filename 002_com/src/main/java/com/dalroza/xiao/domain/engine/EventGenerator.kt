/*
 * Produces the random daily events from a fixed set of templates, plus a one-off welcome event.
 * generateDailyEvent first rolls a small daily chance. It then keeps only templates whose
 * reputation floor is met and whose cooldown has passed, picks one uniformly, and stamps it with
 * today's day index. That last-fired map, keyed by template name, is the only state, and toJson
 * and restore save and reload it. The random source can be replaced within the module so that
 * draws are repeatable.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.EventChoice
import com.dalroza.xiao.domain.model.EventConsequence
import com.dalroza.xiao.domain.model.EventType
import com.dalroza.xiao.domain.model.GameEvent
import com.dalroza.xiao.domain.model.School
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/** 事件模板：minReputation 以上才会出现，cooldownDays 天内不重复。 */
enum class EventTemplate(
    val title: String, val description: String, val type: EventType, val minReputation: Long, val cooldownDays: Int,
    val choices: List<Pair<String, EventConsequence>>
) {
    /**
     * Templates with a reputation floor of 0 can appear from the first day, and a single-choice
     * event is still answered with choice index 0.
     */
    DONATION("校友捐赠", "一位热心人士希望为学校捐款。", EventType.POSITIVE, 0, 60,
        listOf("感谢接受" to EventConsequence(cashChange = 5.0, reputationChange = 2, description = "获得捐款"))),
    /**
     * Needs reputation of at least 50, and after firing it stays out of the pool for 90 game days.
     */
    MEDIA_PRAISE("媒体报道", "本地媒体报道了学校的办学特色。", EventType.POSITIVE, 50, 90,
        listOf("很好" to EventConsequence(reputationChange = 10, description = "声望提升"))),
    PIPE_BURST("水管爆裂", "教学楼水管爆裂，需要紧急维修。", EventType.NEGATIVE, 0, 45,
        listOf("立即维修" to EventConsequence(cashChange = -2.0, description = "维修费用"))),
    /**
     * For CHOICE templates the list order becomes the choice index used when the event is
     * answered.
     */
    STUDENT_FIGHT("学生冲突", "两名学生在课间发生冲突，家长要求学校处理。", EventType.CHOICE, 0, 30,
        listOf(
            "严肃处分" to EventConsequence(reputationChange = 2, satisfactionChange = -2f, description = "校纪严明"),
            "调解了事" to EventConsequence(reputationChange = -3, satisfactionChange = 1f, description = "家长不满")
        )),
    /**
     * Needs reputation 100 and has a 120-day cooldown. Its choices trade cash against reputation.
     */
    SPONSOR_OFFER("企业赞助", "一家企业希望冠名学校运动会。", EventType.CHOICE, 100, 120,
        listOf(
            "接受赞助" to EventConsequence(cashChange = 8.0, reputationChange = -2, description = "商业气息过重"),
            "婉拒" to EventConsequence(reputationChange = 3, description = "保持校园纯净")
        )),
    FOOD_SAFETY("食堂风波", "有学生反映食堂饭菜不卫生。", EventType.CHOICE, 0, 60,
        listOf(
            "全面整改" to EventConsequence(cashChange = -3.0, satisfactionChange = 3f, description = "整改食堂"),
            "发布声明" to EventConsequence(reputationChange = -5, satisfactionChange = -2f, description = "学生仍不放心")
        )),
    /**
     * This is the highest reputation floor among the templates, so at reputation 199 it is the
     * only template that can never appear.
     */
    TEACHER_AWARD("教师获奖", "学校一位教师获得市级优秀教师称号。", EventType.POSITIVE, 200, 120,
        listOf("表彰" to EventConsequence(reputationChange = 8, description = "名师效应")))
}

/**
 * Keys are enum entry names, so renaming an entry leaves its saved cooldown unmatched and the
 * renamed template becomes available at once.
 */
@Serializable
data class EventGeneratorState(val lastFired: Map<String, Int> = emptyMap())

/**
 * 随机事件：每天按概率从符合条件且不在冷却期的模板中抽取一个事件。
 */
@Singleton
class EventGenerator @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Held only in memory; it reaches a save only when a caller stores toJson.
     */
    private var state = EventGeneratorState()
    /**
     * Internal and mutable so that code in this module can set a seeded Random and get the same
     * rolls and picks each time.
     */
    internal var random: Random = Random.Default

    /**
     * Counts days on a 360-day year of 30-day months, so year 3, month 2, day 5 gives 1080 + 30 +
     * 5 = 1115, and month boundaries differ by one day.
     */
    private fun dayIndex(school: School) = school.currentYear * 360 + (school.currentMonth - 1) * 30 + school.currentDay

    /**
     * Built on demand and never recorded in lastFired, so it has no cooldown. The caller decides
     * when to show it.
     */
    fun welcomeEvent(school: School): GameEvent = GameEvent(
        title = "欢迎来到${school.name}",
        description = "${school.principalName}，学校已经筹备就绪。招聘教师、建设设施，9月迎来第一批新生吧！",
        type = EventType.MILESTONE,
        choices = listOf(EventChoice("开始办学", EventConsequence(description = "开始"))),
        year = school.currentYear, month = school.currentMonth, day = school.currentDay
    )

    fun generateDailyEvent(school: School): GameEvent? {
        // nextFloat is in [0, 1), so about 3 days in 100 pass this roll.
        if (random.nextFloat() >= DAILY_CHANCE) return null
        val today = dayIndex(school)
        // A template that has never fired passes the cooldown check. One last fired on day 1000
        // with a 45-day cooldown is eligible again from day 1045.
        val pool = EventTemplate.entries.filter { t ->
            school.reputation >= t.minReputation && (state.lastFired[t.name]?.let { today - it >= t.cooldownDays } ?: true)
        }
        // The chance roll can pass and still give no event when reputation or cooldowns leave
        // nothing to choose.
        if (pool.isEmpty()) return null
        val t = pool[random.nextInt(pool.size)]
        // The cooldown starts the day the event is generated, whether or not the player ever
        // answers it.
        state = state.copy(lastFired = state.lastFired + (t.name to today))
        return GameEvent(
            title = t.title, description = t.description, type = t.type,
            choices = t.choices.map { (text, c) -> EventChoice(text, c) },
            year = school.currentYear, month = school.currentMonth, day = school.currentDay
        )
    }

    fun toJson(): String = json.encodeToString(state)

    fun restore(json: String?) {
        // A blank save clears every cooldown.
        state = if (json.isNullOrBlank()) EventGeneratorState() else this.json.decodeFromString<EventGeneratorState>(json)
    }

    companion object {
        /**
         * The chance per call, compared against a uniform float.
         */
        const val DAILY_CHANCE = 0.03f
    }
}
