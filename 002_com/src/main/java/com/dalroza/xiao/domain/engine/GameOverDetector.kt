/*
 * Judges each month whether the school is in crisis or the game has ended, and exposes both as
 * StateFlows. checkMonthly loads the school and refreshes crisisState through crisisLevelOf. It
 * then checks bankruptcy, using the school's wasNearBankrupt flag as a one-month grace, before it
 * checks collapse. An ending it finds is stored in gameOver as well as returned, and stays there
 * until reset. crisisLevelOf and getHealthReport depend only on the School snapshot they are
 * given.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

enum class CrisisLevel(val displayName: String) { NONE("运营正常"), WARNING("经营预警"), CRITICAL("濒临破产") }

enum class GameOverReason(val displayName: String, val description: String) {
    BANKRUPT("破产", "学校连续两个月资不抵债，被迫关闭"),
    COLLAPSED("停办", "学校声望归零，师生全部流失，被教育局责令停办")
}

data class GameOverResult(val reason: GameOverReason, val year: Int, val month: Int)

/** 学校经营健康报告（概览页）。 */
data class HealthReport(
    val score: Int,
    val warnings: List<String>
)

/**
 * 游戏结束判定：每月检查一次。现金为负先进入“濒临破产”（记在 School.wasNearBankrupt），
 * 下个月仍为负即破产；声望归零且没有在读学生和在职教师时停办。
 */
@Singleton
class GameOverDetector @Inject constructor(
    private val schoolRepository: SchoolRepository,
    private val teacherRepository: TeacherRepository,
    private val studentRepository: StudentRepository
) {
    /**
     * Starts at NONE and changes only through updateCrisisState, which checkMonthly calls, and
     * through reset.
     */
    private val _crisisState = MutableStateFlow(CrisisLevel.NONE)
    val crisisState: StateFlow<CrisisLevel> = _crisisState.asStateFlow()

    /** The game's end once [checkMonthly] found it; the game-over screen shows it until [reset]. */
    private val _gameOver = MutableStateFlow<GameOverResult?>(null)
    val gameOver: StateFlow<GameOverResult?> = _gameOver.asStateFlow()

    /**
     * The checks run in order, so negative cash wins: cash -5 with reputation 100 is CRITICAL.
     * Both WARNING tests are strict, so cash exactly 10 with reputation exactly 20 is NONE.
     */
    fun crisisLevelOf(school: School): CrisisLevel = when {
        school.cash < 0.0 -> CrisisLevel.CRITICAL
        school.cash < WARNING_CASH || school.reputation < WARNING_REPUTATION -> CrisisLevel.WARNING
        else -> CrisisLevel.NONE
    }

    fun getHealthReport(school: School): HealthReport {
        val warnings = buildList {
            // At most one cash warning is added. The negative-cash text depends on whether the
            // grace month is already used; otherwise the low-reserve text is used.
            if (school.cash < 0.0) add(if (school.wasNearBankrupt) "资金为负，下月仍未扭转将破产" else "资金为负，请尽快筹措资金")
            else if (school.cash < WARNING_CASH) add("现金储备不足 ${WARNING_CASH.toInt()} 万")
            if (school.reputation < WARNING_REPUTATION) add("声望过低，招生将受影响")
        }
        // Cash scores half its value, capped at 50: cash 60 gives 30, cash 100 or more gives 50,
        // and negative cash gives 0.
        val cashScore = (school.cash / 2.0).coerceIn(0.0, 50.0).toInt()
        // Reputation scores one point per 20 by integer division, capped at 50: reputation 700
        // gives 35. The total score therefore ranges from 0 to 100.
        val repScore = (school.reputation / 20).coerceIn(0L, 50L).toInt()
        return HealthReport(cashScore + repScore, warnings)
    }

    fun updateCrisisState(school: School) {
        _crisisState.value = crisisLevelOf(school)
    }

    /** 月结后调用；返回游戏结束结果，或 null 表示继续。 */
    suspend fun checkMonthly(): GameOverResult? {
        // With no saved school there is nothing to judge, so the game continues.
        val school = schoolRepository.getSchool() ?: return null
        updateCrisisState(school)
        if (school.cash < 0.0) {
            // Returns before any flag write, so a bankrupt school keeps wasNearBankrupt set. Every
            // later check reads the snapshot taken above, not the mutated school.
            if (school.wasNearBankrupt) return GameOverResult(GameOverReason.BANKRUPT, school.currentYear, school.currentMonth).also { _gameOver.value = it }
            schoolRepository.mutateSchool { it.wasNearBankrupt = true; true }
        } else if (school.wasNearBankrupt) {
            schoolRepository.mutateSchool { it.wasNearBankrupt = false; true }
        }
        // Collapse needs all four conditions: reputation at or below zero, a current year past
        // gameYearOrigin, no active students and no working teacher. It therefore cannot happen
        // during the origin year.
        if (school.reputation <= 0L && school.currentYear > school.gameYearOrigin &&
            studentRepository.getActiveStudents().isEmpty() && teacherRepository.getTeachers().none { it.isWorking }
        ) return GameOverResult(GameOverReason.COLLAPSED, school.currentYear, school.currentMonth).also { _gameOver.value = it }
        return null
    }

    /**
     * Returns both flows to their starting values. The school's wasNearBankrupt flag is left
     * unchanged.
     */
    fun reset() {
        _crisisState.value = CrisisLevel.NONE
        _gameOver.value = null
    }

    companion object {
        const val WARNING_CASH = 10.0
        const val WARNING_REPUTATION = 20L
    }
}
