/*
 * Exposes employment market state, alumni and graduated student records to the alumni screen, and
 * runs paid supervision of a graduate's placement. supervise makes the cash deduction, the expense
 * record and the refreshed financial and employment JSON all inside one mutateSchool block. It
 * then posts the outcome text to message, which the screen shows until consumeMessage clears it.
 */
package com.dalroza.xiao.ui.alumni

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.domain.alumni.AlumniNetwork
import com.dalroza.xiao.domain.alumni.Alumnus
import com.dalroza.xiao.domain.employment.EmploymentMarket
import com.dalroza.xiao.domain.employment.EmploymentMarketState
import com.dalroza.xiao.domain.employment.GraduateEmployment
import com.dalroza.xiao.domain.employment.GraduateSuperviseAction
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/** 校友与就业：就业市场、毕业生档案与学校对毕业生的督导（费用从资金扣除，就业状态随 employmentJson 存档）。 */
@HiltViewModel
class AlumniViewModel @Inject constructor(
    val alumniNetwork: AlumniNetwork,
    val schoolRepository: SchoolRepository,
    val employmentMarket: EmploymentMarket,
    val gameEngine: GameEngine,
    val studentRepository: StudentRepository,
) : ViewModel() {
    val market: StateFlow<EmploymentMarketState> = employmentMarket.state
    val alumni: StateFlow<List<Alumnus>> = alumniNetwork.alumni

    /** 已毕业学生的档案，按学生 id。 */
    val graduates: StateFlow<Map<String, Student>> = studentRepository.observeGraduatedStudents()
        .map { list -> list.associateBy { it.id } }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    fun supervise(employment: GraduateEmployment, action: GraduateSuperviseAction) {
        viewModelScope.launch {
            // Stays as the failure text if the block never assigns a result.
            var result = "督导失败"
            schoolRepository.mutateSchool { s ->
                if (s.cash < action.cost) {
                    result = "资金不足，需 ${action.cost.toInt()} 万"
                    return@mutateSchool false
                }
                val r = employmentMarket.supervise(employment, action)
                result = r.message
                // A failed supervision returns false with the market's message and takes no money.
                if (!r.success) return@mutateSchool false
                // The deduction uses the cost reported in the result, not the action's listed
                // cost.
                s.cash -= r.cost
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, r.cost, action.displayName)
                // Both JSON fields are serialized after the expense is recorded and the market is
                // updated, so the stored copies include this supervision.
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                s.employmentJson = employmentMarket.toJson()
                true
            }
            // Set after mutateSchool returns, inside the coroutine launched in viewModelScope.
            _message.value = result
        }
    }

    fun consumeMessage() {
        _message.value = null
    }
}
