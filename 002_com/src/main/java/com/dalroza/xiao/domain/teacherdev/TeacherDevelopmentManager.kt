/*
 * Tracks each teacher's title record, evaluations, promotions, training courses and departures,
 * and keeps a yearly pool of hiring candidates, all inside one TeacherDevState held in a
 * StateFlow. The mutating methods read the current state, build a copy and write it back, so
 * observers of state see each change as a whole snapshot. syncTeachers creates a profile for each
 * current teacher, and conductEvaluation, tryPromote and startTraining act only on teachers that
 * have one. advanceMonth then ages profiles, finishes trainings, rolls departures and returns the
 * month's costs. Training records are linked to profiles by teacherUuid, and the whole state
 * round-trips through toJson and restore.
 */
package com.dalroza.xiao.domain.teacherdev

import com.dalroza.xiao.domain.alumni.AlumniCareer
import com.dalroza.xiao.domain.alumni.Alumnus
import com.dalroza.xiao.domain.alumni.CareerLevel
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * Each channel names the two teacher levels the yearly pool generates for it; a fresh
 * TeacherDevState has only AD unlocked.
 */
enum class TalentChannel(val displayName: String, val levels: List<TeacherLevel>) {
    AD("招聘广告", listOf(TeacherLevel.C, TeacherLevel.B)),
    SCHOOL("校园招聘", listOf(TeacherLevel.B, TeacherLevel.A)),
    HEADHUNTER("猎头推荐", listOf(TeacherLevel.A, TeacherLevel.S))
}

/**
 * Per-teacher development record. Title, months at title, evaluation score and credits are what
 * tryPromote checks against the next title. advanceMonth recomputes isOnTraining from the training
 * records that remain.
 */
@Serializable
data class TeacherProfile(
    val teacherId: String,
    val name: String,
    val title: TeacherTitle = TeacherTitle.JUNIOR,
    val monthsAtTitle: Int = 0,
    val evaluationScore: Float = 0f,
    val trainingCredits: Int = 0,
    val skillLevel: Float = 0f,
    val isOnTraining: Boolean = false
)

/** 正在进行的培训（存档形式为 [TrainingPersist]）。 */
data class ActiveTraining(
    val id: Long,
    val teacherId: String,
    val teacherName: String,
    val program: TrainingProgram,
    val remainingMonths: Int,
    val totalMonths: Int
)

/**
 * Log entry stamped with the manager's current year and month; the state keeps only the newest
 * MAX_EVENTS entries.
 */
@Serializable
data class TeacherDevEvent(val year: Int, val month: Int, val teacherId: String, val message: String)

/** 人才池中的候选教师。 */
@Serializable
data class TalentCandidate(
    val id: String, val name: String, val gender: String, val level: TeacherLevel, val channel: TalentChannel,
    val teaching: Int, val research: Int, val management: Int, val psychology: Int, val salary: Double, val avatarIndex: Int
) {
    /**
     * Copies the candidate's fields into a Teacher; the channel is not carried over.
     */
    fun toTeacher(): Teacher = Teacher(
        id = id, name = name, gender = gender, level = level, teaching = teaching, research = research,
        management = management, psychology = psychology, salary = salary, avatarIndex = avatarIndex
    )
}

/**
 * Whole persisted state of the manager. trainings holds TrainingPersist records in stored form.
 * consumedCandidates holds candidates taken from the pool but not yet settled, so
 * restoreTalentCandidate can return them. talentPoolYear records the year the pool was built for,
 * and nextTrainingId is the id the next training receives.
 */
@Serializable
data class TeacherDevState(
    val teacherProfiles: List<TeacherProfile> = emptyList(),
    val trainings: List<TrainingPersist> = emptyList(),
    val events: List<TeacherDevEvent> = emptyList(),
    val unlockedChannels: Set<TalentChannel> = setOf(TalentChannel.AD),
    val talentPool: List<TalentCandidate> = emptyList(),
    val consumedCandidates: List<TalentCandidate> = emptyList(),
    val talentPoolYear: Int = 0,
    val nextTrainingId: Long = 1
) {
    /**
     * Recomputed on every read. A record is dropped if its program name matches no TrainingProgram
     * entry, or if it has neither teacherUuid nor teacherId. When teacherUuid is absent, teacherId
     * is converted with toString.
     */
    val activeTrainings: List<ActiveTraining>
        get() = trainings.mapNotNull { t ->
            val program = TrainingProgram.entries.firstOrNull { it.name == t.program } ?: return@mapNotNull null
            ActiveTraining(t.id, t.teacherUuid ?: t.teacherId?.toString() ?: return@mapNotNull null, t.teacherName, program, t.remainingMonths, t.totalMonths)
        }
}

/**
 * promotionEligibleByScore reflects only the score check. nextTitleName and requiredScore are null
 * when the teacher already holds the last title.
 */
data class EvaluationResult(
    val teacherId: String,
    val score: Float,
    val nextTitleName: String?,
    val promotionEligibleByScore: Boolean,
    val requiredScore: Float?
)

/**
 * tryPromote reports only the first failing check, in the order seniority, evaluation, credits.
 */
enum class PromotionResult { SUCCESS, PERSISTENCE_FAILED, INSUFFICIENT_SENIORITY, LOW_EVALUATION, INSUFFICIENT_CREDITS, MAX_LEVEL, NOT_FOUND }

data class PromotionRequirements(
    val nextTitle: TeacherTitle?,
    val monthsServed: Int,
    val monthsRequired: Int,
    val evaluationScore: Float,
    val scoreRequired: Float,
    val credits: Int,
    val creditsRequired: Int
) {
    /**
     * False whenever nextTitle is null, because the required values then fall back to zero and
     * would otherwise all pass.
     */
    val allMet: Boolean
        get() = nextTitle != null && monthsServed >= monthsRequired && evaluationScore >= scoreRequired && credits >= creditsRequired
}

/** A working teacher as the monthly sync hands it in; the id's hash is passed along and not read. */
class TeacherSyncData(
    val teacherId: String,
    @Suppress("UNUSED_PARAMETER") idHash: Int,
    val name: String,
    val roleName: String,
    val averageSkill: Int,
    val level: TeacherLevel
)

data class TeacherDeparture(val teacherId: String, val name: String, val reason: String)

/**
 * expenses sums monthlyCostWan over the training records processed that month; completedTrainings
 * carry remainingMonths 0.
 */
data class TeacherDevMonthlyResult(
    val departures: List<TeacherDeparture> = emptyList(),
    val expenses: Double = 0.0,
    val completedTrainings: List<ActiveTraining> = emptyList()
)

/**
 * 教师发展：职称档案、评估、晋升、培训、流失，以及按年刷新的人才池。
 */
@Singleton
class TeacherDevelopmentManager @Inject constructor() {
    /**
     * Ignores unknown keys, so stored JSON with extra fields still decodes in restore.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val _state = MutableStateFlow(TeacherDevState())
    val state: StateFlow<TeacherDevState> = _state.asStateFlow()
    /**
     * Replaceable from the same module, so evaluation rolls and departure rolls can be driven by a
     * seeded Random.
     */
    internal var random: Random = Random.Default
    /**
     * Last year and month handed in by syncTeachers or advanceMonth; tryPromote stamps its event
     * with them, so before any such call promotion events carry 0.
     */
    private var year = 0
    private var month = 0

    /** 与在职教师同步档案：新教师建档，离开的教师删除档案与培训。 */
    fun syncTeachers(teachers: List<TeacherSyncData>, year: Int) {
        // Only the year is updated here; month keeps the value from the last advanceMonth.
        this.year = year
        val s = _state.value
        val byId = s.teacherProfiles.associateBy { it.teacherId }
        // An existing profile keeps its progress and only takes the new name. A new teacher starts
        // at the title matching their level, e.g. level B gives INTERMEDIATE, with skillLevel
        // taken from averageSkill. Teachers absent from the list lose their profile, because only
        // listed teachers are mapped.
        val profiles = teachers.map { t ->
            byId[t.teacherId]?.copy(name = t.name)
                ?: TeacherProfile(t.teacherId, t.name, titleForLevel(t.level), skillLevel = t.averageSkill.toFloat())
        }
        val ids = teachers.mapTo(HashSet()) { it.teacherId }
        // A training survives only when its teacherUuid belongs to a listed teacher, so records
        // without a teacherUuid are removed here as well.
        _state.value = s.copy(teacherProfiles = profiles, trainings = s.trainings.filter { it.teacherUuid in ids })
    }

    /** 每年生成一次人才池；校友中在教育/学术界的资深者也会出现在校园招聘中。 */
    fun ensureAnnualTalentPool(year: Int, campusLevel: Int, alumni: List<Alumnus?>, generator: (TeacherLevel, Int) -> List<Teacher>) {
        val s = _state.value
        // Builds the pool at most once per year; a restored state whose talentPoolYear equals year
        // keeps its pool.
        if (s.talentPoolYear == year) return
        // Integer division: campus level 0 or 1 gives 1 per level, 3 gives 2, and 4 gives 3. With
        // three channels of two levels each, the pool gets 6 × perLevel candidates when generator
        // returns that many.
        val perLevel = 1 + campusLevel.coerceAtLeast(1) / 2
        val pool = mutableListOf<TalentCandidate>()
        TalentChannel.entries.forEach { channel ->
            channel.levels.forEach { level -> generator(level, perLevel).forEach { pool += it.toCandidate(channel) } }
        }
        // At most two qualifying alumni are used. Each one becomes a SCHOOL candidate made from a
        // freshly generated A-level teacher that keeps the generated id and stats but takes the
        // alumnus's name. If generator returns nothing, that alumnus is skipped.
        alumni.filterNotNull()
            .filter { (it.career == AlumniCareer.EDUCATION || it.career == AlumniCareer.ACADEMIA) && it.careerLevel >= CareerLevel.MID }
            .take(2)
            .forEach { a -> generator(TeacherLevel.A, 1).firstOrNull()?.let { pool += it.toCandidate(TalentChannel.SCHOOL).copy(name = a.name) } }
        // A new pool clears consumedCandidates, so candidates taken in an earlier year can no
        // longer be restored.
        _state.value = s.copy(talentPool = pool, consumedCandidates = emptyList(), talentPoolYear = year)
    }

    private fun Teacher.toCandidate(channel: TalentChannel) =
        TalentCandidate(id, name, gender, level, channel, teaching, research, management, psychology, salary, avatarIndex)

    fun unlockChannel(channel: TalentChannel) {
        // Adding a channel that is already unlocked leaves the set unchanged.
        _state.value = _state.value.copy(unlockedChannels = _state.value.unlockedChannels + channel)
    }

    fun isChannelUnlocked(channel: TalentChannel): Boolean = channel in _state.value.unlockedChannels

    /**
     * A locked channel yields an empty list even when the pool holds candidates for it.
     */
    fun candidatesForChannel(channel: TalentChannel): List<Teacher> =
        if (!isChannelUnlocked(channel)) emptyList()
        else _state.value.talentPool.filter { it.channel == channel }.map { it.toTeacher() }

    /** 取出候选人（聘用时），找不到时返回 null。 */
    fun consumeTalentCandidate(id: String): Teacher? {
        val s = _state.value
        val c = s.talentPool.firstOrNull { it.id == id } ?: return null
        // Moves the candidate from talentPool to consumedCandidates in one state write; list minus
        // removes only the first equal element.
        _state.value = s.copy(talentPool = s.talentPool - c, consumedCandidates = s.consumedCandidates + c)
        return c.toTeacher()
    }

    /** 聘用未完成时把候选人放回人才池。 */
    fun restoreTalentCandidate(id: String) {
        val s = _state.value
        // Only candidates consumed since the last pool rebuild can be found here; a restored
        // candidate is appended to the end of the pool.
        val c = s.consumedCandidates.firstOrNull { it.id == id } ?: return
        _state.value = s.copy(talentPool = s.talentPool + c, consumedCandidates = s.consumedCandidates - c)
    }

    fun snapshotState(): TeacherDevState = _state.value

    fun restoreSnapshot(snapshot: TeacherDevState) {
        // Replaces the entire state, including pool, trainings, events and channels, with the
        // given value.
        _state.value = snapshot
    }

    fun conductEvaluation(teacherId: String): EvaluationResult? {
        val s = _state.value
        val p = s.teacherProfiles.firstOrNull { it.teacherId == teacherId } ?: return null
        // Example: skill 50, credits 20 and 12 months give 30 + 8 + 3.6 = 41.6, plus a roll from
        // −5 to 5. Credits count at most 60 (24 points) and months at most 36 (10.8 points), and
        // the result is clamped to 0..100.
        val score = (p.skillLevel * 0.6f + p.trainingCredits.coerceAtMost(60) * 0.4f + p.monthsAtTitle.coerceAtMost(36) * 0.3f +
            random.nextInt(-5, 6)).coerceIn(0f, 100f)
        // Each call overwrites the stored evaluationScore, so a later tryPromote uses the latest
        // roll even if it is lower.
        _state.value = s.copy(teacherProfiles = s.teacherProfiles.map { if (it.teacherId == teacherId) it.copy(evaluationScore = score) else it })
        val next = nextTitle(p.title)
        // Eligibility compares against the next title only; a score of 41.6 against a required
        // score of 60, say, gives false.
        return EvaluationResult(teacherId, score, next?.displayName, next != null && score >= next.requiredEvalScore, next?.requiredEvalScore)
    }

    fun tryPromote(teacherId: String): PromotionResult {
        val s = _state.value
        val p = s.teacherProfiles.firstOrNull { it.teacherId == teacherId } ?: return PromotionResult.NOT_FOUND
        val next = nextTitle(p.title) ?: return PromotionResult.MAX_LEVEL
        // A teacher short on both months and credits gets INSUFFICIENT_SENIORITY, because only the
        // first failed check is returned.
        return when {
            p.monthsAtTitle < next.requiredMonths -> PromotionResult.INSUFFICIENT_SENIORITY
            p.evaluationScore < next.requiredEvalScore -> PromotionResult.LOW_EVALUATION
            p.trainingCredits < next.requiredCredits -> PromotionResult.INSUFFICIENT_CREDITS
            else -> {
                // Promotion resets monthsAtTitle to 0 but keeps the evaluationScore and
                // trainingCredits already earned.
                _state.value = s.copy(
                    teacherProfiles = s.teacherProfiles.map { if (it.teacherId == teacherId) it.copy(title = next, monthsAtTitle = 0) else it },
                    events = (s.events + TeacherDevEvent(year, month, teacherId, "${p.name}晋升为${next.displayName}")).takeLast(MAX_EVENTS)
                )
                PromotionResult.SUCCESS
            }
        }
    }

    /**
     * Keyed by teacherId. For a teacher at the last title the required fields fall back to 0, and
     * allMet treats that case as not met.
     */
    fun getPromotionRequirementsMap(): Map<String, PromotionRequirements> =
        _state.value.teacherProfiles.associate { p ->
            val next = nextTitle(p.title)
            p.teacherId to PromotionRequirements(
                next, p.monthsAtTitle, next?.requiredMonths ?: 0, p.evaluationScore, next?.requiredEvalScore ?: 0f,
                p.trainingCredits, next?.requiredCredits ?: 0
            )
        }

    /** 安排培训；已在培训中或名额已满时返回 false。 */
    fun startTraining(teacherId: String, program: TrainingProgram): Boolean {
        val s = _state.value
        val p = s.teacherProfiles.firstOrNull { it.teacherId == teacherId } ?: return false
        // A teacher may hold only one training, and at most MAX_CONCURRENT_TRAININGS (5) run
        // across all teachers at once.
        if (s.trainings.any { it.teacherUuid == teacherId } || s.trainings.size >= MAX_CONCURRENT_TRAININGS) return false
        // Remaining and total months both start at the program's duration. The record takes
        // nextTrainingId, which is then incremented in the same write.
        val t = TrainingPersist(s.nextTrainingId, null, teacherId, p.name, program.name, program.durationMonths, program.durationMonths)
        _state.value = s.copy(
            teacherProfiles = s.teacherProfiles.map { if (it.teacherId == teacherId) it.copy(isOnTraining = true) else it },
            trainings = s.trainings + t, nextTrainingId = s.nextTrainingId + 1
        )
        return true
    }

    /**
     * Boundaries are exclusive upper limits: loyalty 19 is CRITICAL, 20..34 HIGH, 35..54 MEDIUM,
     * and 55 or more LOW.
     */
    fun turnoverRisk(loyalty: Int): TurnoverRisk = when {
        loyalty < 20 -> TurnoverRisk.CRITICAL
        loyalty < 35 -> TurnoverRisk.HIGH
        loyalty < 55 -> TurnoverRisk.MEDIUM
        else -> TurnoverRisk.LOW
    }

    /**
     * 推进一个月：资历 +1、培训费用与结业、按忠诚度判定离职（声望高时离职概率减半）。
     */
    fun advanceMonth(year: Int, month: Int, reputation: Long, loyaltyById: Map<String, Int>): TeacherDevMonthlyResult {
        this.year = year
        // Stored so that tryPromote, until the next advanceMonth, stamps its events with this
        // month.
        this.month = month
        val s = _state.value
        val events = mutableListOf<TeacherDevEvent>()
        var expenses = 0.0
        val completed = mutableListOf<ActiveTraining>()
        val remaining = mutableListOf<TrainingPersist>()
        // Each record adds its program's monthly cost. A record with 1 or fewer months left
        // completes this month; any other record is carried on with one month less. A record whose
        // program name matches no TrainingProgram entry is skipped, so it neither costs anything
        // nor survives into the new state.
        for (t in s.trainings) {
            val program = TrainingProgram.entries.firstOrNull { it.name == t.program } ?: continue
            expenses += program.monthlyCostWan
            if (t.remainingMonths <= 1) {
                completed += ActiveTraining(t.id, t.teacherUuid ?: continue, t.teacherName, program, 0, t.totalMonths)
                events += TeacherDevEvent(year, month, t.teacherUuid, "${t.teacherName}完成${program.displayName}")
            } else remaining += t.copy(remainingMonths = t.remainingMonths - 1)
        }
        val departures = mutableListOf<TeacherDeparture>()
        val profiles = s.teacherProfiles.mapNotNull { p ->
            val chance = when (turnoverRisk(loyaltyById[p.teacherId] ?: 100)) {
                TurnoverRisk.CRITICAL -> 0.3
                TurnoverRisk.HIGH -> 0.05
                else -> 0.0
            } * (if (reputation >= 2000) 0.5 else 1.0)
            // The chance > 0 test means random is drawn only for at-risk teachers, so zero-risk
            // teachers do not advance the Random sequence.
            if (chance > 0 && random.nextDouble() < chance) {
                departures += TeacherDeparture(p.teacherId, p.name, "忠诚度过低")
                events += TeacherDevEvent(year, month, p.teacherId, "${p.name}因忠诚度过低离职")
                return@mapNotNull null
            }
            // Credits and skill from trainings completed this month go only to teachers who stay.
            // Skill is capped at 100, and every staying profile gains one month at its title.
            val done = completed.filter { it.teacherId == p.teacherId }
            p.copy(
                monthsAtTitle = p.monthsAtTitle + 1,
                trainingCredits = p.trainingCredits + done.sumOf { it.program.creditReward },
                skillLevel = (p.skillLevel + done.sumOf { it.program.skillBoost.toDouble() }.toFloat()).coerceAtMost(100f),
                isOnTraining = remaining.any { it.teacherUuid == p.teacherId }
            )
        }
        // Unfinished trainings of teachers who left are dropped, while trainings they completed
        // this month still appear in the returned result.
        val departed = departures.mapTo(HashSet()) { it.teacherId }
        _state.value = s.copy(
            teacherProfiles = profiles,
            trainings = remaining.filter { it.teacherUuid !in departed },
            events = (s.events + events).takeLast(MAX_EVENTS)
        )
        return TeacherDevMonthlyResult(departures, expenses, completed)
    }

    fun toJson(): String = json.encodeToString(_state.value)

    fun restore(json: String?) {
        // Null or blank input resets to a default state; malformed JSON makes decodeFromString
        // throw.
        _state.value = if (json.isNullOrBlank()) TeacherDevState() else this.json.decodeFromString<TeacherDevState>(json)
    }

    companion object {
        const val MAX_CONCURRENT_TRAININGS = 5
        const val MAX_EVENTS = 50

        /**
         * Titles advance in enum declaration order; the last entry has no next title.
         */
        fun nextTitle(title: TeacherTitle): TeacherTitle? = TeacherTitle.entries.getOrNull(title.ordinal + 1)

        /**
         * Seeds a new profile's title from the teacher's level, one title per level.
         */
        fun titleForLevel(level: TeacherLevel): TeacherTitle = when (level) {
            TeacherLevel.C -> TeacherTitle.JUNIOR
            TeacherLevel.B -> TeacherTitle.INTERMEDIATE
            TeacherLevel.A -> TeacherTitle.SENIOR
            TeacherLevel.S -> TeacherTitle.MASTER
        }
    }
}
