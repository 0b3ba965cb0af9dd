/*
 * Forwards accept and decline for partner commissions to the engine's commission manager inside a
 * school mutation. Each call writes the commission JSON back into the school and plays a confirm
 * or negative sound.
 */
package com.dalroza.xiao.ui.district

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.partner.CommissionState
import com.dalroza.xiao.domain.repository.SchoolRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 企业委托：接下合作方发来的委托（到期时月结算付酬），或谢绝；状态随 commissionJson 存档。 */
@HiltViewModel
class CommissionViewModel @Inject constructor(
    val schoolRepository: SchoolRepository,
    val gameEngine: GameEngine,
    val audioManager: AudioManager,
) : ViewModel() {
    val state: StateFlow<CommissionState> = gameEngine.partnerCommissionManager.state

    fun accept(id: String) = save { gameEngine.partnerCommissionManager.accept(id) }

    fun decline(id: String) = save { gameEngine.partnerCommissionManager.decline(id); true }

    /**
     * Any change runs inside mutateSchool, so the JSON snapshot is taken right after the manager
     * is updated.
     */
    private fun save(change: () -> Boolean) {
        viewModelScope.launch {
            // commissionJson is written whether change returns true or false. The Boolean becomes
            // the block's result.
            val done = schoolRepository.mutateSchool { s ->
                change().also { s.commissionJson = gameEngine.partnerCommissionManager.toJson() }
            } != null
            // The sound depends only on whether mutateSchool returned non-null, not on the
            // change's own Boolean.
            if (done) audioManager.playConfirm() else audioManager.playEventNegative()
        }
    }
}
