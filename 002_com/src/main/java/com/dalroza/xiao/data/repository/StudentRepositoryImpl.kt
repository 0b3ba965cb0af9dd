package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.local.dao.StudentDao
import com.dalroza.xiao.data.local.entity.StudentEntity
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.model.BackgroundTier
import com.dalroza.xiao.domain.model.GradeLevel
import com.dalroza.xiao.domain.model.HealthStatus
import com.dalroza.xiao.domain.model.Student
import com.dalroza.xiao.domain.model.StudentAttributes
import com.dalroza.xiao.domain.model.StudentStatus
import com.dalroza.xiao.domain.model.StudentTrait
import com.dalroza.xiao.domain.model.UniversityTier
import com.dalroza.xiao.domain.repository.EnrollmentCommitResult
import com.dalroza.xiao.domain.repository.GraduationProjectionCommit
import com.dalroza.xiao.domain.repository.StudentRepository
import com.dalroza.xiao.domain.repository.StudentYearEndTransition
import com.dalroza.xiaozhang.data.local.entity.ExamScoreEntity
import com.dalroza.xiaozhang.data.repository.getRecentGraduates
import com.dalroza.xiaozhang.data.repository.getStudentsByClass
import com.dalroza.xiaozhang.data.repository.getStudentsByGrade
import com.dalroza.xiaozhang.data.repository.getUnassignedStudents
import com.dalroza.xiaozhang.data.repository.gmDropStudents
import com.dalroza.xiaozhang.data.repository.gmInsertStudents as gmInsertStudentsSteps
import androidx.room.withTransaction
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.json.Json

/**
 * Students of the school whose id the settings hold. Reads with no school id give empty results;
 * the commits check the stored school themselves and run in one transaction each.
 */
class StudentRepositoryImpl(
    val database: AppDatabase,
    val studentDao: StudentDao,
    val settingsDataStore: SettingsDataStore,
) : StudentRepository {
    /**
     * transformLatest cancels the running inner flow and starts a new one each time the school id
     * emits, so switching schools or loading a save starts a fresh count instead of continuing the
     * old one.
     */
    override fun observeActiveStudentCount(): Flow<Int> =
        settingsDataStore.schoolId.transformLatest(ActiveStudentCountFlatMap(this))

    /**
     * Uses the same per-id restart as the active count: the dropped list is rebuilt from the new
     * id each time the id emits.
     */
    override fun observeDroppedStudents(): Flow<List<Student>> =
        settingsDataStore.schoolId.transformLatest(DroppedStudentsFlatMap(this))

    /**
     * Graduates follow the same restart on every school id emission.
     */
    override fun observeGraduatedStudents(): Flow<List<Student>> =
        settingsDataStore.schoolId.transformLatest(GraduatedStudentsFlatMap(this))

    /**
     * The block object is built with the repository and id, then invoked with the scope.
     * coroutineScope makes any child coroutines it starts finish before this call returns, and a
     * failure in one child cancels the others.
     */
    override suspend fun getActiveStudents(): List<Student> =
        withSchoolId { id -> coroutineScope { GetActiveStudentsBlock(this@StudentRepositoryImpl, id)(this) } }

    /**
     * Same pattern as getActiveStudents. With no stored school id the block is never built, and
     * the result is an empty list.
     */
    override suspend fun getCurrentStudents(): List<Student> =
        withSchoolId { id -> coroutineScope { GetCurrentStudentsBlock(this@StudentRepositoryImpl, id)(this) } }

    /**
     * The call with an argument resolves to the imported helper, not to this zero-argument
     * override. The helper is reached only when the id is non-empty.
     */
    override suspend fun getUnassignedStudents(): List<Student> = withSchoolId { getUnassignedStudents(it) }

    /**
     * The class id goes through unchanged; only the school id is checked for emptiness.
     */
    override suspend fun getStudentsByClass(classId: String): List<Student> = withSchoolId { getStudentsByClass(it, classId) }

    /**
     * The course id is passed to the block as given; only the school id is guarded.
     */
    override suspend fun getStudentsByCourse(courseId: String): List<Student> =
        withSchoolId { id -> coroutineScope { GetStudentsByCourseBlock(this@StudentRepositoryImpl, id, courseId)(this) } }

    /**
     * The grade enum is passed as is to the imported helper, along with the non-empty school id.
     */
    override suspend fun getStudentsByGrade(gradeLevel: GradeLevel): List<Student> =
        withSchoolId { getStudentsByGrade(it, gradeLevel) }

    /**
     * limit is passed through unchanged.
     */
    override suspend fun getRecentGraduates(limit: Int): List<Student> = withSchoolId { getRecentGraduates(it, limit) }

    override suspend fun getAverageSatisfaction(): Double {
        // Returning from inside ifEmpty leaves the function at once with 0.0, so the DAO is never
        // queried without a school.
        val id = settingsDataStore.getSchoolId().ifEmpty { return 0.0 }
        // A null from the DAO also becomes 0.0, so callers cannot tell "no data" from an average
        // of zero.
        return studentDao.getAverageSatisfaction(id) ?: 0.0
    }

    override suspend fun enrollAssignedStudents(
        students: List<Student>,
        classTierJson: String,
        year: Int,
        month: Int,
    ): EnrollmentCommitResult = database.withTransaction {
        // withTransaction makes every write inside commit together, or roll back together if the
        // block throws. The school id is read inside the transaction, just before the helper runs.
        enrollAssignedStudents(settingsDataStore.getSchoolId(), year, month, students, classTierJson)
    }

    override suspend fun commitGraduationCandidates(students: List<Student>): Boolean = database.withTransaction {
        // Uses the same transaction wrapping; the Boolean is whatever the commit helper returns.
        commitGraduationCandidates(settingsDataStore.getSchoolId(), students)
    }

    override suspend fun updateStudyProgress(students: List<Student>): Int {
        // This path is not wrapped in a transaction. An empty id returns 0 without touching the
        // database.
        val id = settingsDataStore.getSchoolId()
        // Every Student is converted through toEntity first, and the returned count is whatever
        // the DAO reports.
        return if (id.isEmpty()) 0 else studentDao.updateProgressIfActive(id, students.map { it.toEntity() })
    }

    /**
     * The projection commit also reads the school id inside its own transaction.
     */
    override suspend fun commitGraduationProjection(commit: GraduationProjectionCommit): Boolean =
        database.withTransaction { commitGraduationProjection(settingsDataStore.getSchoolId(), commit) }

    override suspend fun commitYearEndTransitions(
        processingYear: Int,
        transitions: List<StudentYearEndTransition>,
        classTierMapJson: String,
    ): Boolean = database.withTransaction {
        // processingYear and the class tier map JSON pass through untouched, and all transitions
        // land in one transaction.
        commitYearEndTransitions(settingsDataStore.getSchoolId(), processingYear, transitions, classTierMapJson)
    }

    /**
     * The import alias keeps this call from resolving to this override of the same name, which
     * would call itself. The helper receives only the students.
     */
    override suspend fun gmInsertStudents(students: List<Student>): Boolean = gmInsertStudentsSteps(students)

    /**
     * The ids, the drop year and month and the stored school id go to the helper inside one
     * transaction.
     */
    override suspend fun gmDropStudents(studentIds: List<String>, dropYear: Int, dropMonth: Int): Int =
        database.withTransaction { gmDropStudents(studentIds, settingsDataStore.getSchoolId(), dropYear, dropMonth) }

    /** The program opens 001's schema-29 database, the one with exam_scores. */
    private val examScoreDao get() = (database as com.dalroza.xiaozhang.data.local.AppDatabase).examScoreDao()

    /**
     * Scores are upserted exactly as given; no school id is read here.
     */
    override suspend fun saveExamScores(scores: List<ExamScoreEntity>) = examScoreDao.upsertScores(scores)

    override suspend fun getExamScores(examId: String): List<ExamScoreEntity> {
        // An empty id short-circuits to an empty list, so the exam query always receives a school
        // id.
        val id = settingsDataStore.getSchoolId().ifEmpty { return emptyList() }
        return examScoreDao.getScoresForExam(id, examId)
    }

    /**
     * Guard shared by the list reads: the id is read once, and block receives exactly that value.
     */
    private suspend fun withSchoolId(block: suspend (String) -> List<Student>): List<Student> {
        val id = settingsDataStore.getSchoolId()
        return if (id.isEmpty()) emptyList() else block(id)
    }

    /**
     * An enum column whose stored name matches no constant falls back: gradeLevel to GRADE_1,
     * backgroundTier to WORKING, status to ENROLLED, healthStatus to HEALTHY. Malformed trait JSON
     * gives no traits, and names with no matching StudentTrait are dropped, so a list of three
     * names with one unmatched yields two traits. universityTier stays null when it is null or
     * unknown.
     */
    fun toDomain(entity: StudentEntity): Student = with(entity) {
        Student(
            id = id, name = name, courseId = courseId, schoolId = schoolId, classId = classId,
            gradeLevel = enumOr(gradeLevel, GradeLevel.GRADE_1),
            attributes = StudentAttributes(intelligence, physical, social, creativity, morality),
            backgroundTier = enumOr(backgroundTier, BackgroundTier.WORKING), talent = talent, motivation = motivation,
            traits = runCatching { json.decodeFromString<List<String>>(traitsJson) }.getOrDefault(emptyList())
                .mapNotNull { name -> StudentTrait.entries.firstOrNull { it.name == name } },
            status = enumOr(status, StudentStatus.ENROLLED), semesterMastery = semesterMastery,
            satisfaction = satisfaction, academicScore = academicScore, gaoKaoScore = gaoKaoScore,
            admittedUniversity = admittedUniversity,
            universityTier = universityTier?.let { tier -> UniversityTier.entries.firstOrNull { it.name == tier } },
            healthStatus = enumOr(healthStatus, HealthStatus.HEALTHY), mealQuality = mealQuality,
            dormSatisfaction = dormSatisfaction, exerciseLevel = exerciseLevel, consecutiveSickDays = consecutiveSickDays,
            enrollYear = enrollYear, enrollMonth = enrollMonth, lastPromotionYear = lastPromotionYear,
            graduateYear = graduateYear, graduateMonth = graduateMonth,
            graduationProjectionState = graduationProjectionState, reviewRating = reviewRating,
            reviewComment = reviewComment, reviewReputationImpact = reviewReputationImpact,
        )
    }

    @JvmName("toDomainOf")
    fun StudentEntity.toDomain(): Student = toDomain(this)

    fun Student.toEntity(): StudentEntity = StudentEntity(
        id = id, name = name, courseId = courseId, schoolId = schoolId, classId = classId,
        gradeLevel = gradeLevel.name, intelligence = attributes.intelligence, physical = attributes.physical,
        social = attributes.social, creativity = attributes.creativity, morality = attributes.morality,
        backgroundTier = backgroundTier.name, talent = talent, motivation = motivation,
        traitsJson = json.encodeToString(traits.map { it.name }), status = status.name,
        semesterMastery = semesterMastery, satisfaction = satisfaction, academicScore = academicScore,
        gaoKaoScore = gaoKaoScore, admittedUniversity = admittedUniversity, universityTier = universityTier?.name,
        healthStatus = healthStatus.name, mealQuality = mealQuality, dormSatisfaction = dormSatisfaction,
        exerciseLevel = exerciseLevel, consecutiveSickDays = consecutiveSickDays, enrollYear = enrollYear,
        enrollMonth = enrollMonth, lastPromotionYear = lastPromotionYear, graduateYear = graduateYear,
        graduateMonth = graduateMonth, graduationProjectionState = graduationProjectionState,
        reviewRating = reviewRating, reviewComment = reviewComment, reviewReputationImpact = reviewReputationImpact,
    )

    private companion object {
        val json = Json { ignoreUnknownKeys = true }

        // reified lets enumValues<E>() run for the caller's enum type. The lookup is a linear,
        // case-sensitive match on name.
        inline fun <reified E : Enum<E>> enumOr(name: String, fallback: E): E =
            enumValues<E>().firstOrNull { it.name == name } ?: fallback
    }
}
