/*
 * Advances teacher development by one month for the working teachers and packages the outcome for
 * the caller to persist. It first syncs teacher data into the development manager and ensures the
 * year's talent pool exists. It then advances the month using each teacher's loyalty. Teachers who
 * remain become profile updates. When anyone departs, their pressure contracts are expired,
 * timetables are rebuilt without them, and both managers are serialized into the result.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.data.local.entity.SchoolManagerStateKeys
import com.dalroza.xiao.domain.model.School
import com.dalroza.xiao.domain.model.Teacher
import com.dalroza.xiao.domain.repository.TeacherDevelopmentProfileUpdate
import com.dalroza.xiao.domain.teacherdev.TeacherDevMonthlyResult
import com.dalroza.xiao.domain.teacherdev.TeacherSyncData

internal class TeacherDevelopmentMonthlyCommit(
    private val workingTeachersForDevelopment: List<Teacher>,
    private val engine: GameEngine,
    private val school: School,
    private val teachersById: Map<String, Teacher>
) {
    suspend operator fun invoke(): TeacherDevelopmentCommit<TeacherDevMonthlyResult> {
        // The second field is the id's hashCode, so the same id always yields the same number.
        val sync = workingTeachersForDevelopment.map {
            TeacherSyncData(
                it.id,
                it.id.hashCode(),
                it.name,
                it.role.name,
                it.averageSkill,
                it.level
            )
        }
        engine.teacherDevelopmentManager.syncTeachers(sync, school.currentYear)
        engine.teacherDevelopmentManager.ensureAnnualTalentPool(
            school.currentYear,
            school.campusLevel,
            engine.alumniNetwork.alumni.value,
            engine.teacherRepository::generateCandidates
        )
        val result = engine.teacherDevelopmentManager.advanceMonth(
            school.currentYear, school.currentMonth,
            school.reputation,
            teachersById.mapValues { it.value.loyalty },
        )
        // distinct keeps each departing teacher once even if the month result lists them twice,
        // and the set serves the membership checks below.
        val departureIds = result.departures.map { it.teacherId }.distinct()
        val departedIds = departureIds.toSet()
        // A profile gets no update when its teacher is absent from teachersById or departed this
        // month.
        val updates = engine.teacherDevelopmentManager.state.value.teacherProfiles.mapNotNull { profile ->
            val teacher = teachersById[profile.teacherId] ?: return@mapNotNull null
            if (profile.teacherId in departedIds) return@mapNotNull null
            TeacherDevelopmentProfileUpdate(
                profile.teacherId,
                engine.teacherTitleToLevel(profile.title),
                profile.skillLevel, engine.isPrimarilyTeaching(teacher)
            )
        }
        // Both stay null when nobody departs, so no manager state is returned in that case.
        var pressureJson: String? = null
        var timetableJson: String? = null
        if (departureIds.isNotEmpty()) {
            // Departure handling overwrites pressure and timetable state, so it throws
            // IllegalStateException if either failed to restore.
            check(!engine.managerRestoreFailedFields.contains(SchoolManagerStateKeys.PRESSURE) && !engine.managerRestoreFailedFields.contains(
                    SchoolManagerStateKeys.TIMETABLE
                )
            ) { "Teacher departure manager state was not safely restored" }
            val pressure = engine.pressureSystemManager
            departureIds.forEach { pressure.expireContract(it) }
            val remaining = workingTeachersForDevelopment.filterNot {
                it.id in departedIds
            }
            // PE hours are set before regeneration so the rebuilt timetables can use the current
            // teaching config.
            engine.timetableManager.setConfiguredPEHours(engine.teachingManager.config.weeklyPEHours)
            engine.timetableManager.regenerateAllTimetables(
                engine._classes.value,
                remaining,
            )
            pressureJson = engine.pressureSystemManager.toJson()
            timetableJson = engine.timetableManager.toJson()
            // Blank output from either serializer throws rather than returning empty manager
            // state.
            check(pressureJson.isNotBlank() && timetableJson.isNotBlank()) { "Teacher departure manager serialization failed" }
        }
        return TeacherDevelopmentCommit(
            result,
            true,
            result.expenses,
            departureIds,
            updates,
            pressureJson,
            timetableJson
        )
    }
}
