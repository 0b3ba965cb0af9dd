/*
 * Holds the state and actions behind hiring and the teacher team screen. Three collectors started
 * in init keep the raw teacher list, the game day and the head-class map current. Every other
 * teacher view is derived from those flows with combine or map and then stateIn, so it is shared
 * and always holds a value. Recruitment first makes sure this year's talent pool exists and is
 * saved into the school, then either shows a channel's candidates or asks to unlock it.
 * Development actions run in viewModelScope and report back through callbacks.
 */
package com.dalroza.xiao.ui.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalroza.xiao.audio.AudioManager
import com.dalroza.xiao.domain.ad.CashShortfallAdManager
import com.dalroza.xiao.domain.engine.GameEngine
import com.dalroza.xiao.domain.engine.ManagedOperationResult
import com.dalroza.xiao.domain.finance.ExpenseCategory
import com.dalroza.xiao.domain.model.FacultyCoverage
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.policy.SchoolPolicyManager
import com.dalroza.xiao.domain.repository.PaidTrainingResult
import com.dalroza.xiao.domain.repository.PaidTrainingStatus
import com.dalroza.xiao.domain.repository.SchoolRepository
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiao.domain.teacherdev.EvaluationResult
import com.dalroza.xiao.domain.teacherdev.PromotionRequirements
import com.dalroza.xiao.domain.teacherdev.PromotionResult
import com.dalroza.xiao.domain.teacherdev.TalentChannel
import com.dalroza.xiao.domain.teacherdev.TeacherDevState
import com.dalroza.xiao.domain.teacherdev.TeacherDevelopmentManager
import com.dalroza.xiao.domain.teacherdev.TeacherProfile
import com.dalroza.xiao.domain.teacherdev.TrainingProgram
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.SortedMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** 教师列表的排序方式。 */
enum class TeacherSortMode(val label: String, val comparator: Comparator<Teacher>) {
    /**
     * Declaration order is the chip order on the team screen, which iterates values(). SKILL is
     * also the sort mode the view model starts with.
     */
    SKILL("能力", TeachersBySkillDescending()),
    SALARY("薪资", TeachersBySalaryDescending()),
    LOYALTY("忠诚", TeachersByLoyaltyDescending()),
    FATIGUE("疲劳", TeachersByFatigue()),
    ROLE("岗位", TeachersByRoleName()),
}

/** 招聘渠道：开通费用（万）；招聘广告默认开通。 */
enum class RecruitmentChannel(val displayName: String, val cost: Double) {
    /**
     * openHiring falls back to AD when no channel has been chosen yet.
     */
    AD("招聘广告", 0.0),
    SCHOOL("校园招聘", 20.0),
    HEADHUNTER("猎头推荐", 60.0),
}

/** 排序切换：点击后改用该排序方式。 */
class TeacherSortModeAction(private val viewModel: TeacherViewModel, private val mode: TeacherSortMode) : () -> Unit {
    /**
     * The view model's sort flow changes, and the teachers flow re-sorts from it.
     */
    override fun invoke() {
        viewModel.setSortMode(mode)
    }
}

/** 这几个评估档案比较器串成的顺序：学分、技能、评估分依次升序。 */
class SortedDevProfilesComparator : Comparator<TeacherProfile> by EvaluationScoreComparator(SkillLevelComparator(TrainingCreditsComparator()))

/**
 * 招聘（候选人、渠道开通、聘用）与教师团队（排序、选中教师、职称评估、晋升、培训）。
 */
@HiltViewModel
class TeacherViewModel @Inject constructor(
    val teacherRepository: TeacherRepository,
    val schoolRepository: SchoolRepository,
    val audioManager: AudioManager,
    val teacherDevManager: TeacherDevelopmentManager,
    val gameEngine: GameEngine,
    private val policyManager: SchoolPolicyManager,
    val cashShortfallAdManager: CashShortfallAdManager,
) : ViewModel() {
    /** 开通招聘渠道前的确认。 */
    data class ChannelUnlockPrompt(val channel: RecruitmentChannel)

    val school: StateFlow<School?> = schoolRepository.getSchoolFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Holds the unsorted working teachers set by the init collector. The sorted list, role groups,
     * selection and coverage are all combined from it.
     */
    val _teachers = MutableStateFlow<List<Teacher>>(emptyList())
    val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()
    val _channelUnlockPrompt = MutableStateFlow<ChannelUnlockPrompt?>(null)
    val channelUnlockPrompt: StateFlow<ChannelUnlockPrompt?> = _channelUnlockPrompt.asStateFlow()
    val _currentGameDay = MutableStateFlow(0L)
    val currentGameDay: StateFlow<Long> = _currentGameDay.asStateFlow()
    val _schoolLevel = MutableStateFlow(1)
    val _headClasses = MutableStateFlow<Map<String, List<SchoolClass>>>(emptyMap())
    val headClasses: StateFlow<Map<String, List<SchoolClass>>> = _headClasses.asStateFlow()
    val _showHireDialog = MutableStateFlow(false)
    val showHireDialog: StateFlow<Boolean> = _showHireDialog.asStateFlow()
    val _candidates = MutableStateFlow<List<Teacher>>(emptyList())
    val candidates: StateFlow<List<Teacher>> = _candidates.asStateFlow()
    val _selectedChannel = MutableStateFlow<RecruitmentChannel?>(null)
    val selectedChannel: StateFlow<RecruitmentChannel?> = _selectedChannel.asStateFlow()
    private val _sortMode = MutableStateFlow(TeacherSortMode.SKILL)
    val sortMode: StateFlow<TeacherSortMode> = _sortMode.asStateFlow()
    private val _selectedTeacherId = MutableStateFlow<String?>(null)

    /** 在职教师，按当前排序方式排列。 */
    val teachers: StateFlow<List<Teacher>> = combine(_teachers, _sortMode) { list, mode -> list.sortedWith(mode.comparator) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Role groups are built from the sorted list rather than the raw one. The starting value is an
     * empty sorted map.
     */
    val teachersByRole: StateFlow<SortedMap<String, List<Teacher>>> = TeachersByRoleFlow(teachers)
        .stateIn(viewModelScope, SharingStarted.Eagerly, sortedMapOf())
    /**
     * Only the id is stored, so the result is recomputed whenever the list reloads or the id
     * changes. The panel therefore shows the latest copy of the teacher.
     */
    val selectedTeacher: StateFlow<Teacher?> = combine(_teachers, _selectedTeacherId) { list, id -> findSelectedTeacher(list, id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Until both sources have emitted, coverage starts at a full ratio of 1 with an empty summary,
     * so the header first reads 100%.
     */
    val facultyCoverage: StateFlow<FacultyCoverage> = combine(_teachers, policyManager.policies) { list, p -> collegeFacultyCoverage(list, p) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, FacultyCoverage(1f, ""))

    val devState: StateFlow<TeacherDevState> = teacherDevManager.state
    /** 发展档案：职称高者在前，同职称按学分、技能、评估分排列。 */
    val sortedProfiles: StateFlow<List<TeacherProfile>> = SortedTeacherProfilesFlow(teacherDevManager.state)
        .map { it.sortedWith(TeacherProfilesByTitleDescending()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * This view model is passed in, and the result is keyed by teacher id, which is how the detail
     * panel looks it up.
     */
    val promotionRequirements: StateFlow<Map<String, PromotionRequirements>> = PromotionRequirementsFlow(teacherDevManager.state, this)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    init {
        // 学校每次变动（日期推进、聘用、培训扣费）都重读在职教师。
        viewModelScope.launch {
            // Each school emission reloads all teachers from the repository and keeps those still
            // working. The emitted school value itself is not used.
            schoolRepository.getSchoolFlow().map { teacherRepository.getTeachers().filter { it.isWorking } }
                .collect(TeachersCollector(this@TeacherViewModel))
        }
        // collect suspends for as long as its flow runs, so each source gets its own coroutine and
        // none waits on another.
        viewModelScope.launch { schoolRepository.getSchoolFlow().collect(GameDayCollector(this@TeacherViewModel)) }
        viewModelScope.launch { gameEngine.classesFlow.collect(HeadClassesCollector(this@TeacherViewModel)) }
    }

    fun setSortMode(mode: TeacherSortMode) {
        _sortMode.value = mode
    }

    fun selectTeacher(teacher: Teacher) {
        _selectedTeacherId.value = teacher.id
    }

    fun clearSelection() {
        _selectedTeacherId.value = null
    }

    fun clearError() {
        _errorMessage.value = null
    }

    /** 候选人来自哪个招聘渠道；不在人才池中时为 null。 */
    fun talentSourceLabel(id: String): String? =
        teacherDevManager.state.value.talentPool.firstOrNull { it.id == id }?.channel?.displayName

    fun isChannelUnlocked(channel: RecruitmentChannel): Boolean = teacherDevManager.isChannelUnlocked(channel.talentChannel())

    /**
     * 打开招聘：本年度人才池尚未生成时按学校当前年份与校区等级生成（并存档），
     * 然后展示第一个渠道的候选人。
     */
    fun openHiring() {
        viewModelScope.launch {
            // Nothing happens when no school is loaded. The pool is rebuilt only when its year
            // differs from the school's year; for example, a year-3 pool is regenerated once year
            // 4 starts. The manager's JSON is then written into the school, which keeps the new
            // pool.
            val school = schoolRepository.getSchool() ?: return@launch
            if (teacherDevManager.state.value.talentPoolYear != school.currentYear) {
                teacherDevManager.ensureAnnualTalentPool(
                    school.currentYear, school.campusLevel, gameEngine.alumniNetwork.alumni.value, CandidateGenerator(teacherRepository)
                )
                schoolRepository.mutateSchool { s ->
                    s.teacherDevJson = teacherDevManager.toJson()
                    true
                }
            }
            // When a channel is already selected nothing more happens here, so the candidates and
            // dialog flag stay as they were.
            if (_selectedChannel.value == null) selectChannel(RecruitmentChannel.AD)
        }
    }

    /** 已开通的渠道直接展示候选人，未开通的先请求确认开通。 */
    fun selectChannel(channel: RecruitmentChannel) {
        // An unlocked channel sets the channel, candidates and dialog flag together. A locked one
        // only raises the prompt, which confirmUnlock or dismissUnlockPrompt resolves later.
        if (isChannelUnlocked(channel)) {
            showUnlockedChannel(channel, teacherDevManager.candidatesForChannel(channel.talentChannel()))
        } else {
            _channelUnlockPrompt.value = ChannelUnlockPrompt(channel)
        }
    }

    fun showUnlockedChannel(channel: RecruitmentChannel, list: List<Teacher>) {
        _selectedChannel.value = channel
        _candidates.value = list
        _showHireDialog.value = true
    }

    fun confirmUnlock() {
        // Nothing happens without a pending prompt. The prompt is captured before the coroutine
        // starts.
        val prompt = _channelUnlockPrompt.value ?: return
        viewModelScope.launch { confirmUnlockChannel(prompt, this@TeacherViewModel) }
    }

    fun dismissUnlockPrompt() {
        _channelUnlockPrompt.value = null
    }

    /** 职称评估；评估未能进行（教师已离职或没有档案）时回调 null。 */
    fun conductEvaluation(id: String, cb: (EvaluationResult?) -> Unit) {
        viewModelScope.launch {
            try {
                evaluateTeacher(this@TeacherViewModel, id, cb)
            } catch (e: IllegalStateException) {
                cb(null)
            }
        }
    }

    fun tryPromote(id: String, cb: (PromotionResult) -> Unit) {
        viewModelScope.launch { TryPromoteAction(this@TeacherViewModel, id, cb)() }
    }

    fun startTraining(id: String, program: TrainingProgram, cb: (ManagedOperationResult) -> Unit) {
        viewModelScope.launch { cb(gameEngine.startTeacherTraining(id, program)) }
    }

    /** 付费特训：现金不足时给出补差额的广告机会。 */
    fun paidTraining(id: String, cb: (PaidTrainingResult) -> Unit) {
        viewModelScope.launch {
            val result = teacherRepository.paidTraining(id)
            // The expense is recorded only for SUCCESS and NO_EFFECT, the two outcomes the screen
            // reports as having cost money. The updated report JSON is stored in the school within
            // the same mutation.
            if (result.status == PaidTrainingStatus.SUCCESS || result.status == PaidTrainingStatus.NO_EFFECT) schoolRepository.mutateSchool { s ->
                gameEngine.financialReportManager.recordExpense(ExpenseCategory.OTHER_EXPENSE, result.cost, "教师特训")
                s.financialReportJson = gameEngine.financialReportManager.toJson()
                true
            }
            if (result.status == PaidTrainingStatus.INSUFFICIENT_FUNDS) {
                // The ad offer gets the needed cost and the current cash, using 0.0 when no school
                // is loaded.
                cashShortfallAdManager.offerIfShort(result.cost, schoolRepository.getSchool()?.cash ?: 0.0, "教师特训")
            }
            // The callback runs for every status, after the expense or ad step has finished.
            cb(result)
        }
    }

    /**
     * Each recruitment channel maps to the talent channel of the same name, which the development
     * manager expects.
     */
    private fun RecruitmentChannel.talentChannel(): TalentChannel = when (this) {
        RecruitmentChannel.AD -> TalentChannel.AD
        RecruitmentChannel.SCHOOL -> TalentChannel.SCHOOL
        RecruitmentChannel.HEADHUNTER -> TalentChannel.HEADHUNTER
    }
}
