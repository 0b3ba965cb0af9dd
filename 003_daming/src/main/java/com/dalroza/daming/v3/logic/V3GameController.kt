/*
 * Keeps the single V3GameState the screens read, along with Compose state for the current screen,
 * view, open site, dialogs and selected person. Each game action calls a V3GameEngine function on
 * the current state and passes the result to update, which replaces the state and writes it to the
 * save file as JSON. Engine refusals, thrown as IllegalArgumentException, become an info message
 * through attempt or assignTask. The guide moves forward when the action tied to its current step
 * happens. Volume settings persist in shared preferences and are passed on to V3Audio.
 */
package com.dalroza.daming.v3.logic

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dalroza.daming.v3.data.V3GameState
import com.dalroza.daming.v3.data.V3TaskType
import com.dalroza.daming.v3.data.V3_TUTORIAL_VERSION
import java.io.File
import kotlinx.serialization.json.Json

enum class V3Screen { Menu, Setup, Game }

enum class V3View { Map, Genealogy, Military, Council }

/** The guide's steps in order; the numbers are the ones the screens name. 0: no guide. */
val V3_TUTORIAL_STEPS = listOf(5, 6, 7, 8, 9, 10, 11, 16, 17)

/** Holds the one game state of the daming game, runs the engine on it and saves it after every change. */
class V3GameController(context: Context) {
    // hasSave only checks that this file exists. continueGame is what reports a file it cannot
    // read.
    private val saveFile = File(context.filesDir, "daming_v3_save.json")
    private val prefs = context.getSharedPreferences("daming_audio", Context.MODE_PRIVATE)
    // The same Json both reads and writes the save, so its settings have to match in both
    // directions. ignoreUnknownKeys lets a save carrying fields these classes lack still load.
    // allowStructuredMapKeys lets maps with non-primitive keys be encoded.
    private val json = Json { ignoreUnknownKeys = true; allowStructuredMapKeys = true }
    // Reads all catalog data once, here at construction, so a broken asset fails the controller's
    // construction.
    val catalog = V3Catalog(context)

    // Changed only through update, which also saves, or through continueGame, which assigns the
    // loaded state without rewriting the file.
    var state by mutableStateOf(V3GameState())
        private set
    var screen by mutableStateOf(V3Screen.Menu)
        private set
    var info by mutableStateOf<String?>(null)
        private set
    var openSiteId by mutableStateOf<String?>(null)
        private set
    var reportVisible by mutableStateOf(false)
        private set
    var settingsVisible by mutableStateOf(false)
        private set
    var view by mutableStateOf(V3View.Map)
        private set
    var selectedPersonId by mutableStateOf<Int?>(null)
        private set

    // Volumes live in their own preferences file. 0.6 and 0.8 apply when nothing has been stored
    // yet.
    private val bgm = mutableFloatStateOf(prefs.getFloat("bgm", 0.6f))
    private val sfx = mutableFloatStateOf(prefs.getFloat("sfx", 0.8f))
    // Declared after bgm and sfx because initialisers run in declaration order and this one reads
    // both.
    val audio = V3Audio(context).apply { setVolumes(bgm.floatValue, sfx.floatValue) }
    val bgmVolume: Float get() = bgm.floatValue
    val sfxVolume: Float get() = sfx.floatValue

    val hasSave: Boolean get() = saveFile.exists()

    fun startSetup() { screen = V3Screen.Setup }

    fun newGame(root: String, creed: String) {
        // Starting a game saves at once, replacing any earlier save, and starts the guide at its
        // first step, 5.
        update(V3GameEngine.newGame(root, creed).copy(tutorialStep = 5, tutorialVersion = V3_TUTORIAL_VERSION))
        view = V3View.Map
        screen = V3Screen.Game
    }

    /** Continues the saved game; a save from before the current guide starts the guide again. */
    fun continueGame(): Boolean {
        val loaded = try {
            // Any failure, such as a missing file or bad JSON, shows the exception message and
            // leaves the current state and screen untouched.
            json.decodeFromString<V3GameState>(saveFile.readText())
        } catch (e: Exception) {
            showInfo("存档无法读取：${e.message}")
            return false
        }
        // normalizeState raises each ageMonths to at least age*12 (age 20 with 0 months becomes
        // 240). It also lifts nextPersonId above the highest person id and stamps the current save
        // version.
        var next = V3GameEngine.normalizeState(loaded)
        // An older save restarts the guide at step 5. Nothing is written to the file until the
        // next update.
        if (next.tutorialVersion < V3_TUTORIAL_VERSION) next = next.copy(tutorialStep = 5, tutorialVersion = V3_TUTORIAL_VERSION)
        state = next
        view = V3View.Map
        screen = V3Screen.Game
        return true
    }

    fun backToMenu() {
        // Only the overlays of the game screen are cleared. The state stays both in memory and in
        // the file.
        settingsVisible = false
        openSiteId = null
        screen = V3Screen.Menu
    }

    fun showInfo(message: String) { info = message }

    fun dismissInfo() { info = null }

    fun openSite(siteId: String) {
        openSiteId = siteId
        // Opening the farmland finishes guide step 5. The guide-linked actions below finish steps
        // 9, 10, 11 and 16.
        if (siteId == "farmland") advanceTutorial(5)
    }

    fun showGenealogy() {
        view = V3View.Genealogy
        advanceTutorial(9)
    }

    fun showMap() {
        view = V3View.Map
        advanceTutorial(11)
    }

    fun showView(next: V3View) { view = next }

    fun selectPerson(personId: Int) {
        selectedPersonId = personId
        advanceTutorial(10)
    }

    fun closeSite() { openSiteId = null }

    fun assignTask(siteId: String, personId: Int, type: V3TaskType, slot: Int) {
        try {
            // An engine refusal shows its message and leaves the state and the save unchanged.
            update(V3GameEngine.assignTask(state, siteId, personId, type, slot))
        } catch (e: IllegalArgumentException) {
            showInfo(e.message ?: "无法派遣")
        }
    }

    fun advanceMonth() {
        // The tap sound plays before the month runs. The events are the catalog list loaded at
        // construction.
        audio.playTap()
        update(V3GameEngine.advanceMonth(state, catalog.events))
        reportVisible = true
        advanceTutorial(16)
    }

    fun dismissReport() { reportVisible = false }

    fun autoManageEstates() {
        // Setting autoArrange makes every later advanceMonth fill empty slots before work.
        update(V3GameEngine.autoArrangeMonth(state).copy(autoArrange = true))
        showInfo("已按风险与人手自动安排各处差事，此后每月自动补位。")
    }

    /** Finishes guide step [step] when it is the current one: on to the next step, or the guide ends. */
    fun advanceTutorial(step: Int) {
        // Calls for any step other than the current one do nothing. getOrElse turns running past
        // the end into 0: finishing 11 moves to 16, and finishing 17, the last entry, ends the
        // guide.
        if (state.tutorialStep == step) update(state.copy(tutorialStep = V3_TUTORIAL_STEPS.getOrElse(V3_TUTORIAL_STEPS.indexOf(step) + 1) { 0 }))
    }

    fun skipTutorial() = update(state.copy(tutorialStep = 0))

    // Only IllegalArgumentException, which require throws, becomes a message; other exceptions
    // propagate. On refusal nothing is saved.
    private fun attempt(step: () -> V3GameState) {
        try {
            update(step())
        } catch (e: IllegalArgumentException) {
            showInfo(e.message ?: "无法执行")
        }
    }

    fun startBattle() = attempt { V3GameEngine.startBattle(state) }

    // Clearing the result is what lets startBattle and startConquest run again, since a pending
    // battle blocks both.
    fun closeBattle() = update(state.copy(battle = null))

    /** A reward outside the month: silver, and durability for every piece of gear. */
    fun grantReward(summary: String, silver: Int = 0, durability: Int = 0) {
        // Durability is capped at 100 per item. Silver is added exactly as given.
        update(state.copy(
            silver = state.silver + silver,
            equipment = state.equipment.map { it.copy(durability = (it.durability + durability).coerceAtMost(100)) },
        ))
        showInfo(summary)
    }

    fun startConquest() = attempt { V3GameEngine.startConquest(state) }

    fun requestConquestTacticalAid() = update(V3GameEngine.requestConquestTacticalAid(state))

    fun resolveConquest() {
        val (next, message) = V3GameEngine.resolveConquest(state)
        update(next)
        showInfo(message)
    }

    fun cancelConquest() = update(state.copy(conquest = null))

    fun dismissCrisisAd() = update(state.copy(crisisAd = null))

    // The message repeats the fixed amounts that grantCrisisAid adds.
    fun grantCrisisAd() {
        update(V3GameEngine.grantCrisisAid(state))
        showInfo("援手已到：银两 +60、粮食 +80。")
    }

    fun equipEquipment(itemId: String, personId: Int) = attempt { V3GameEngine.equipEquipment(state, itemId, personId) }

    fun chooseEvent(index: Int) = attempt { V3GameEngine.chooseEvent(state, index, catalog.questions, catalog.items) }

    fun resolveCardDice() {
        // With no roll pending the engine returns false, so the failure message appears.
        val (next, success) = V3GameEngine.resolveCardDice(state, catalog.items)
        update(next)
        showInfo(if (success) "上签：事成。" else "下签：事败。")
    }

    fun answerMiniGame(index: Int) {
        // Must only be called while a mini-game is open whose question id exists in the catalog;
        // first throws otherwise.
        val question = catalog.questions.first { it.id == state.miniGame?.questionId }
        update(V3GameEngine.answerMiniGame(state, index, question, catalog.items))
        showInfo(if (index == question.answerIndex) "答对了！${question.note}" else "答错了，正确答案是「${question.options[question.answerIndex]}」。${question.note}")
    }

    fun executeCouncilPlan(plan: CouncilPlan) = attempt { V3GameEngine.executeCouncilPlan(state, plan) }

    fun openSettings() { settingsVisible = true }

    fun closeSettings() { settingsVisible = false }

    fun setBgmVolume(value: Float) {
        // The value is clamped to 0..1 and saved asynchronously with apply. Both volumes are then
        // pushed to the audio.
        bgm.floatValue = value.coerceIn(0f, 1f)
        prefs.edit().putFloat("bgm", bgm.floatValue).apply()
        audio.setVolumes(bgm.floatValue, sfx.floatValue)
    }

    fun setSfxVolume(value: Float) {
        sfx.floatValue = value.coerceIn(0f, 1f)
        prefs.edit().putFloat("sfx", sfx.floatValue).apply()
        audio.setVolumes(bgm.floatValue, sfx.floatValue)
    }

    // Every game change passes through here, so the file follows each step. The write runs on the
    // calling thread.
    private fun update(next: V3GameState) {
        state = next
        saveFile.writeText(json.encodeToString(V3GameState.serializer(), next))
    }
}
