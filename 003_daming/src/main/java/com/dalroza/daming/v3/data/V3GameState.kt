/*
 * Serializable save model for the daming v3 game. V3GameState is the root: it holds resources,
 * relations, route scores, clan members, county sites, the army, items and the current event, dice
 * roll, mini-game, battle and conquest. Almost every property has a default, so
 * kotlinx.serialization can decode JSON that leaves fields out. V3RoutePlan, V3ConquestAssessment
 * and V3StartProfile are not @Serializable, so they are never part of a save.
 */
package com.dalroza.daming.v3.data

import kotlinx.serialization.Serializable

/**
 * Enums are serialized by constant name, so renaming a constant breaks existing saves. Their
 * labels are not stored.
 */
@Serializable
enum class V3Gender { Male, Female }

/** One clan member. Months are counted from the start of the game (state.monthIndex). */
@Serializable
data class V3Person(
    val id: Int,
    val name: String,
    val gender: V3Gender = V3Gender.Male,
    val parentId: Int? = null,
    val generation: Int = 1,
    val age: Int = 0,
    val ageMonths: Int = 0,
    val martial: Int = 10,
    val diplomacy: Int = 10,
    val study: Int = 10,
    val merit: Int = 0,
    val fatigue: Int = 0,
    val identity: String = "族人",
    val spouse: String? = null,
    val spouseSinceMonth: Int? = null,
    val pregnancyDueMonth: Int? = null,
    val lastBirthMonth: Int? = null,
    val branch: String? = null,
    val lifespan: Int = 66,
    val alive: Boolean = true,
)

/**
 * label is the display name. The save keeps the constant name.
 */
@Serializable
enum class V3CountySiteType(val label: String) {
    Farmland("田庄"), Market("集市"), Clinic("医馆"), Academy("书院"), Barracks("团练营"), Pass("山隘")
}

/** workers holds one person id per task slot (-1 for an empty slot). */
@Serializable
data class V3CountySite(
    val id: String,
    val name: String,
    val type: V3CountySiteType,
    val level: Int = 0,
    val risk: Int = 20,
    val workers: List<Int> = listOf(-1, -1),
    val tasks: List<V3TaskType?> = listOf(null, null),
)

/**
 * These are the entries of V3CountySite.tasks, where null marks a slot with no task.
 */
@Serializable
enum class V3TaskType(val label: String) { Manage("经营"), Patrol("巡防"), Heal("行医"), Study("研读") }

/**
 * Relations with six groups start between 10 (bandits) and 45 (villagers).
 */
@Serializable
data class V3Relations(
    val yamen: Int = 40,
    val gentry: Int = 40,
    val villagers: Int = 45,
    val merchants: Int = 35,
    val bandits: Int = 10,
    val garrison: Int = 30,
)

@Serializable
enum class V3Route(val label: String) { Scholar("科举"), Merchant("商路"), Military("武功"), Sea("海贸") }

@Serializable
data class V3RouteRequirement(val route: V3Route, val score: Int)

/**
 * Not serializable, so route plans are never written into a save.
 */
data class V3RoutePlan(val route: V3Route, val title: String, val desc: String)

/**
 * Signed changes to the five core resources. A zero field leaves that resource unchanged.
 */
@Serializable
data class V3EffectDelta(
    val silver: Int = 0,
    val grain: Int = 0,
    val influence: Int = 0,
    val cohesion: Int = 0,
    val militia: Int = 0,
)

/**
 * One answer to an event. With successRate a dice roll decides between effects and failEffects;
 * with miniGame a right answer earns the effects; require makes it a card with conditions.
 */
@Serializable
data class V3EventChoice(
    val label: String,
    val effects: V3EffectDelta = V3EffectDelta(),
    val failEffects: V3EffectDelta = V3EffectDelta(),
    val successRate: Int? = null,
    val miniGame: V3MiniGameType? = null,
    val require: V3CardRequire? = null,
    val itemId: String? = null,
    val setFlag: String? = null,
)

/**
 * A new item starts at durability 100.
 */
@Serializable
data class V3EquipmentItem(val id: String, val name: String, val attack: Int, val defense: Int, val durability: Int = 100, val ownerId: Int? = null)

@Serializable
data class V3DiceRoll(val successRate: Int, val roll: Int)

/**
 * Not serializable, so the conquest assessment is never saved.
 */
data class V3ConquestAssessment(
    val total: Int,
    val commanders: Int,
    val troops: Int,
    val organization: Int,
    val logistics: Int,
    val equipment: Int,
    val tacticalAid: Int,
    val militiaPenalty: Int,
)

@Serializable
data class V3Conquest(val scale: String, val target: String, val enemyPower: Int, val tacticalAid: Int = 0)

@Serializable
data class V3CrisisAd(val key: String, val title: String, val subtitle: String)

@Serializable
data class V3Battle(val siteId: String, val won: Boolean, val summary: String, val rewardKey: String)

@Serializable
enum class V3TroopType(val label: String) { Militia("乡勇"), Spear("枪兵"), Archer("弓手"), Shield("盾兵"), Cavalry("骑兵") }

/**
 * Troop counts are keyed by type. A type missing from the map counts as zero.
 */
@Serializable
data class V3Army(val troops: Map<V3TroopType, Int> = emptyMap()) {
    /**
     * Sums the counts. An empty army gives 0.
     */
    fun total(): Int = troops.values.sum()
}

@Serializable
data class V3AnnualGoal(val title: String)

/**
 * Not serializable, so this start profile is never written into a save.
 */
data class V3StartProfile(
    val silver: Int,
    val grain: Int,
    val influence: Int,
    val cohesion: Int,
    val militia: Int,
    val countyEffect: String,
    val crisisEffect: String,
    val annualGoals: List<V3AnnualGoal>,
)

/**
 * A state built in code carries V3_SAVE_VERSION, while a decoded save keeps the version it stored.
 * The game starts at monthIndex 0 in month 1 of 1601. A null battle, conquest, event, choice, dice
 * or mini-game means none is in progress, and councilMonth -1 is the starting value.
 */
@Serializable
data class V3GameState(
    val version: Int = V3_SAVE_VERSION,
    val root: String = "",
    val creed: String = "",
    val monthIndex: Int = 0,
    val year: Int = 1601,
    val month: Int = 1,
    val silver: Int = 0,
    val grain: Int = 0,
    val influence: Int = 0,
    val cohesion: Int = 0,
    val militia: Int = 0,
    val relations: V3Relations = V3Relations(),
    val routeScores: Map<V3Route, Int> = emptyMap(),
    val people: List<V3Person> = emptyList(),
    val patriarch: V3Patriarch = V3Patriarch(),
    val sites: List<V3CountySite> = emptyList(),
    val army: V3Army = V3Army(),
    val annualGoals: List<V3AnnualGoal> = emptyList(),
    val nextPersonId: Int = 1,
    val branchCount: Int = 0,
    val autoArrange: Boolean = false,
    val tutorialStep: Int = 0,
    val tutorialVersion: Int = 0,
    val lastReport: List<String> = emptyList(),
    val equipment: List<V3EquipmentItem> = emptyList(),
    val items: List<V3Item> = emptyList(),
    val battle: V3Battle? = null,
    val conquest: V3Conquest? = null,
    val conquestsWon: Int = 0,
    val crisisAd: V3CrisisAd? = null,
    val activeEvent: V3ActiveEvent? = null,
    val pendingChoice: V3EventChoice? = null,
    val dice: V3DiceRoll? = null,
    val miniGame: V3MiniGameSession? = null,
    val flags: Set<String> = emptySet(),
    val cooldowns: Map<String, Int> = emptyMap(),
    val councilMonth: Int = -1,
)
