package com.dalroza.xiao.data.repository

import com.dalroza.xiao.data.local.AppDatabase
import com.dalroza.xiao.data.local.dao.TeacherDao
import com.dalroza.xiao.data.local.entity.TeacherEntity
import com.dalroza.xiao.data.pref.SettingsDataStore
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.model.TeacherLevel
import com.dalroza.xiao.domain.model.TeacherRole
import com.dalroza.xiao.domain.repository.PaidTrainingResult
import com.dalroza.xiao.domain.repository.PaidTrainingStatus
import com.dalroza.xiao.domain.repository.TeacherRepository
import com.dalroza.xiaozhang.domain.engine.GameBalanceConfig
import androidx.room.withTransaction
import kotlin.random.Random
import kotlinx.serialization.json.Json

/** Teachers of the school whose id the settings hold. */
class TeacherRepositoryImpl(
    val database: AppDatabase,
    val teacherDao: TeacherDao,
    val settingsDataStore: SettingsDataStore,
) : TeacherRepository {
    override suspend fun getTeachers(): List<Teacher> {
        // With an empty school id the function returns an empty list without querying.
        val id = settingsDataStore.getSchoolId().ifEmpty { return emptyList() }
        return teacherDao.getTeachers(id).map(::toDomain)
    }

    /**
     * The result is null when the DAO finds no row for this school and teacher id.
     */
    override suspend fun getTeacherById(teacherId: String): Teacher? =
        teacherDao.getTeacherById(settingsDataStore.getSchoolId(), teacherId)?.let(::toDomain)

    override suspend fun hireTeacher(teacher: Teacher) {
        // hireTeacher changes the caller's own Teacher: after the call it carries the current
        // school id and isWorking set to true.
        teacher.schoolId = settingsDataStore.getSchoolId()
        teacher.isWorking = true
        // Upserting means hiring an id that already has a row overwrites that row.
        teacherDao.upsertTeacher(toEntity(teacher))
    }

    override suspend fun updateTeacher(teacher: Teacher) {
        // The teacher is written as it stands, including its own schoolId; no field is reset.
        teacherDao.upsertTeacher(toEntity(teacher))
    }

    /** Skills spread around the level's band (C 30, B 45, A 60, S 75), salary at the level's market line. */
    override fun generateCandidates(level: TeacherLevel, count: Int): List<Teacher> {
        // The base comes from the ordinal, so the skill bands depend on the declaration order of
        // TeacherLevel.
        val base = 30 + level.ordinal * 15
        // The when has no else branch, so it must cover every TeacherLevel constant; adding a
        // level will not compile until its salary is added here.
        val salary = when (level) {
            TeacherLevel.C -> GameBalanceConfig.MARKET_SALARY_C
            TeacherLevel.B -> GameBalanceConfig.MARKET_SALARY_B
            TeacherLevel.A -> GameBalanceConfig.MARKET_SALARY_A
            TeacherLevel.S -> GameBalanceConfig.MARKET_SALARY_S
        }
        // A count of 0 gives an empty list, and a negative count makes List throw
        // IllegalArgumentException. Each candidate gets fresh random values.
        return List(count) {
            // One coin flip picks both the given-name pool and the gender label, so they always
            // agree.
            val female = Random.nextBoolean()
            // The four skills are drawn separately, so two skills of one candidate can differ by
            // up to 20. nextInt's upper bound is exclusive, so loyalty ranges over 50..80 and
            // avatarIndex over 0..3.
            Teacher(
                name = SURNAMES.random() + (if (female) FEMALE_NAMES else MALE_NAMES).random(),
                gender = if (female) "女" else "男",
                level = level,
                role = TeacherRole.SUBJECT_TEACHER,
                teaching = skill(base), research = skill(base), management = skill(base), psychology = skill(base),
                salary = salary,
                loyalty = Random.nextInt(50, 81),
                avatarIndex = Random.nextInt(0, 4),
            )
        }
    }

    /**
     * The school id is read inside the transaction, and any writes in paidTrainingBody roll back
     * together if it throws.
     */
    override suspend fun paidTraining(teacherId: String): PaidTrainingResult =
        database.withTransaction { paidTrainingBody(settingsDataStore.getSchoolId(), teacherId) }

    /**
     * An unknown level name reads as C, an unknown role as SUBJECT_TEACHER, and malformed traits
     * JSON as an empty list.
     */
    fun toDomain(entity: TeacherEntity): Teacher = with(entity) {
        Teacher(
            id = id, name = name, gender = gender,
            level = TeacherLevel.entries.firstOrNull { it.name == level } ?: TeacherLevel.C,
            role = TeacherRole.entries.firstOrNull { it.name == role } ?: TeacherRole.SUBJECT_TEACHER,
            teaching = teaching, research = research, management = management, psychology = psychology,
            salary = salary, fatigue = fatigue, loyalty = loyalty, isWorking = isWorking, isOnVacation = isOnVacation,
            hireDate = hireDate, schoolId = schoolId,
            traits = runCatching { json.decodeFromString<List<String>>(traits) }.getOrDefault(emptyList()),
            avatarIndex = avatarIndex, pendingResignation = pendingResignation, experiencePoints = experiencePoints,
        )
    }

    /**
     * The arguments are positional, so their order must match TeacherEntity's constructor.
     * Swapping two Int parameters there would still compile but store the skills in the wrong
     * columns.
     */
    fun toEntity(teacher: Teacher): TeacherEntity = with(teacher) {
        TeacherEntity(
            id, name, gender, level.name, role.name, teaching, research, management, psychology, salary, fatigue,
            loyalty, isWorking, isOnVacation, hireDate, schoolId, json.encodeToString(traits), avatarIndex,
            pendingResignation, experiencePoints,
        )
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
        /**
         * Each name is one surname followed by one given name from the pool that matches the
         * gender.
         */
        val SURNAMES = listOf("王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴", "徐", "孙", "胡", "朱", "高", "林")
        val MALE_NAMES = listOf("伟", "强", "磊", "军", "洋", "勇", "杰", "涛", "明", "超", "建国", "志刚")
        val FEMALE_NAMES = listOf("芳", "娜", "敏", "静", "丽", "艳", "娟", "霞", "婷", "雪", "秀英", "晓燕")

        /**
         * Example: a base of 45 gives 35..55. For the four bases 30..75 the 1..100 clamp is never
         * reached; it only matters for a base below 11 or above 90.
         */
        fun skill(base: Int): Int = (base + Random.nextInt(-10, 11)).coerceIn(1, 100)
    }
}
