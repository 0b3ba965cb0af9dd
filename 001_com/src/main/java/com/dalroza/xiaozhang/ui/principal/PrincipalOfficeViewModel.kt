/*
 * Runs the principal's office. state merges the school flow with a one-shot message and offers
 * only the acts that CorruptionOption.available allows. performCorruptAction re-checks the act,
 * rolls discovery against its risk, credits the principal and passes the update to the engine. On
 * discovery it also deducts and records reputation and calls restorePrincipalDisciplineState.
 * purchasePersonalItem spends personal funds on each luxury item at most once.
 */
package com.dalroza.xiaozhang.ui.principal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.autohandle.AutoHandleManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.model.CorruptAct
import com.dalroza.xiao.domain.model.Principal
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.reputation.ReputationDimension
import com.dalroza.xiaozhang.domain.engine.CorruptionOption
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.random.Random

/** 个人消费品：价格（万元）。 */
enum class LuxuryItem(val displayName: String, val price: Double) {
    /**
     * Prices are in 万, and a purchase needs personal funds at least equal to the price.
     */
    WATCH("名表", 3.0), CAR("豪车", 30.0), VILLA("别墅", 200.0)
}

/** 校长办公室：昏招（拿钱担风险）与个人消费；校长记录存于 School.principalJson。 */
@HiltViewModel
class PrincipalOfficeViewModel @Inject constructor(
    val gameEngine: GameEngine,
    val schoolRepository: SchoolRepository,
    val autoHandleManager: AutoHandleManager,
    val settingsDataStore: SettingsDataStore,
) : ViewModel() {
    data class UiState(
        val principal: Principal = Principal(),
        val availableActions: List<CorruptionOption> = emptyList(),
        val message: String? = null,
    )

    /**
     * This is internal and writable, so it can be swapped for a seeded Random to make discovery
     * rolls repeatable.
     */
    internal var random: Random = Random.Default
    /**
     * Holds the latest result text until consumeMessage sets it back to null.
     */
    private val message = MutableStateFlow<String?>(null)

    /**
     * Recomputes on any change to the school or the message; a null school yields an empty state
     * that carries only the message. Eagerly starts collecting at once in viewModelScope.
     */
    val state: StateFlow<UiState> = combine(schoolRepository.getSchoolFlow(), message) { school, msg ->
        if (school == null) UiState(message = msg)
        else gameEngine.principalOf(school).let { UiState(it, CorruptionOption.available(school, it), msg) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    /** 拿到好处进个人账户；败露则记下、扣声望，并进入停职审查。 */
    fun performCorruptAction(option: CorruptionOption) {
        viewModelScope.launch {
            val school = schoolRepository.getSchool() ?: return@launch
            val principal = gameEngine.principalOf(school)
            // Data class equality compares every field, so an option that is no longer offered is
            // ignored, for example after the monthly limit is reached or after school cash falls.
            if (option !in CorruptionOption.available(school, principal)) return@launch
            // nextFloat returns a value in [0, 1), so a risk of 0.25 leads to discovery on about a
            // quarter of tries.
            val discovered = random.nextFloat() < option.risk
            val act = CorruptAct(option.type, option.amount, gameEngine.gameDayOf(school), option.type.displayName, discovered)
            principal.personalFunds += option.amount
            principal.corruptActsThisMonth += 1
            principal.corruptActs = principal.corruptActs + act
            // The first argument is the option's amount only for school-funded acts and 0.0
            // otherwise.
            gameEngine.applyPrincipalUpdate(if (option.fromSchool) option.amount else 0.0, principal)
            if (discovered) {
                schoolRepository.deductReputation(option.reputationPenalty)
                // The recorded loss is capped at the reputation read before the deduction, so a
                // penalty of 100 with 60 reputation records -60.
                gameEngine.reputationManager.record(school.currentYear, school.currentMonth, ReputationDimension.SOCIAL,
                    -option.reputationPenalty.coerceAtMost(school.reputation), "${option.type.displayName}败露")
                // After recording, writes the reputation manager's JSON back into the school.
                schoolRepository.mutateSchool { it.reputationJson = gameEngine.reputationManager.toJson(); true }
                gameEngine.restorePrincipalDisciplineState()
            }
            message.value = if (discovered) "${option.type.displayName}败露！声望-${option.reputationPenalty}，停职审查"
            else "${option.type.displayName}得手，个人资金+${option.amount.toInt()}万"
        }
    }

    /** 用个人资金购买；已买过或钱不够时不买。 */
    fun purchasePersonalItem(item: LuxuryItem) {
        viewModelScope.launch {
            val principal = gameEngine.principalOf(schoolRepository.getSchool() ?: return@launch)
            // Ownership is checked before funds, so an item already owned reports 已拥有 even when
            // money is short.
            message.value = when {
                item.displayName in principal.purchasedLuxuryItems -> "已拥有${item.displayName}"
                principal.personalFunds < item.price -> "个人资金不足，${item.displayName}需${item.price.toInt()}万"
                else -> {
                    // Funds equal to the price are enough: 30 buys the car and leaves 0.
                    principal.personalFunds -= item.price
                    principal.purchasedLuxuryItems = principal.purchasedLuxuryItems + item.displayName
                    gameEngine.applyPrincipalUpdate(0.0, principal)
                    "购入${item.displayName}，花费${item.price.toInt()}万"
                }
            }
        }
    }

    fun consumeMessage() {
        message.value = null
    }
}
