/*
 * Implements the clan rules as functions that take a V3GameState plus inputs and return a copied
 * next state, never modifying the one given. Illegal requests are rejected with require, which
 * throws IllegalArgumentException. advanceMonth chains the monthly pipeline in a fixed order, each
 * stage adding report lines: optional auto-arrangement, calendar, work and upkeep, raid, ageing
 * and succession, marriages, births, January branches, recurring items, event draw and crisis
 * offer. Battles, conquests, event choices with dice or mini-games, equipment and council plans
 * are separate steps run between months. Dice rolls and picks are computed from monthIndex, ids,
 * indices and silver rather than drawn at random.
 */
package com.dalroza.daming.v3.logic

import com.dalroza.daming.v3.data.V3AnnualGoal
import com.dalroza.daming.v3.data.V3Army
import com.dalroza.daming.v3.data.V3ActiveEvent
import com.dalroza.daming.v3.data.V3Battle
import com.dalroza.daming.v3.data.V3CardRequire
import com.dalroza.daming.v3.data.V3DiceRoll
import com.dalroza.daming.v3.data.V3EventChoice
import com.dalroza.daming.v3.data.V3Item
import com.dalroza.daming.v3.data.V3MiniGameQuestion
import com.dalroza.daming.v3.data.V3MiniGameSession
import com.dalroza.daming.v3.data.V3RoutePlan
import com.dalroza.daming.v3.data.V3Conquest
import com.dalroza.daming.v3.data.V3ConquestAssessment
import com.dalroza.daming.v3.data.V3CrisisAd
import com.dalroza.daming.v3.data.V3EquipmentItem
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
    /**
     * Age in whole years. adultPeople compares against it inclusively, so a person of exactly 16
     * qualifies; conception and branch founding use the same bound.
     */
    const val ADULT_AGE = 16

    /**
     * Keyed by the root id newGame receives; getValue throws NoSuchElementException for any other
     * key. The map iterates in insertion order. A root's delta feeds startProfile, and its route
     * seeds routeScores with 10.
     */
    val roots = linkedMapOf(
        "gentry" to V3StartChoice("耕读世家", "族望 +10，读书路线 +10", V3EffectDelta(influence = 10), V3Route.Scholar),
        "merchant" to V3StartChoice("商贾之家", "银两 +80，商路 +10", V3EffectDelta(silver = 80), V3Route.Merchant),
        "military" to V3StartChoice("军户出身", "乡勇 +8，武功 +10", V3EffectDelta(militia = 8), V3Route.Military),
    )
    /**
     * Keyed by creed id. No creed carries a route, so only its delta reaches the start profile.
     */
    val creeds = linkedMapOf(
        "thrift" to V3StartChoice("勤俭持家", "粮食 +60", V3EffectDelta(grain = 60)),
        "learning" to V3StartChoice("诗书传家", "族望 +5，凝聚 +5", V3EffectDelta(influence = 5, cohesion = 5)),
        "martial" to V3StartChoice("尚武保乡", "乡勇 +5，凝聚 +3", V3EffectDelta(militia = 5, cohesion = 3)),
    )
    /**
     * Picked by the groom's id modulo the list size, so a given person always gets the same name:
     * id 7 gives index 1.
     */
    private val spouseNames = listOf("林氏", "陈氏", "许氏", "赵氏", "何氏", "郑氏")
    /**
     * Indexed by the newborn's id modulo eight when the child is named.
     */
    private val childNames = listOf("文", "武", "安", "宁", "昌", "德", "贤", "信")

    /**
     * Adds the root and creed deltas to fixed bases. Example: merchant with thrift gives silver
     * 120 + 80 = 200, grain 200 + 60 = 260, influence 20, cohesion 50 and militia 6.
     */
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
        // Four fixed founders with ids 1 to 4. Id 1 becomes patriarch below, and nextPersonId
        // starts at 5, so the first child gets id 5.
        val people = listOf(
            V3Person(1, "沈守业", age = 54, ageMonths = 648, generation = 1, martial = 14, diplomacy = 18, study = 16, merit = 12, identity = "家主", spouse = "林氏", spouseSinceMonth = -360, lifespan = 58),
            V3Person(2, "沈承志", parentId = 1, generation = 2, age = 24, ageMonths = 288, martial = 16, diplomacy = 12, study = 18, merit = 6, identity = "长子", spouse = "周氏", spouseSinceMonth = -6),
            V3Person(3, "沈承武", parentId = 1, generation = 2, age = 20, ageMonths = 240, martial = 20, diplomacy = 10, study = 8, merit = 8, identity = "次子"),
            V3Person(4, "沈月娘", gender = V3Gender.Female, parentId = 1, generation = 2, age = 17, ageMonths = 204, diplomacy = 16, study = 14, identity = "长女"),
        )
        // Only the root decides the starting route. A root without one leaves routeScores empty.
        val route = roots.getValue(root).route
        // Passing the fresh state through normalizeState stamps the save version and applies the
        // same ordering and id rules a loaded save receives.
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
                equipment = listOf(V3EquipmentItem("saber", "雁翎刀", attack = 6, defense = 0), V3EquipmentItem("armor", "棉甲", attack = 0, defense = 5)),
            )
        )
    }

    /**
     * Rank rises by one per 40 influence and stops at 5: 20 gives 1, 40 gives 2, 85 gives 3, and
     * 160 or more gives 5. Starting influence is 20 to 35, so every new game begins at rank 1 with
     * the academy, barracks and pass locked.
     */
    fun clanRank(state: V3GameState): Int = (1 + state.influence / 40).coerceAtMost(5)

    /**
     * The when must cover every V3CountySiteType, so adding a type does not compile until it gets
     * a rank here.
     */
    fun siteRequiredRank(type: V3CountySiteType): Int = when (type) {
        V3CountySiteType.Farmland, V3CountySiteType.Market, V3CountySiteType.Clinic -> 1
        V3CountySiteType.Academy, V3CountySiteType.Barracks -> 2
        V3CountySiteType.Pass -> 3
    }

    /**
     * The gate used by assignTask, autoArrangeMonth and clinicHealer. work still grows risk and
     * pays base yields on locked sites.
     */
    fun isSiteUnlocked(state: V3GameState, type: V3CountySiteType): Boolean = clanRank(state) >= siteRequiredRank(type)

    /**
     * Dead people stay in state.people with alive false, so every living-adult check goes through
     * this filter.
     */
    fun adultPeople(state: V3GameState): List<V3Person> = state.people.filter { it.alive && it.age >= ADULT_AGE }

    /**
     * assignTask keeps a person in at most one slot by first freeing any slot they held.
     */
    fun isAssigned(state: V3GameState, personId: Int): Boolean = state.sites.any { personId in it.workers }

    /** Puts a person into one task slot of a site, freeing any slot they held before. */
    fun assignTask(state: V3GameState, siteId: String, personId: Int, type: V3TaskType, slot: Int): V3GameState {
        // siteId must name an existing site. first throws NoSuchElementException, which the
        // controller's IllegalArgumentException handlers do not catch.
        val site = state.sites.first { it.id == siteId }
        require(isSiteUnlocked(state, site.type)) { "${site.name}尚未解锁，需品第${siteRequiredRank(site.type)}" }
        require(adultPeople(state).any { it.id == personId }) { "只有成年族人可以派遣" }
        // workers and tasks are parallel lists indexed by slot, and -1 in workers marks an empty
        // slot.
        require(slot in site.workers.indices) { "没有这个差事位" }
        // Placing a person back into their own slot is allowed, which changes only the task type.
        require(site.workers[slot] == -1 || site.workers[slot] == personId) { "${site.name}人手已满" }
        // Each site is handled in two passes. First every slot holding this person is emptied and
        // its task cleared, reading the unmodified s.workers so indices line up. Then the target
        // slot is filled. Example: person 3 in market slot 0 sent to farmland slot 1 leaves market
        // slot 0 at -1 with a null task, and puts 3 with the new type into farmland slot 1.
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
        // Each assignment is applied to next, so later ones build on earlier ones. Iterating the
        // original site lists stays valid, because assigning an idle person frees only slots that
        // person held, and idle people held none.
        var next = state
        val sites = state.sites.filter { isSiteUnlocked(state, it.type) }
            .sortedWith(AutoArrangeMonthLevelThenComparator(AutoArrangeMonthRiskThenComparator(AutoArrangeMonthRiskFlagComparator())))
        // The idle list is computed once from the input state. Adults at fatigue 70 or more are
        // left out, and removeAt(0) below uses each remaining person once.
        val idle = adultPeople(state).filter { !isAssigned(state, it.id) && it.fatigue < 70 }
            .sortedWith(AutoArrangeMonthAgeComparator()).toMutableList()
        for (site in sites) {
            site.workers.forEachIndexed { slot, worker ->
                if (worker == -1 && idle.isNotEmpty()) {
                    // The task follows the site. Risk 55 or more means Patrol whatever the type,
                    // as for a pass at 60. Otherwise the clinic gets Heal, the academy Study, and
                    // every other site Manage.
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

    /** Who heals at the open clinic: of those on its 行医 places, the best healSkill, the less tired first on a tie; none when nobody is there. */
    fun clinicHealer(state: V3GameState): V3Person? {
        // Only the first clinic that is built (level above 0) and unlocked counts. With none there
        // is no healer, and work grants no clan-wide rest.
        val clinic = state.sites.firstOrNull { it.type == V3CountySiteType.Clinic && it.level > 0 && isSiteUnlocked(state, it.type) } ?: return null
        // Slots are picked by task, so a clinic worker on Patrol or Manage does not heal; -1
        // entries match no person id.
        val healers = clinic.workers.filterIndexed { slot, _ -> clinic.tasks[slot] == V3TaskType.Heal }
        return adultPeople(state).filter { it.id in healers }
            .sortedWith(ClinicHealerFatigueThenComparator(ClinicHealerCandidatesComparator())).firstOrNull()
    }

    /** The score the clinic ranks its healers by: study + diplomacy, +8 for women. */
    fun healSkill(p: V3Person): Int = p.study + p.diplomacy + if (p.gender == V3Gender.Female) 8 else 0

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

    /** One month: work (the barracks drills a spearman per patrol), upkeep, risk, ageing, marriages, births, deaths and succession, branches. */
    fun advanceMonth(state: V3GameState, events: List<V3ActiveEvent> = emptyList()): V3GameState {
        // Each stage adds its report lines in order, and the summary line is inserted at the front
        // at the end.
        val report = mutableListOf<String>()
        // With autoArrange set, empty slots are filled before work, so the new workers already
        // produce this month.
        var s = if (state.autoArrange) autoArrangeMonth(state) else state
        // The month wraps from 12 to 1, and the year increases only then; month 5 simply becomes
        // 6. All later stages see the new month, so their January checks fire in the month just
        // begun.
        val month = s.month % 12 + 1
        s = s.copy(monthIndex = s.monthIndex + 1, month = month, year = if (month == 1) s.year + 1 else s.year)
        s = work(s, report)
        // Raid runs after work, so it sees risk after this month's growth and patrols.
        s = raid(s, report)
        s = advancePatriarch(s, report)
        s = marry(s, report)
        s = maybeAddChild(s, report)
        if (s.month == 1) s = updateBranches(s, report)
        // Recurring items pay out before the event draw and the crisis check. An item's income can
        // therefore lift silver or grain out of crisis range in the same month.
        s = crisisOffer(drawEvent(applyRecurringItems(s), events))
        // The differences are taken against the input state, so they cover everything this month
        // changed: silver going from 200 to 185 shows -15.
        report.add(0, "${s.year}年${s.month}月：银两 ${s.silver}（${signed(s.silver - state.silver)}） · 粮食 ${s.grain}（${signed(s.grain - state.grain)}）")
        // lastReport is replaced each month, not appended to.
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
        var trained = 0
        val routes = state.routeScores.toMutableMap()
        val busy = mutableSetOf<Int>()
        // Every site's risk first grows, by 4 for the pass and 2 for the others, before patrols
        // lower it. Farmland and market pay base yields by level even with nobody working:
        // farmland level 1 gives 20 grain, market level 1 gives 8 silver.
        val sites = state.sites.map { site ->
            var risk = site.risk + if (site.type == V3CountySiteType.Pass) 4 else 2
            if (site.type == V3CountySiteType.Farmland) grain += 20 * site.level
            if (site.type == V3CountySiteType.Market) silver += 8 * site.level
            site.workers.forEachIndexed { slot, id ->
                val p = people[id]?.takeIf { it.alive } ?: return@forEachIndexed
                busy += id
                when (site.tasks[slot]) {
                    V3TaskType.Patrol -> {
                        // A patrol lowers risk by 6 + martial/5 (martial 20 gives 10) and raises
                        // villager goodwill by 1.
                        risk -= 6 + p.martial / 5; villagers += 1
                        routes.merge(V3Route.Military, 1, Int::plus)
                        // Each patrol at the barracks adds one spearman to the army at the end of
                        // work.
                        if (site.type == V3CountySiteType.Barracks) trained += 1
                    }
                    // The influence gain is 2 + level + study/8: level 1 with study 18 gives 5.
                    V3TaskType.Study -> { influence += 2 + site.level + p.study / 8; routes.merge(V3Route.Scholar, 1, Int::plus) }
                    V3TaskType.Manage -> when (site.type) {
                        // Managing farmland gives 12 + 6 per level + study/4 grain, on top of the
                        // base yield: level 1 with study 16 gives 22.
                        V3CountySiteType.Farmland -> grain += 12 + site.level * 6 + p.study / 4
                        // Managing the market gives 10 + 5 per level + diplomacy/4 silver and one
                        // Merchant route point. Managing any other site gives 1 influence.
                        V3CountySiteType.Market -> { silver += 10 + site.level * 5 + p.diplomacy / 4; routes.merge(V3Route.Merchant, 1, Int::plus) }
                        else -> influence += 1
                    }
                    V3TaskType.Heal, null -> {} // 行医: the clinic's healer rests the clan after the work
                }
            }
            // Risk is clamped to 0..100 only after all patrols have been applied.
            site.copy(risk = risk.coerceIn(0, 100))
        }
        val alive = state.people.count { it.alive }
        // Upkeep is 2 grain per living person and 1 silver per living adult: five alive, four of
        // them adults, cost 10 grain and 4 silver.
        grain -= 2 * alive
        silver -= adultPeople(state).size
        val healer = clinicHealer(state)
        // Rest is 4 + healSkill/8. Study 14, diplomacy 16 and a woman give a skill of 14 + 16 + 8
        // = 38, so rest is 8.
        val rest = healer?.let { 4 + healSkill(it) / 8 } ?: 0
        if (healer != null) report.add("医馆由${healer.name}坐诊，族人疲劳 -$rest")
        val tired = state.people.map { p ->
            val f = if (p.id in busy) p.fatigue + 8 else p.fatigue - 5
            // Busy workers gain 8 fatigue and everyone else loses 5. The clinic's rest then comes
            // off everyone, clamped to 0..100: a busy person at 30 with rest 8 stays at 30.
            p.copy(fatigue = (f - rest).coerceIn(0, 100))
        }
        // grain is tested before it is clamped to 0, so running short also costs 5 cohesion below.
        if (grain < 0) report.add("粮仓告罄，族人离心")
        // The militia troop entry is reset to the militia field, and spearmen gain this month's
        // trainees. Map plus replaces existing entries.
        return state.copy(
            silver = silver.coerceAtLeast(0), grain = grain.coerceAtLeast(0), influence = influence, militia = militia,
            cohesion = (state.cohesion - if (grain < 0) 5 else 0).coerceAtLeast(0),
            relations = state.relations.copy(villagers = villagers.coerceIn(0, 100)),
            routeScores = routes, sites = sites, people = tired,
            army = state.army.copy(troops = state.army.troops + (V3TroopType.Militia to militia) +
                (V3TroopType.Spear to (state.army.troops[V3TroopType.Spear] ?: 0) + trained)),
        )
    }

    /** The riskiest site is raided once its risk reaches 60. */
    private fun raid(state: V3GameState, report: MutableList<String>): V3GameState {
        // At most one site per month can be raided. The loss is risk/4 silver, but never more than
        // the clan holds: risk 72 takes 18, yet with only 10 silver it takes 10.
        val worst = state.sites.sortedWith(AdvanceMonthRiskComparator()).first()
        if (worst.risk < 60) return state
        val loss = minOf(state.silver, worst.risk / 4)
        report.add("${worst.name}遭匪劫掠，损失银两 $loss")
        return state.copy(silver = state.silver - loss, relations = state.relations.copy(villagers = (state.relations.villagers - 2).coerceAtLeast(0)))
    }

    /** Ages everyone a month; the dead leave, and a dead patriarch is succeeded. */
    private fun advancePatriarch(state: V3GameState, report: MutableList<String>): V3GameState {
        // Each living person ages one month, and age is recomputed as ageMonths/12. A person dies
        // when age reaches lifespan: the first patriarch, at 648 months with lifespan 58, dies
        // when ageMonths reaches 696, 48 months after the start.
        val people = state.people.map { p ->
            if (!p.alive) p else {
                val months = p.ageMonths.coerceAtLeast(p.age * 12) + 1
                val aged = p.copy(ageMonths = months, age = months / 12)
                if (aged.age >= aged.lifespan) { report.add("${aged.name}享年${aged.age}岁，与世长辞"); aged.copy(alive = false) } else aged
            }
        }.sortedWith(AdvancePatriarchThenByMerit(AdvancePatriarchThenByGeneration(AdvancePatriarchAgeComparator())))
        var s = state.copy(people = people)
        val head = people.firstOrNull { it.id == state.patriarch.personId }
        // The dead head stays in the list, so succession also runs when an earlier death found no
        // heir. With no living adult son the state is returned unchanged, and the check repeats
        // next month.
        if (head != null && !head.alive) {
            val heir = patriarchCandidates(s).firstOrNull() ?: return s
            report.add("${heir.name}继任家主")
            // The heir's patriarch stats come from his own: conduct 20 + diplomacy (diplomacy 12
            // gives 32), stewardship 18 + study, prestige 10 + merit, and health 60. Capstones
            // carry over, the term counts up, and cohesion drops by 5.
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
        // Men are handled in list order, with silver checked before each wedding: with 70 silver,
        // two eligible men marry and a third waits a month.
        val people = state.people.map { p ->
            if (p.alive && p.gender == V3Gender.Male && p.spouse == null && p.age >= 18 && silver >= 30) {
                silver -= 30
                val spouse = spouseNames[p.id % spouseNames.size]
                report.add("${p.name}迎娶${spouse}，花费银两 30")
                // spouseSinceMonth starts the twelve-month wait that maybeAddChild requires before
                // a first conception.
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
        // Pregnancy is tracked on the husband's record: pregnancyDueMonth is set at conception and
        // cleared at birth.
        people.filter { it.pregnancyDueMonth != null && it.pregnancyDueMonth <= now }
            .sortedWith(MaybeAddChildBirthComparator()).forEach { father ->
                val gender = if (nextId % 2 == 0) V3Gender.Female else V3Gender.Male
                val name = father.name.take(1) + (if (gender == V3Gender.Male) "家" else "婉") + childNames[nextId % childNames.size]
                val child = V3Person(nextId++, name, gender = gender, parentId = father.id, generation = father.generation + 1,
                    identity = if (gender == V3Gender.Male) "子" else "女", lifespan = 60 + nextId % 13)
                // Setting lastBirthMonth to now makes this father wait twelve months before his
                // next conception below.
                people = people.map { if (it.id == father.id) it.copy(pregnancyDueMonth = null, lastBirthMonth = now) else it } + child
                cohesion += 2
                report.add("${father.name}喜得${if (gender == V3Gender.Male) "一子" else "一女"}：$name")
            }
        // Only one couple conceives per month. Candidates are living married men aged 16 to 45 who
        // are not already expecting, taken in the comparator's order. The first whose months since
        // the last birth, or else since marriage, or else since month 0, reach 12 is chosen, and
        // the birth falls due ten months later.
        val couple = people.filter { it.alive && it.gender == V3Gender.Male && it.spouse != null && it.age in ADULT_AGE..45 && it.pregnancyDueMonth == null }
            .map { it to it.spouse }
            .sortedWith(MaybeAddChildSpouseSinceComparator())
            .firstOrNull { (p, _) -> now - (p.lastBirthMonth ?: p.spouseSinceMonth ?: 0) >= 12 }
        if (couple != null) {
            people = people.map { if (it.id == couple.first.id) it.copy(pregnancyDueMonth = now + 10) else it }
            report.add("${couple.first.name}之妻${couple.second}有喜")
        }
        return state.copy(people = people, nextPersonId = nextId, cohesion = cohesion)
    }

    /** A branch's name by its id. */
    val branchNames = mapOf("scholar" to "读书", "martial" to "军伍", "merchant" to "商事")

    /** Each January grown sons found a branch after their best skill; every branch adds cohesion. */
    private fun updateBranches(state: V3GameState, report: MutableList<String>): V3GameState {
        val people = state.people.map { p ->
            if (p.alive && p.branch == null && p.gender == V3Gender.Male && p.generation >= 2 && p.age >= ADULT_AGE && p.id != state.patriarch.personId) {
                // Ties go to the first listed match: study beats martial and martial beats
                // diplomacy, so study 16 with martial 16 founds a scholar branch. Merchant results
                // only when diplomacy alone is highest.
                val branch = when (maxOf(p.study, p.martial, p.diplomacy)) {
                    p.study -> "scholar"; p.martial -> "martial"; else -> "merchant"
                }
                report.add("${p.name}立${branchNames.getValue(branch)}一脉")
                p.copy(branch = branch)
            } else p
        }
        val branches = UpdateBranchesGrouping(people.filter { it.alive }).eachCount().keys.filterNotNull().size
        // branchCount is recomputed rather than accumulated, but cohesion gains that count again
        // every January, so two branches add 2 cohesion each year.
        return state.copy(people = people, branchCount = branches, cohesion = state.cohesion + branches)
    }

    // ---- battles, conquest, crisis aid, equipment ----

    private val troopPower = mapOf(V3TroopType.Militia to 1, V3TroopType.Spear to 2, V3TroopType.Archer to 2, V3TroopType.Shield to 2, V3TroopType.Cavalry to 3)

    /**
     * A battle result stays in state until closeBattle clears it. Until then, new battles and
     * conquests are blocked.
     */
    fun hasBlockingEncounter(state: V3GameState): Boolean = state.battle != null || state.conquest != null

    /**
     * Produces one list entry per soldier; negative counts add none.
     */
    private fun troopList(troops: Map<V3TroopType, Int>): List<V3TroopType> = troops.flatMap { (type, n) -> List(n.coerceAtLeast(0)) { type } }

    /**
     * Each soldier's power comes from troopPower: militia 1; spear, archer and shield 2; cavalry
     * 3. 10 militia and 3 spearmen make 16. getValue throws for a type missing from that table.
     */
    private fun troopStrength(lineup: Map<V3TroopType, Int>): Int = lineup.entries.sumOf { (type, n) -> troopPower.getValue(type) * n }

    /** Allies the garrison sends: a spearman for every ten points of goodwill above thirty. */
    fun buildBattleAllies(state: V3GameState): Map<V3TroopType, Int> =
        BuildBattleAlliesGrouping(List(((state.relations.garrison - 30) / 10).coerceAtLeast(0)) { V3TroopType.Spear }).eachCount()

    fun confirmBattleLineup(state: V3GameState): Map<V3TroopType, Int> = ConfirmBattleLineupGrouping(troopList(state.army.troops)).eachCount()

    /** Marches on the riskiest site: line-up, allies and the three best fighters against its risk + 20. */
    fun startBattle(state: V3GameState): V3GameState {
        // Requires at least 15 soldiers and no pending battle result or conquest.
        require(state.army.total() >= 15 && !hasBlockingEncounter(state)) { "兵力不足十五或另有战事" }
        val site = state.sites.sortedWith(AdvanceMonthRiskComparator()).first()
        // The three adults with the highest martial fight in person, whatever their assignment.
        val fighters = adultPeople(state).sortedByDescending { it.martial }.take(3)
        // Example: 12 militia and 3 spearmen give 18. Garrison goodwill 55 brings (55 - 30)/10 = 2
        // allied spearmen worth 4. Fighters with martial 20, 16 and 14 add 50. That totals 72
        // against a pass at risk 50, whose enemy strength is 70, so the battle is won; a tie also
        // wins.
        val power = troopStrength(confirmBattleLineup(state)) + troopStrength(buildBattleAllies(state)) + fighters.sumOf { it.martial }
        val enemy = site.risk + 20
        val won = power >= enemy
        // A win takes 20 + risk/2 silver (45 at risk 50) and lowers that site's risk by 40,
        // floored at 0.
        val loot = if (won) 20 + site.risk / 2 else 0
        val militia = state.army.troops[V3TroopType.Militia] ?: 0
        // A loss costs 3 cohesion. Both the militia field and the army's militia count are set
        // from the army count minus 3, so the two agree afterwards.
        return state.copy(
            sites = state.sites.map { if (it.id == site.id && won) it.copy(risk = (it.risk - 40).coerceAtLeast(0)) else it },
            silver = state.silver + loot,
            cohesion = if (won) state.cohesion else (state.cohesion - 3).coerceAtLeast(0),
            people = state.people.map { p -> if (won && fighters.any { it.id == p.id }) p.copy(merit = p.merit + 3) else p },
            militia = if (won) state.militia else (militia - 3).coerceAtLeast(0),
            army = if (won) state.army else state.army.copy(troops = state.army.troops + (V3TroopType.Militia to (militia - 3).coerceAtLeast(0))),
            battle = V3Battle(site.id, won,
                if (won) "讨伐${site.name}得胜（我方 $power / 敌 $enemy），风险 -40，缴获银两 $loot" else "讨伐${site.name}失利（我方 $power / 敌 $enemy），折损乡勇 3",
                "battle-${state.monthIndex}-${site.id}"),
        )
    }

    /**
     * Targets are picked by conquestsWon: none won gives the first, one won gives the second, and
     * two or more keep returning the last.
     */
    private val conquestTargets = listOf(
        V3Conquest("乡里征伐", "邻乡豪强", 60),
        V3Conquest("县域征伐", "邻县山寨", 110),
        V3Conquest("府境征伐", "府境巨寇", 180),
    )

    fun startConquest(state: V3GameState): V3GameState {
        require(!hasBlockingEncounter(state)) { "另有战事未了" }
        return state.copy(conquest = conquestTargets[state.conquestsWon.coerceAtMost(conquestTargets.lastIndex)])
    }

    /** Our side: the six best adults, troops by kind, organisation less the militia penalty, supplies, gear and aid. */
    fun conquestAssessment(state: V3GameState): V3ConquestAssessment {
        // Commanders are the first six adults in that comparator's order. Each contributes martial
        // + diplomacy + merit/3, and the sum is halved: martial 20, diplomacy 10 and merit 9
        // contribute 33 before halving.
        val commanders = adultPeople(state).sortedWith(ConquestAssessmentComparator()).take(6).sumOf { it.martial + it.diplomacy + it.merit / 3 } / 2
        val troops = troopStrength(state.army.troops)
        // total is floored at 1 so an empty army still divides; share is the militia percentage of
        // the army.
        val total = state.army.total().coerceAtLeast(1)
        val share = (state.army.troops[V3TroopType.Militia] ?: 0) * 100 / total
        // Only a militia share above 60 costs organisation: 80 percent gives (80 - 60)/2 = 10, so
        // cohesion 50 yields 50/3 - 10 = 6.
        val penalty = if (share > 60) (share - 60) / 2 else 0
        val organization = (state.cohesion / 3 - penalty).coerceAtLeast(0)
        // Grain 260 and garrison goodwill 50 give 6 + 10 = 16.
        val logistics = state.grain / 40 + state.relations.garrison / 5
        // Only owned gear counts, scaled by its durability percentage: a saber with attack 6 at
        // durability 50 adds 3.
        val equipment = state.equipment.filter { it.ownerId != null }.sumOf { (it.attack + it.defense) * it.durability / 100 }
        val aid = state.conquest?.tacticalAid ?: 0
        return V3ConquestAssessment(commanders + troops + organization + logistics + equipment + aid, commanders, troops, organization, logistics, equipment, aid, penalty)
    }

    /**
     * The aid is 10 + prestige/2 and replaces any earlier value rather than adding to it. With no
     * conquest pending, nothing changes.
     */
    fun requestConquestTacticalAid(state: V3GameState): V3GameState =
        state.copy(conquest = state.conquest?.copy(tacticalAid = 10 + state.patriarch.prestige / 2))

    fun resolveConquest(state: V3GameState): Pair<V3GameState, String> {
        val conquest = state.conquest ?: return state to "没有待决的征伐"
        // A tie wins: a total equal to the enemy power is enough.
        val total = conquestAssessment(state).total
        val won = total >= conquest.enemyPower
        // The merit reward goes to the first six adults in that comparator's order.
        val leaders = adultPeople(state).sortedWith(ResolveConquestComparator()).take(6).map { it.id }.toSet()
        val militia = state.army.troops[V3TroopType.Militia] ?: 0
        // A win raises conquestsWon, which moves the next startConquest to a bigger target. It
        // also adds enemyPower/5 influence (110 gives 22) and 5 Military route points. A loss
        // costs 5 cohesion and 2 militia. Either way the conquest is cleared and every owned item
        // loses 10 durability.
        val next = state.copy(
            conquest = null,
            conquestsWon = state.conquestsWon + if (won) 1 else 0,
            influence = state.influence + if (won) conquest.enemyPower / 5 else 0,
            cohesion = if (won) state.cohesion else (state.cohesion - 5).coerceAtLeast(0),
            routeScores = if (won) state.routeScores + (V3Route.Military to (state.routeScores[V3Route.Military] ?: 0) + 5) else state.routeScores,
            people = state.people.map { if (won && it.id in leaders) it.copy(merit = it.merit + 2) else it },
            militia = if (won) state.militia else (militia - 2).coerceAtLeast(0),
            army = if (won) state.army else state.army.copy(troops = state.army.troops + (V3TroopType.Militia to (militia - 2).coerceAtLeast(0))),
            equipment = state.equipment.map { if (it.ownerId != null) it.copy(durability = (it.durability - 10).coerceAtLeast(0)) else it },
        )
        return next to if (won) "${conquest.scale}告捷：平定${conquest.target}（$total / ${conquest.enemyPower}），族望 +${conquest.enemyPower / 5}" else "${conquest.scale}受挫：不敌${conquest.target}（$total / ${conquest.enemyPower}）"
    }

    /** A crisis offer when silver or grain runs low and none is pending. */
    fun crisisOffer(state: V3GameState): V3GameState =
        if (state.crisisAd == null && (state.silver < 30 || state.grain < 40))
            /**
             * Offered when silver is below 30 or grain below 40 and no offer is pending. The id
             * carries monthIndex, and the offer stays until it is dismissed or granted.
             */
            state.copy(crisisAd = V3CrisisAd("crisis-${state.monthIndex}", "族中告急：钱粮见底", "乡邻义商愿意援手：银两 +60、粮食 +80。"))
        else state

    /**
     * Adds the fixed 60 silver and 80 grain directly and clears the offer.
     */
    fun grantCrisisAid(state: V3GameState): V3GameState = state.copy(silver = state.silver + 60, grain = state.grain + 80, crisisAd = null)

    fun equipEquipment(state: V3GameState, itemId: String, personId: Int): V3GameState {
        // The item passes to the new owner, replacing any earlier owner. A person may hold several
        // items, and an unknown itemId leaves the equipment unchanged.
        require(adultPeople(state).any { it.id == personId }) { "只有成年族人可以佩戴" }
        return state.copy(equipment = state.equipment.map { if (it.id == itemId) it.copy(ownerId = personId) else it })
    }

    // ---- events, cards and dice, mini-games, items, council ----

    fun chapter(state: V3GameState): Int = (1 + (state.year - 1601) / 7).coerceAtMost(6)

    /**
     * An unknown or null key gives null, which eventEligible reads as 0.
     */
    private fun relation(state: V3GameState, key: String?): Int? = when (key) {
        "yamen" -> state.relations.yamen; "gentry" -> state.relations.gentry; "villagers" -> state.relations.villagers
        "merchants" -> state.relations.merchants; "bandits" -> state.relations.bandits; "garrison" -> state.relations.garrison
        else -> null
    }

    /**
     * Both bounds are inclusive, and a null bound is open.
     */
    private fun within(value: Int, min: Int?, max: Int?) = (min == null || value >= min) && (max == null || value <= max)

    /** Whether an event may come up this month: its chapter, month, year, site, bounds, flags and cooldown. */
    fun eventEligible(state: V3GameState, event: V3ActiveEvent): Boolean {
        // An event tied to a site that does not exist is never eligible. Otherwise the risk test
        // uses that site's risk, or else the highest risk of any site, or 0 when there are no
        // sites.
        val site = event.requiredSiteId?.let { id -> state.sites.firstOrNull { it.id == id } ?: return false }
        val risk = site?.risk ?: state.sites.maxOfOrNull { it.risk } ?: 0
        // Cooldowns are keyed by the event's group, or by its own id when the group is empty, so
        // events in one group share a cooldown. Example: a last draw at monthIndex 10 with
        // cooldownMonths 6 makes the event eligible again from 16.
        val last = state.cooldowns[event.cooldownGroup.ifEmpty { event.id }]
        // chapter gives 1 for years 1601 to 1607 and 2 for 1608, rising every seven years up to 6.
        // The estate level checked below is the sum of all site levels.
        return chapter(state) in event.minChapter..event.maxChapter &&
            (event.months.isEmpty() || state.month in event.months) &&
            state.year in event.minYear..event.maxYear &&
            within(state.silver, event.minSilver, event.maxSilver) &&
            within(state.grain, event.minGrain, event.maxGrain) &&
            within(state.people.count { it.alive }, event.minPopulation, event.maxPopulation) &&
            within(state.sites.sumOf { it.level }, event.minEstateLevel, null) &&
            (event.relationKey == null || within(relation(state, event.relationKey) ?: 0, event.minRelation, event.maxRelation)) &&
            within(risk, event.minSiteRisk, event.maxSiteRisk) &&
            (event.requiredFlag == null || event.requiredFlag in state.flags) &&
            (event.excludedFlag == null || event.excludedFlag !in state.flags) &&
            (last == null || state.monthIndex - last >= event.cooldownMonths)
    }

    /** Each month one eligible event comes up: those of the clan's strongest route first, then by turn. */
    fun drawEvent(state: V3GameState, events: List<V3ActiveEvent>): V3GameState {
        // Nothing is drawn while an event or its choice is unresolved.
        if (state.activeEvent != null || state.pendingChoice != null) return state
        val eligible = events.filter { eventEligible(state, it) }
        if (eligible.isEmpty()) return state
        // The strongest route is the one with the highest score, the first such entry on a tie.
        // With no scores, or when no eligible event prefers that route, the filter comes up empty
        // and every eligible event stays in play.
        val best = state.routeScores.maxByOrNull { it.value }?.key
        val preferred = eligible.filter { it.preferredRoute != null && it.preferredRoute == best }.ifEmpty { eligible }
        // The pick moves on every three months: monthIndex 7 with four candidates takes index 7/3
        // % 4 = 2.
        val event = preferred[(state.monthIndex / 3) % preferred.size]
        // The cooldown starts at draw time, before the player chooses anything.
        return state.copy(activeEvent = event, cooldowns = state.cooldowns + (event.cooldownGroup.ifEmpty { event.id } to state.monthIndex))
    }

    /** Whether the clan meets a card's conditions (the same list its label() shows). */
    fun cardRequireMet(state: V3GameState, r: V3CardRequire?): Boolean {
        // Every minimum below is inclusive, and a null field is ignored.
        if (r == null) return true
        // head is null when the patriarch's id is not among the people. Then a hasSpouse
        // requirement fails, and the patriarch's age counts as 0.
        val head = state.people.firstOrNull { it.id == state.patriarch.personId }
        // An unknown stat name gives null, and the stat check then passes.
        val stat = when (r.minPatriarchStat) {
            "stewardship" -> state.patriarch.stewardship; "conduct" -> state.patriarch.conduct
            "prestige" -> state.patriarch.prestige; "health" -> state.patriarch.health; else -> null
        }
        return within(state.silver, r.minSilver, null) && within(state.grain, r.minGrain, null) &&
            within(state.influence, r.minInfluence, null) && within(state.cohesion, r.minCohesion, null) &&
            within(state.militia, r.minMilitia, null) &&
            within(state.relations.yamen, r.minRelationYamen, null) && within(state.relations.gentry, r.minRelationGentry, null) &&
            within(state.relations.villagers, r.minRelationVillagers, null) && within(state.relations.merchants, r.minRelationMerchants, null) &&
            within(state.relations.bandits, r.minRelationBandits, null) && within(state.relations.garrison, r.minRelationGarrison, null) &&
            (r.minRouteScore == null || (state.routeScores[r.minRouteScore.route] ?: 0) >= r.minRouteScore.score) &&
            within(clanRank(state), r.minClanRank, null) && within(chapter(state), r.minChapter, null) &&
            (r.flagRequired == null || r.flagRequired in state.flags) && (r.flagBlocked == null || r.flagBlocked !in state.flags) &&
            (r.minPatriarchStatValue == null || stat == null || stat >= r.minPatriarchStatValue) &&
            (r.hasSpouse != true || head?.spouse != null) &&
            within(state.people.count { it.parentId == head?.id }, r.minChildren, null) &&
            within(adultPeople(state).size, r.minAliveAdults, null) && within(state.people.count { it.alive }, r.minAlivePeople, null) &&
            (r.requiredBranch == null || state.people.any { it.alive && it.branch == r.requiredBranch }) &&
            within(state.branchCount, r.minBranchCount, null) && within(head?.age ?: 0, r.minPatriarchAge, null)
    }

    /**
     * Each resource is floored at 0, and the army's militia troop count is overwritten with the
     * new militia value: militia 6 with +5 gives 11 in both.
     */
    fun applyEffects(state: V3GameState, e: V3EffectDelta): V3GameState = state.copy(
        silver = (state.silver + e.silver).coerceAtLeast(0), grain = (state.grain + e.grain).coerceAtLeast(0),
        influence = (state.influence + e.influence).coerceAtLeast(0), cohesion = (state.cohesion + e.cohesion).coerceAtLeast(0),
        militia = (state.militia + e.militia).coerceAtLeast(0),
        army = state.army.copy(troops = state.army.troops + (V3TroopType.Militia to (state.militia + e.militia).coerceAtLeast(0))),
    )

    private fun settle(state: V3GameState, choice: V3EventChoice, effects: V3EffectDelta, items: List<V3Item>): V3GameState {
        // The item comes with the choice's success only.
        val item = choice.itemId?.takeIf { effects == choice.effects }?.let { id -> items.firstOrNull { it.id == id } }
        // Clears every pending resolution field, so the next drawEvent can fire.
        return applyEffects(state, effects).copy(
            items = if (item != null) state.items + item else state.items,
            flags = if (choice.setFlag != null) state.flags + choice.setFlag else state.flags,
            pendingChoice = null, dice = null, miniGame = null,
        )
    }

    /** Takes a choice of the current event: settled at once, by a dice roll, or by a mini-game question. */
    fun chooseEvent(state: V3GameState, index: Int, questions: List<V3MiniGameQuestion>, items: List<V3Item>): V3GameState {
        // With no active event nothing happens. An index outside choices throws
        // IndexOutOfBoundsException.
        val event = state.activeEvent ?: return state
        val choice = event.choices[index]
        // Requirements are checked before the event is cleared, so a refused choice leaves the
        // event open.
        require(cardRequireMet(state, choice.require)) { "条件未满足：${choice.require?.label()}" }
        val next = state.copy(activeEvent = null, pendingChoice = choice)
        // Questions are matched by type. A choice whose mini-game has no questions falls through
        // to the dice or to immediate settlement.
        val pool = questions.filter { it.type == choice.miniGame }
        return when {
            // The question is picked by monthIndex modulo the pool size.
            choice.miniGame != null && pool.isNotEmpty() -> next.copy(miniGame = V3MiniGameSession(
                pool[state.monthIndex % pool.size].id, choice.label, event.id, event.title, event.cooldownGroup))
            // The roll is 1 + (monthIndex*37 + index*11 + silver) % 100, within 1..100 for
            // non-negative inputs: monthIndex 5, index 1 and silver 200 give 1 + 396 % 100 = 97.
            choice.successRate != null -> next.copy(dice = V3DiceRoll(choice.successRate, 1 + (state.monthIndex * 37 + index * 11 + state.silver) % 100))
            else -> settle(next, choice, choice.effects, items)
        }
    }

    /** The roll decides: at or under the success rate the choice's effects, else its failure effects. */
    fun resolveCardDice(state: V3GameState, items: List<V3Item>): Pair<V3GameState, Boolean> {
        val dice = state.dice ?: return state to false
        // A roll with no pending choice is discarded.
        val choice = state.pendingChoice ?: return state.copy(dice = null) to false
        // A roll equal to the rate succeeds: rate 60 passes on 60 and fails on 97, which applies
        // failEffects.
        val success = dice.roll <= dice.successRate
        return settle(state, choice, if (success) choice.effects else choice.failEffects, items) to success
    }

    /** A right answer settles the event's reward; a wrong one ends it without. */
    fun answerMiniGame(state: V3GameState, index: Int, question: V3MiniGameQuestion, items: List<V3Item>): V3GameState {
        val choice = state.pendingChoice ?: return state.copy(miniGame = null)
        // A wrong answer applies neither effects nor failEffects and sets no flag.
        return if (index == question.answerIndex) settle(state, choice, choice.effects, items)
        else state.copy(pendingChoice = null, miniGame = null)
    }

    /** Items held that pay out every month. */
    fun applyRecurringItems(state: V3GameState): V3GameState =
        state.items.filter { it.recurring }.fold(state) { s, item -> applyEffects(s, item.effects) }

    /**
     * executeCouncilPlan accepts any CouncilPlan, not only these. Each relations lambda raises one
     * relation, capped at 100.
     */
    val councilPlans = listOf(
        CouncilPlan("兴修水利", costSilver = 40, costGrain = 0, grain = 90, cohesion = 2, relations = { it.copy(villagers = (it.villagers + 5).coerceAtMost(100)) }, route = V3Route.Scholar, routeGain = 2, desc = "疏浚沟渠，来年多收，乡民感念"),
        CouncilPlan("招募乡勇", costSilver = 50, costGrain = 30, militia = 5, relations = { it.copy(garrison = (it.garrison + 3).coerceAtMost(100)) }, route = V3Route.Military, routeGain = 4, desc = "募青壮五人编入乡勇，军镇另眼相看"),
        CouncilPlan("通商结好", costSilver = 30, costGrain = 0, silver = 70, relations = { it.copy(merchants = (it.merchants + 6).coerceAtMost(100)) }, route = V3Route.Merchant, routeGain = 4, desc = "与商帮合伙贩运，银两回流"),
        CouncilPlan("延师课子", costSilver = 35, costGrain = 10, influence = 6, cohesion = 3, relations = { it.copy(gentry = (it.gentry + 4).coerceAtMost(100)) }, route = V3Route.Scholar, routeGain = 5, desc = "延请名师，族中子弟读书应试"),
    )

    val routePlans = listOf(
        V3RoutePlan(V3Route.Scholar, "科举入仕", "读书应试，以功名立族"),
        V3RoutePlan(V3Route.Merchant, "商路致富", "经商贩运，以银钱养族"),
        V3RoutePlan(V3Route.Military, "武功保乡", "团练乡勇，以军功立身"),
        V3RoutePlan(V3Route.Sea, "海贸远航", "出海贸易，风险与厚利并存"),
    )

    /** Carries out one council plan a month: pays its cost, then its gains, relations and route. */
    fun executeCouncilPlan(state: V3GameState, plan: CouncilPlan): V3GameState {
        // councilMonth holds the monthIndex of the last plan, so only one plan runs per month.
        require(state.councilMonth != state.monthIndex) { "本月已议过一事" }
        // Example: the militia recruitment plan (50 silver, 30 grain) with 60 silver and 40 grain
        // passes. It leaves 10 silver and 10 grain and adds 5 militia through applyEffects, which
        // also sets the army's militia count.
        require(state.silver >= plan.costSilver && state.grain >= plan.costGrain) { "钱粮不足：需银两${plan.costSilver}、粮食${plan.costGrain}" }
        val paid = applyEffects(state.copy(silver = state.silver - plan.costSilver, grain = state.grain - plan.costGrain),
            V3EffectDelta(plan.silver, plan.grain, plan.influence, plan.cohesion, plan.militia))
        // Relations and route scores are read from the state before payment. applyEffects changes
        // neither, so nothing is lost.
        return paid.copy(
            relations = plan.relations(state.relations),
            routeScores = state.routeScores + (plan.route to (state.routeScores[plan.route] ?: 0) + plan.routeGain),
            councilMonth = state.monthIndex,
        )
    }
}
