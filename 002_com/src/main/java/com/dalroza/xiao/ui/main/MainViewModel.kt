/*
 * Holds the running game's state as the main screen sees it and routes the screen's actions into
 * the engine, repositories and ad service. The mutable flows are internal so that the collector
 * and task classes given this view model can write them, while the screen reads the read-only
 * views. The coroutines started in init run for the view model's lifetime. isGameRunning decides
 * whether the app shows the start menu or the main screen.
 */
package com.dalroza.xiao.ui.main

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.ads.RewardedAdListener
import com.dalroza.xiao.ads.RewardedAdService
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.data.save.PersistenceCoordinator
import com.dalroza.xiao.data.save.SaveManager
import com.dalroza.xiao.domain.achievement.AchievementManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.ad.SpeedBoostManager
import com.dalroza.xiao.domain.engine.CrisisLevel
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.IncomeCategory
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.CourseRepository
import com.dalroza.xiao.domain.repository.ResearchRepository
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.util.safeLaunch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The running game as the main screen sees it: the school, pause and speed, unread messages and
 * students, the monthly auto-save and the double-income prompt; it starts, creates and resets games.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    private val teacherRepository: TeacherRepository,
    private val studentRepository: StudentRepository,
    private val courseRepository: CourseRepository,
    private val researchRepository: ResearchRepository,
    val settingsDataStore: SettingsDataStore,
    val gameEngine: GameEngine,
    private val audioManager: AudioManager,
    val saveManager: SaveManager,
    private val persistenceCoordinator: PersistenceCoordinator,
    private val achievementManager: AchievementManager,
    val speedBoostManager: SpeedBoostManager,
    private val cashShortfallAdManager: CashShortfallAdManager,
    private val policyManager: SchoolPolicyManager,
) : ViewModel() {
    internal val _school = MutableStateFlow<School?>(null)
    val school: StateFlow<School?> = _school.asStateFlow()

    internal val _isPaused = MutableStateFlow(false)
    val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()

    /**
     * Drives SchoolTycoonApp's choice between the start menu and MainScreen.
     */
    internal val _isGameRunning = MutableStateFlow(false)
    val isGameRunning: StateFlow<Boolean> = _isGameRunning.asStateFlow()

    /** Set by a load; the school flow then skips the day-1 auto-save of the loaded month. */
    internal val _justLoadedSave = MutableStateFlow(false)

    internal val _showDoubleIncomeAd = MutableStateFlow(false)
    val showDoubleIncomeAd: StateFlow<Boolean> = _showDoubleIncomeAd.asStateFlow()

    /**
     * The amount the double-income prompt offers; it is reset to 0.0 once the prompt is claimed or
     * dismissed.
     */
    internal val _pendingBonusAmount = MutableStateFlow(0.0)
    val pendingBonusAmount: StateFlow<Double> = _pendingBonusAmount.asStateFlow()

    /** Month of the last auto-save; -1 until the first school of a run arrives. */
    internal var lastAutoSaveMonth = -1

    val gameSpeed: StateFlow<Float> = gameEngine.gameSpeed
    val unreadCount: StateFlow<Int> = gameEngine.notificationManager.unreadCount
    /**
     * Collected eagerly, so it reads 0 until the repository reports a count.
     */
    val studentCount: StateFlow<Int> =
        studentRepository.observeActiveStudentCount().stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    init {
        // Each collector runs in viewModelScope and stops only when the view model is cleared.
        viewModelScope.launch { schoolRepository.getSchoolFlow().collect(SchoolFlowCollector(this@MainViewModel)) }
        viewModelScope.launch { gameEngine.isPaused.collect(PausedStateCollector(this@MainViewModel)) }
        viewModelScope.launch { gameEngine.pendingBonus.collect(PendingBonusCollector(this@MainViewModel)) }
        viewModelScope.launch {
            // The load flag lasts only through day 1: once the school is on any other day it is
            // cleared, so later day-1 auto-saves are not skipped.
            _school.collect { if (it != null && it.currentDay != 1) _justLoadedSave.value = false }
        }
    }

    /** Starts the loop on the current school; [justLoaded] after a save was loaded. */
    fun startGame(justLoaded: Boolean = false) {
        // Set before the engine starts, so the first school of the run already sees the flag;
        // resetting to -1 makes the next school count as the first of the run.
        _justLoadedSave.value = justLoaded
        lastAutoSaveMonth = -1
        gameEngine.startGame()
        _isGameRunning.value = true
    }

    fun createNewSchool(schoolName: String, principalName: String, tierKey: String, ownershipKey: String) {
        viewModelScope.launch {
            // The new school is fully created before the loop starts on it.
            NewSchoolTask(this@MainViewModel, schoolName, principalName, tierKey, ownershipKey)()
            startGame()
        }
    }

    /** Deletes the school and returns to the start menu. */
    fun resetGame() {
        viewModelScope.launch {
            ResetGameTask(this@MainViewModel)()
            // Running is cleared only after the reset task completes, and then the menu music
            // plays.
            _isGameRunning.value = false
            audioManager.playBgm(AudioManager.Bgm.MENU)
        }
    }

    /** Back to the start menu; the loop stops, the school stays saved. */
    fun leaveGame() {
        viewModelScope.launch {
            // Waits for the loop to stop before the menu is shown.
            gameEngine.stopAndJoin()
            _isGameRunning.value = false
            audioManager.playBgm(AudioManager.Bgm.MENU)
        }
    }

    internal fun updateBgmByState(school: School, crisis: CrisisLevel) {
        // Crisis music plays when the crisis level is critical or cash is negative. Cash of -0.5
        // at a lower crisis level plays CRISIS, and cash of exactly 0.0 plays CAMPUS.
        audioManager.playBgm(if (crisis == CrisisLevel.CRITICAL || school.cash < 0.0) AudioManager.Bgm.CRISIS else AudioManager.Bgm.CAMPUS)
    }

    internal fun performAutoSave(school: School) {
        // The save is launched rather than awaited, so the caller does not wait for it.
        safeLaunch(viewModelScope) { persistenceCoordinator.autoSave(school) }
    }

    fun requestSpeedChange(speed: Float) = gameEngine.requestSpeedChange(speed)

    fun pauseGame() = gameEngine.pauseGame()

    fun resumeGame() = gameEngine.resumeGame()

    /** Plays a rewarded ad; once it is watched the pending bonus is paid a second time. */
    fun claimDoubleIncome(activity: Activity?) {
        // The amount is captured first because the pending value is cleared right after show is
        // called, and the reward must still pay the original sum; with 12.5 pending, a reward adds
        // 12.5 cash.
        val amount = _pendingBonusAmount.value
        _showDoubleIncomeAd.value = false
        RewardedAdService.show(activity, "double_income", object : RewardedAdListener {
            override fun onRewarded() {
                // A zero amount pays nothing. Otherwise cash grows by the amount, recorded as
                // ad-reward income, and the report is written back onto the school.
                if (amount > 0.0) safeLaunch(viewModelScope) {
                    schoolRepository.mutateSchool { s ->
                        s.cash += amount
                        gameEngine.financialReportManager.recordIncome(IncomeCategory.AD_REWARD, amount, "升学奖励翻倍")
                        s.financialReportJson = gameEngine.financialReportManager.toJson()
                        true
                    }
                }
            }
            // Closing or failing the ad does nothing; the prompt stays hidden and the pending
            // amount stays cleared.
            override fun onClosed() = Unit
            override fun onFailed(message: String) = Unit
        })
        _pendingBonusAmount.value = 0.0
    }

    fun dismissDoubleIncome() {
        // Declining hides the prompt and drops the pending amount without paying it.
        _showDoubleIncomeAd.value = false
        _pendingBonusAmount.value = 0.0
    }
}
