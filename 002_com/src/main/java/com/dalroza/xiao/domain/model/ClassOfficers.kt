/*
 * Converts the per-class officer table between JSON text and maps keyed by class id, then role,
 * and picks the officers a class may actually use.
 */
package com.dalroza.xiao.domain.model

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object ClassOfficers {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Blank input gives an empty map; otherwise the nested shape is tried first, and the flat
     * shape only if that parse fails.
     */
    fun decode(raw: String): Map<String, Map<ClassOfficerRole, ClassOfficer>> {
        if (raw.isBlank()) return emptyMap()
        // Nested shape first: class id -> role name -> officer.
        val nested = runCatching {
            json.decodeFromString<Map<String, Map<String, ClassOfficer>>>(raw)
        }.getOrNull()
        if (nested != null) {
            return nested.mapValues { (_, officers) ->
                officers.mapNotNull { (roleName, officer) ->
                    val role = runCatching { ClassOfficerRole.valueOf(roleName) }.getOrNull()
                    role?.let { it to officer }
                }.toMap()
            }
        }
        // Fallback: flat shape, each class's officer becomes its monitor.
        return runCatching {
            // Any failure in this flat parse also yields an empty map.
            val flat: Map<String, ClassOfficer> = json.decodeFromString(raw)
            flat.mapValues { mapOf(ClassOfficerRole.MONITOR to it.value) }
        }.getOrDefault(emptyMap())
    }

    /**
     * Roles are written by name, which is the form decode reads back; any encoding failure returns
     * "", which decode turns into an empty map.
     */
    fun encode(map: Map<String, Map<ClassOfficerRole, ClassOfficer>>): String {
        return runCatching {
            val out = map.mapValues { (_, byRole) ->
                byRole.mapKeys { (role, _) -> role.name }
            }
            json.encodeToString(out)
        }.getOrDefault("")
    }

    /**
     * The officers of this class whose student is enrolled or studying in the class
     * and meets that role's qualification.
     */
    fun validForClass(
        classId: String,
        allOfficers: Map<String, Map<ClassOfficerRole, ClassOfficer>>,
        students: List<Student>
    ): Map<ClassOfficerRole, Pair<ClassOfficer, Student>> {
        val classStudents = students.filter {
            it.classId == classId && it.status in listOf(StudentStatus.ENROLLED, StudentStatus.STUDYING)
        }
        val studentById = classStudents.associateBy { it.id }
        // A class with no entry gives an empty map; an officer is dropped if its student is not in
        // this class with that status or fails the qualification.
        return allOfficers[classId].orEmpty().mapNotNull { (role, officer) ->
            val student = studentById[officer.studentId] ?: return@mapNotNull null
            if (!role.qualification(student).eligible) return@mapNotNull null
            role to (officer to student)
        }.toMap()
    }
}
