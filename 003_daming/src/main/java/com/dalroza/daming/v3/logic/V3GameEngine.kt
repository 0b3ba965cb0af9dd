package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3AnnualGoal
import com.dalroza.daming.v3.data.V3Army
import com.dalroza.daming.v3.data.V3CountySite
import com.dalroza.daming.v3.data.V3CountySiteType
import com.dalroza.daming.v3.data.V3EffectDelta
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.data.V3Gender
import com.dalroza.daming.v3.data.V3Patriarch
import com.dalroza.daming.v3.data.V3Person
import com.dalroza.daming.v3.data.V3Route
import com.dalroza.daming.v3.data.V3StartProfile
import com.dalroza.daming.v3.data.V3TaskType
import com.dalroza.daming.v3.data.V3TroopType
import com.dalroza.daming.v3.data.V3_SAVE_VERSION

/** A start choice: its name, the text the summary shows, and what it adds to the start. */
data class V3StartChoice(val label: String, val effect: String, val delta: V3EffectDelta, val route: V3Route? = null)

/** The clan rules: every step takes a state and returns the next one. */
object V3GameEngine {
    const val ADULT_AGE = 16

    val roots = linkedMapOf(
        "gentry" to V3StartChoice("耕读世家", "族望 +10，读书路线 +10", V3EffectDelta(influence = 10), V3Route.Scholar),
        "merchant" to V3StartChoice("商贾之家", "银两 +80，商路 +10", V3EffectDelta(silver = 80), V3Route.Merchant),
        "military" to V3StartChoice("军户出身", "乡勇 +8，武功 +10", V3EffectDelta(militia = 8), V3Route.Military),
    )
    val creeds = linkedMapOf(
        "thrift" to V3StartChoice("勤俭持家", "粮食 +60", V3EffectDelta(grain = 60)),
        "learning" to V3StartChoice("诗书传家", "族望 +5，凝聚 +5", V3EffectDelta(influence = 5, cohesion = 5)),
        "martial" to V3StartChoice("尚武保乡", "乡勇 +5，凝聚 +3", V3EffectDelta(militia = 5, cohesion = 3)),
    )
    private val spouseNames = listOf("林氏", "陈氏", "许氏", "赵氏", "何氏", "郑氏")
    private val childNames = listOf("文", "武", "安", "宁", "昌", "德", "贤", "信")

    fun startProfile(root: String, creed: String): V3StartProfile {
        val r = roots.getValue(root).delta
        val c = creeds.getValue(creed).delta
        return V3StartProfile(
            silver = 120 + r.silver + c.silver,
            grain = 200 + r.grain + c.grain,
            influence = 20 + r.influence + c.influence,
            cohesion = 50 + r.cohesion + c.cohesion,
            militia = 6 + r.militia + c.militia,
            countyEffect = "县城近山，山隘匪患每月加重",
            crisisEffect = "风险满六十的地点会遭劫掠",
            annualGoals = listOf(V3AnnualGoal("田庄派人经营"), V3AnnualGoal("山隘风险压到五十以下"), V3AnnualGoal("添丁进口")),
        )
    }

    fun newGame(root: String, creed: String): V3GameState {
        val p = startProfile(root, creed)
        val people = listOf(
            V3Person(1, "沈守业", age = 54, ageMonths = 648, generation = 1, martial = 14, diplomacy = 18, study = 16, merit = 12, identity = "家主", spouse = "林氏", spouseSinceMonth = -360, lifespan = 58),
            V3Person(2, "沈承志", parentId = 1, generation = 2, age = 24, ageMonths = 288, martial = 16, diplomacy = 12, study = 18, merit = 6, identity = "长子", spouse = "周氏", spouseSinceMonth = -6),
            V3Person(3, "沈承武", parentId = 1, generation = 2, age = 20, ageMonths = 240, martial = 20, diplomacy = 10, study = 8, merit = 8, identity = "次子"),
            V3Person(4, "沈月娘", gender = V3Gender.Female, parentId = 1, generation = 2, age = 17, ageMonths = 204, diplomacy = 16, study = 14, identity = "长女"),
        )
        val route = roots.getValue(root).route
        return normalizeState(
            V3GameState(
                root = root, creed = creed, silver = p.silver, grain = p.grain, influence = p.influence,
                cohesion = p.cohesion, militia = p.militia, people = people,
                patriarch = V3Patriarch(personId = 1, name = "沈守业", generation = 1),
                routeScores = if (route != null) mapOf(route to 10) else emptyMap(),
                sites = listOf(
                    V3CountySite("farmland", "田庄", V3CountySiteType.Farmland, level = 1, risk = 15),
                    V3CountySite("market", "集市", V3CountySiteType.Market, level = 1, risk = 25),
                    V3CountySite("clinic", "医馆", V3CountySiteType.Clinic, level = 1, risk = 10),
                    V3CountySite("academy", "书院", V3CountySiteType.Academy, risk = 10),
                    V3CountySite("barracks", "团练营", V3CountySiteType.Barracks, risk = 20),
                    V3CountySite("pass", "山隘", V3CountySiteType.Pass, risk = 45),
                ),
                army = V3Army(mapOf(V3TroopType.Militia to p.militia)),
                annualGoals = p.annualGoals,
                nextPersonId = 5,
            )
        )
    }

    fun clanRank(state: V3GameState): Int = (1 + state.influence / 40).coerceAtMost(5)

    fun siteRequiredRank(type: V3CountySiteType): Int = when (type) {
        V3CountySiteType.Farmland, V3CountySiteType.Market, V3CountySiteType.Clinic -> 1
        V3CountySiteType.Academy, V3CountySiteType.Barracks -> 2
        V3CountySiteType.Pass -> 3
    }

    fun isSiteUnlocked(state: V3GameState, type: V3CountySiteType): Boolean = clanRank(state) >= siteRequiredRank(type)

    fun adultPeople(state: V3GameState): List<V3Person> = state.people.filter { it.alive && it.age >= ADULT_AGE }

    fun isAssigned(state: V3GameState, personId: Int): Boolean = state.sites.any { personId in it.workers }

    /** Puts a person into one task slot of a site, freeing any slot they held before. */
    fun assignTask(state: V3GameState, siteId: String, personId: Int, type: V3TaskType, slot: Int): V3GameState {
        val site = state.sites.first { it.id == siteId }
        require(isSiteUnlocked(state, site.type)) { "${site.name}尚未解锁，需品第${siteRequiredRank(site.type)}" }
        require(adultPeople(state).any { it.id == personId }) { "只有成年族人可以派遣" }
        require(slot in site.workers.indices) { "没有这个差事位" }
        return state.copy(sites = state.sites.map { s ->
            val freed = s.copy(
                workers = s.workers.map { if (it == personId) -1 else it },
                tasks = s.tasks.mapIndexed { i, t -> if (s.workers[i] == personId) null else t },
            )
            if (s.id != siteId) freed
            else freed.copy(
                workers = freed.workers.toMutableList().also { it[slot] = personId },
                tasks = freed.tasks.toMutableList().also { it[slot] = type },
            )
        })
    }

    /** Fills the empty slots of unlocked sites with idle adults: risky sites first, youngest people first. */
    fun autoArrangeMonth(state: V3GameState): V3GameState {
        var next = state
        val sites = state.sites.filter { isSiteUnlocked(state, it.type) }
            .sortedWith(AutoArrangeMonthLevelThenComparator(AutoArrangeMonthRiskThenComparator(AutoArrangeMonthRiskFlagComparator())))
        val idle = adultPeople(state).filter { !isAssigned(state, it.id) && it.fatigue < 70 }
            .sortedWith(AutoArrangeMonthAgeComparator()).toMutableList()
        for (site in sites) {
            site.workers.forEachIndexed { slot, worker ->
                if (worker == -1 && idle.isNotEmpty()) {
                    val type = when {
                        site.risk >= 55 -> V3TaskType.Patrol
                        site.type == V3CountySiteType.Clinic -> V3TaskType.Heal
                        site.type == V3CountySiteType.Academy -> V3TaskType.Study
                        else -> V3TaskType.Manage
                    }
                    next = assignTask(next, site.id, idle.removeAt(0).id, type, slot)
                }
            }
        }
        return next
    }

    /** The adult best fit to heal: study + diplomacy (+8 for women), the less tired first on a tie. */
    fun clinicHealer(state: V3GameState): V3Person? =
        adultPeople(state).sortedWith(ClinicHealerFatigueThenComparator(ClinicHealerCandidatesComparator())).firstOrNull()

    /** Heirs: living adult men, by generation then merit (both highest first). */
    fun patriarchCandidates(state: V3GameState): List<V3Person> =
        adultPeople(state).filter { it.gender == V3Gender.Male && it.id != state.patriarch.personId }
            .sortedWith(PatriarchCandidatesMeritThenComparator(PatriarchCandidatesGenerationComparator()))

    /** Brings a loaded or new state to the current rules: ages in months, people ordered, version set. */
    fun normalizeState(state: V3GameState): V3GameState = state.copy(
        version = V3_SAVE_VERSION,
        people = state.people.map { it.copy(ageMonths = it.ageMonths.coerceAtLeast(it.age * 12)) }
            .sortedWith(NormalizeStateThenByMerit(NormalizeStateThenByGeneration(NormalizeStateAgeComparator()))),
        nextPersonId = maxOf(state.nextPersonId, (state.people.maxOfOrNull { it.id } ?: 0) + 1),
    )

    /** One month: work, upkeep, risk, ageing, marriages, births, deaths and succession, branches. */
    fun advanceMonth(state: V3GameState): V3GameState {
        val report = mutableListOf<String>()
        var s = if (state.autoArrange) autoArrangeMonth(state) else state
        val month = s.month % 12 + 1
        s = s.copy(monthIndex = s.monthIndex + 1, month = month, year = if (month == 1) s.year + 1 else s.year)
        s = work(s, report)
        s = raid(s, report)
        s = advancePatriarch(s, report)
        s = marry(s, report)
        s = maybeAddChild(s, report)
        if (s.month == 1) s = updateBranches(s, report)
        report.add(0, "${s.year}年${s.month}月：银两 ${s.silver}（${signed(s.silver - state.silver)}） · 粮食 ${s.grain}（${signed(s.grain - state.grain)}）")
        return s.copy(lastReport = report)
    }

    private fun signed(v: Int) = if (v >= 0) "+$v" else "$v"

    private fun work(state: V3GameState, report: MutableList<String>): V3GameState {
        val people = state.people.associateBy { it.id }
        var silver = state.silver
        var grain = state.grain
        var influence = state.influence
        var militia = state.militia
        var villagers = state.relations.villagers
        val routes = state.routeScores.toMutableMap()
        val busy = mutableSetOf<Int>()
        val sites = state.sites.map { site ->
            var risk = site.risk + if (site.type == V3CountySiteType.Pass) 4 else 2
            if (site.type == V3CountySiteType.Farmland) grain += 20 * site.level
            if (site.type == V3CountySiteType.Market) silver += 8 * site.level
            site.workers.forEachIndexed { slot, id ->
                val p = people[id]?.takeIf { it.alive } ?: return@forEachIndexed
                busy += id
                when (site.tasks[slot]) {
                    V3TaskType.Patrol -> {
                        risk -= 6 + p.martial / 5; villagers += 1
                        routes.merge(V3Route.Military, 1, Int::plus)
                        if (site.type == V3CountySiteType.Barracks) militia += 1
                    }
                    V3TaskType.Study -> { influence += 2 + site.level + p.study / 8; routes.merge(V3Route.Scholar, 1, Int::plus) }
                    V3TaskType.Manage -> when (site.type) {
                        V3CountySiteType.Farmland -> grain += 12 + site.level * 6 + p.study / 4
                        V3CountySiteType.Market -> { silver += 10 + site.level * 5 + p.diplomacy / 4; routes.merge(V3Route.Merchant, 1, Int::plus) }
                        else -> influence += 1
                    }
                    else -> {}
                }
            }
            site.copy(risk = risk.coerceIn(0, 100))
        }
        val alive = state.people.count { it.alive }
        grain -= 2 * alive
        silver -= adultPeople(state).size
        val clinic = sites.firstOrNull { it.type == V3CountySiteType.Clinic && it.level > 0 && isSiteUnlocked(state, it.type) }
        val healer = if (clinic != null) clinicHealer(state) else null
        val rest = healer?.let { 4 + (it.study + it.diplomacy) / 8 } ?: 0
        if (healer != null) report.add("医馆由${healer.name}坐诊，族人疲劳 -$rest")
        val tired = state.people.map { p ->
            val f = if (p.id in busy) p.fatigue + 8 else p.fatigue - 5
            p.copy(fatigue = (f - rest).coerceIn(0, 100))
        }
        if (grain < 0) report.add("粮仓告罄，族人离心")
        return state.copy(
            silver = silver.coerceAtLeast(0), grain = grain.coerceAtLeast(0), influence = influence, militia = militia,
            cohesion = (state.cohesion - if (grain < 0) 5 else 0).coerceAtLeast(0),
            relations = state.relations.copy(villagers = villagers.coerceIn(0, 100)),
            routeScores = routes, sites = sites, people = tired,
            army = state.army.copy(troops = state.army.troops + (V3TroopType.Militia to militia)),
        )
    }

    /** The riskiest site is raided once its risk reaches 60. */
    private fun raid(state: V3GameState, report: MutableList<String>): V3GameState {
        val worst = state.sites.sortedWith(AdvanceMonthRiskComparator()).first()
        if (worst.risk < 60) return state
        val loss = minOf(state.silver, worst.risk / 4)
        report.add("${worst.name}遭匪劫掠，损失银两 $loss")
        return state.copy(silver = state.silver - loss, relations = state.relations.copy(villagers = (state.relations.villagers - 2).coerceAtLeast(0)))
    }

    /** Ages everyone a month; the dead leave, and a dead patriarch is succeeded. */
    private fun advancePatriarch(state: V3GameState, report: MutableList<String>): V3GameState {
        val people = state.people.map { p ->
            if (!p.alive) p else {
                val months = p.ageMonths.coerceAtLeast(p.age * 12) + 1
                val aged = p.copy(ageMonths = months, age = months / 12)
                if (aged.age >= aged.lifespan) { report.add("${aged.name}享年${aged.age}岁，与世长辞"); aged.copy(alive = false) } else aged
            }
        }.sortedWith(AdvancePatriarchThenByMerit(AdvancePatriarchThenByGeneration(AdvancePatriarchAgeComparator())))
        var s = state.copy(people = people)
        val head = people.firstOrNull { it.id == state.patriarch.personId }
        if (head != null && !head.alive) {
            val heir = patriarchCandidates(s).firstOrNull() ?: return s
            report.add("${heir.name}继任家主")
            s = s.copy(
                patriarch = V3Patriarch(
                    personId = heir.id, name = heir.name, generation = heir.generation,
                    conduct = 20 + heir.diplomacy, stewardship = 18 + heir.study, prestige = 10 + heir.merit,
                    health = 60, capstones = state.patriarch.capstones, term = state.patriarch.term + 1,
                ),
                people = people.map { if (it.id == heir.id) it.copy(identity = "家主") else it },
                cohesion = (s.cohesion - 5).coerceAtLeast(0),
            )
        } else if (head != null && state.month == 1 && head.age >= 50) {
            s = s.copy(patriarch = state.patriarch.copy(health = (state.patriarch.health - 3).coerceAtLeast(0)))
        }
        return s
    }

    private fun marry(state: V3GameState, report: MutableList<String>): V3GameState {
        var silver = state.silver
        val people = state.people.map { p ->
            if (p.alive && p.gender == V3Gender.Male && p.spouse == null && p.age >= 18 && silver >= 30) {
                silver -= 30
                val spouse = spouseNames[p.id % spouseNames.size]
                report.add("${p.name}迎娶${spouse}，花费银两 30")
                p.copy(spouse = spouse, spouseSinceMonth = state.monthIndex)
            } else p
        }
        return state.copy(people = people, silver = silver)
    }

    /** One couple a month conceives (the longest waiting first); every pregnancy come due is born. */
    private fun maybeAddChild(state: V3GameState, report: MutableList<String>): V3GameState {
        val now = state.monthIndex
        var people = state.people
        var nextId = state.nextPersonId
        var cohesion = state.cohesion
        people.filter { it.pregnancyDueMonth != null && it.pregnancyDueMonth <= now }
            .sortedWith(MaybeAddChildBirthComparator()).forEach { father ->
                val gender = if (nextId % 2 == 0) V3Gender.Female else V3Gender.Male
                val name = father.name.take(1) + (if (gender == V3Gender.Male) "家" else "婉") + childNames[nextId % childNames.size]
                val child = V3Person(nextId++, name, gender = gender, parentId = father.id, generation = father.generation + 1,
                    identity = if (gender == V3Gender.Male) "子" else "女", lifespan = 60 + nextId % 13)
                people = people.map { if (it.id == father.id) it.copy(pregnancyDueMonth = null, lastBirthMonth = now) else it } + child
                cohesion += 2
                report.add("${father.name}喜得${if (gender == V3Gender.Male) "一子" else "一女"}：$name")
            }
        val couple = people.filter { it.alive && it.gender == V3Gender.Male && it.spouse != null && it.age in ADULT_AGE..55 && it.pregnancyDueMonth == null }
            .map { it to it.spouse }
            .sortedWith(MaybeAddChildSpouseSinceComparator())
            .firstOrNull { (p, _) -> now - (p.lastBirthMonth ?: p.spouseSinceMonth ?: 0) >= 12 }
        if (couple != null) {
            people = people.map { if (it.id == couple.first.id) it.copy(pregnancyDueMonth = now + 10) else it }
            report.add("${couple.first.name}之妻${couple.second}有喜")
        }
        return state.copy(people = people, nextPersonId = nextId, cohesion = cohesion)
    }

    /** Each January grown sons found a branch after their best skill; every branch adds cohesion. */
    private fun updateBranches(state: V3GameState, report: MutableList<String>): V3GameState {
        val people = state.people.map { p ->
            if (p.alive && p.branch == null && p.gender == V3Gender.Male && p.generation >= 2 && p.age >= ADULT_AGE && p.id != state.patriarch.personId) {
                val branch = when (maxOf(p.study, p.martial, p.diplomacy)) {
                    p.study -> "scholar"; p.martial -> "martial"; else -> "merchant"
                }
                report.add("${p.name}立${branch}支")
                p.copy(branch = branch)
            } else p
        }
        val branches = UpdateBranchesGrouping(people.filter { it.alive }).eachCount().keys.filterNotNull().size
        return state.copy(people = people, branchCount = branches, cohesion = state.cohesion + branches)
    }
}
