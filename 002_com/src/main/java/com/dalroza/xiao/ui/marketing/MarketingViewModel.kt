/*
 * Holds the marketing state for the school. The state joins the repository's school flow with a
 * result-message flow, and derives expected enrollment from the engine and the campaign history
 * from JSON stored on the school. runCampaign changes cash, reputation, the engine's finance and
 * reputation records and the history inside one mutateSchool block, then writes the outcome into
 * the message flow that the state picks up.
 */
package com.dalroza.xiao.ui.marketing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.reputation.ReputationDimension
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject

/** 招生宣传的方式：花费（万）与带来的声望。 */
enum class CampaignKind(val displayName: String, val costWan: Double, val reputationGain: Long) {
    FLYERS("街头传单", 1.0, 3), NEWSPAPER("报纸广告", 5.0, 15), ONLINE("网络推广", 15.0, 50)
}

/** 一次已开展的宣传，记入学校的 marketingCampaignsJson。 */
@Serializable
data class MarketingCampaign(val kind: CampaignKind, val year: Int, val month: Int)

/** 招生宣传：声望与它带来的报名人数；开展宣传花费现金、提升声望，记录随学校存档。 */
@HiltViewModel
class MarketingViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
) : ViewModel() {

    data class UiState(
        val school: School? = null,
        val enrollmentDraw: Int = 0,
        val campaigns: List<MarketingCampaign> = emptyList(),
        val message: String? = null,
    )

    private val message = MutableStateFlow<String?>(null)

    /**
     * Recomputes on every school or message change; with no school, enrollment is 0 and the
     * history is empty. Eagerly starts collecting at creation, so a value is ready before the
     * screen subscribes.
     */
    val state: StateFlow<UiState> = combine(schoolRepository.getSchoolFlow(), message) { school, msg ->
        UiState(school, school?.let { gameEngine.enrollmentDemand(it) } ?: 0, school?.let { campaignsOf(it) }.orEmpty(), msg)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    /**
     * Any decode failure, including malformed or empty text, yields an empty list instead of
     * throwing.
     */
    private fun campaignsOf(school: School): List<MarketingCampaign> =
        runCatching { json.decodeFromString<List<MarketingCampaign>>(school.marketingCampaignsJson) }.getOrDefault(emptyList())

    fun runCampaign(kind: CampaignKind) {
        viewModelScope.launch {
            // Exactly equal cash is enough: a school with 5.0 can run NEWSPAPER at 5.0, leaving 0.
            val done = schoolRepository.mutateSchool { s ->
                if (s.cash < kind.costWan) return@mutateSchool false
                s.cash -= kind.costWan
                s.reputation += kind.reputationGain
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.MARKETING, kind.costWan, kind.displayName)
                gameEngine.reputationManager.record(s.currentYear, s.currentMonth, ReputationDimension.SOCIAL, kind.reputationGain, kind.displayName)
                // Both manager states are serialized back onto the school right after recording,
                // so the saved school carries the new expense and reputation entries.
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                s.reputationJson = gameEngine.reputationManager.toJson()
                s.marketingCampaignsJson = json.encodeToString(campaignsOf(s) + MarketingCampaign(kind, s.currentYear, s.currentMonth))
                true
            }
            // A null result from mutateSchool is reported as not enough cash; any other result
            // reports the cost and the reputation gain.
            message.value = if (done == null) "资金不足，${kind.displayName}需 ${kind.costWan} 万"
            else "${kind.displayName}：花费 ${kind.costWan} 万，声望 +${kind.reputationGain}"
        }
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
