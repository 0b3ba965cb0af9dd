/*
 * Decides, each time the monthly check runs, whether the school's figures set off a crisis, and
 * keeps at most one crisis open until the player picks a response. evaluate tests the figures in a
 * fixed priority order and skips a crisis recorded less than six months ago. It stores the result
 * in a state flow that observers collect. resolve takes an option from the open scenario, clears
 * it and appends a record to a history capped at 30 entries. toJson and restore carry the state
 * through saves, and a null or blank string restores an empty state.
 */
package com.dalroza.xiao.domain.engine

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/** 处置方式。EXTRA_WINDOWS / BUILD_CANTEEN 由引擎经 CampusEmergencyOps 落到校园布局上。 */
enum class CrisisRemedy { EXTRA_WINDOWS, BUILD_CANTEEN, SPEND_CASH, PUBLIC_APOLOGY, IGNORE }

/**
 * cashCost is passed negated when the engine builds the event choice, so the loan's cost of -20.0
 * adds 20 to cash.
 */
@Serializable
data class CrisisOption(val text: String, val remedy: CrisisRemedy, val cashCost: Double = 0.0, val reputationDelta: Long = 0, val satisfactionDelta: Float = 0f, val result: String)

/**
 * resolve and CrisisRecord.chosen refer to options by their position in each list, so reordering
 * options changes what stored records mean.
 */
enum class CrisisScenario(val title: String, val description: String, val options: List<CrisisOption>) {
    CANTEEN_OVERLOAD("食堂爆满", "食堂座位严重不足，学生排长队吃饭，怨声载道。", listOf(
        CrisisOption("临时加开 2 个窗口", CrisisRemedy.EXTRA_WINDOWS, 2.0, 0, 3f, "加开窗口后排队缓解"),
        CrisisOption("立即新建食堂", CrisisRemedy.BUILD_CANTEEN, 30.0, 5, 8f, "新食堂落成，就餐不再拥挤"),
        CrisisOption("暂不处理", CrisisRemedy.IGNORE, 0.0, -10, -6f, "学生怨声载道，学校口碑受损")
    )),
    EPIDEMIC("流感爆发", "校内出现流感疫情，多名学生病倒。", listOf(
        CrisisOption("全校消毒并停课三天", CrisisRemedy.SPEND_CASH, 5.0, 3, 2f, "疫情得到控制，家长称赞处置及时"),
        CrisisOption("照常上课", CrisisRemedy.IGNORE, 0.0, -15, -5f, "疫情蔓延，家长纷纷质疑学校")
    )),
    MEDIA_SCANDAL("负面舆情", "网上流传学校乱收费的帖子，引发热议。", listOf(
        CrisisOption("公开道歉并澄清", CrisisRemedy.PUBLIC_APOLOGY, 1.0, -5, 0f, "澄清之后舆论渐渐平息"),
        CrisisOption("不予回应", CrisisRemedy.IGNORE, 0.0, -20, -2f, "舆情发酵，学校形象受损")
    )),
    CASH_CRUNCH("资金链紧张", "学校账上资金告急，教师担心发不出工资。", listOf(
        CrisisOption("紧急借款", CrisisRemedy.SPEND_CASH, -20.0, -5, 0f, "借款到账，工资如期发放"),
        CrisisOption("硬撑过去", CrisisRemedy.IGNORE, 0.0, -8, -3f, "开支一拖再拖，师生人心浮动")
    ))
}

/**
 * chosen is the option index, and year and month are the resolve date that the six-month cooldown
 * is measured from.
 */
@Serializable
data class CrisisRecord(val scenario: CrisisScenario, val year: Int, val month: Int, val chosen: Int)

/**
 * active is null when no crisis is open, and resolve keeps only the latest 30 history entries.
 */
@Serializable
data class CrisisState(val active: CrisisScenario? = null, val history: List<CrisisRecord> = emptyList())

/** 触发判定所需的学校指标。 */
data class CrisisInputs(val studentCount: Int, val canteenSeats: Int, val cash: Double, val averageSatisfaction: Float, val sickStudents: Int)

/**
 * 危机场景：每月按学校指标判定是否触发危机（同一时间只有一个，同一危机 6 个月内不重复），
 * 玩家选择处置方式后结案。
 */
@Singleton
class CrisisScenarioManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Every change replaces the whole CrisisState, so collectors of state see each transition.
     */
    private val _state = MutableStateFlow(CrisisState())
    val state: StateFlow<CrisisState> = _state.asStateFlow()

    fun evaluate(year: Int, month: Int, inputs: CrisisInputs): CrisisScenario? {
        val s = _state.value
        // Only one crisis at a time, so worsening figures trigger nothing while one is unanswered.
        if (s.active != null) return null
        // Months are counted on one absolute scale so the gap works across years: year 10 month 3
        // gives 123.
        val now = year * 12 + month
        // A record at month index 120 keeps the same scenario cooling until 126, because 125 - 120
        // = 5 is still below 6.
        fun cooled(c: CrisisScenario) = s.history.none { it.scenario == c && now - (it.year * 12 + it.month) < 6 }
        // The first matching condition wins, and if that crisis is cooling the call returns null
        // rather than trying the next condition.
        val triggered = when {
            // For example, 101 students with 50 seats triggers, but 100 students with 50 seats
            // does not.
            inputs.studentCount > 0 && inputs.studentCount > inputs.canteenSeats * 2 -> CrisisScenario.CANTEEN_OVERLOAD
            // More than one student in ten is sick: 21 sick out of 200 gives 210 > 200.
            inputs.studentCount > 0 && inputs.sickStudents * 10 > inputs.studentCount -> CrisisScenario.EPIDEMIC
            // Negative cash does not match this range, and this condition is checked even when the
            // school has no students.
            inputs.cash in 0.0..5.0 -> CrisisScenario.CASH_CRUNCH
            inputs.studentCount > 0 && inputs.averageSatisfaction < 35f -> CrisisScenario.MEDIA_SCANDAL
            else -> null
        }?.takeIf { cooled(it) } ?: return null
        // Only the in-memory state changes here, and the caller saves it.
        _state.value = s.copy(active = triggered)
        return triggered
    }

    /** 选择处置方式并结案；没有进行中的危机或序号无效时返回 null。 */
    fun resolve(optionIndex: Int, year: Int, month: Int): CrisisOption? {
        val s = _state.value
        val active = s.active ?: return null
        // An out-of-range index leaves the crisis open and the history unchanged.
        val option = active.options.getOrNull(optionIndex) ?: return null
        // takeLast(30) drops the oldest record once a 31st is added.
        _state.value = CrisisState(null, (s.history + CrisisRecord(active, year, month, optionIndex)).takeLast(30))
        return option
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // Malformed JSON makes decodeFromString throw, and the exception reaches the caller.
        _state.value = if (json.isNullOrBlank()) CrisisState() else this.json.decodeFromString<CrisisState>(json)
    }
}
