/*
 * Keeps two in-memory maps keyed by class id: head teacher ids and class tiers. The head-teacher
 * methods also write headTeacherId onto the SchoolClass objects they receive, so the map and the
 * classes stay consistent. Each map is saved and restored through its own JSON pair.
 */
package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.ClassTier
import com.dalroza.xiao.domain.model.SchoolClass
import com.dalroza.xiao.domain.model.Teacher
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 班级管理：班主任分配（班级 id → 教师 id）与班级层次（班级 id → [ClassTier]）。
 * 两张表分别存档在 headTeacherMapJson 与 classTierMapJson。
 */
@Singleton
class ClassManager @Inject constructor() {
    private val json = Json { ignoreUnknownKeys = true }
    private val headTeachers = LinkedHashMap<String, String>()
    private val classTiers = LinkedHashMap<String, ClassTier>()

    /**
     * Returns a copy, so callers cannot change the stored tiers.
     */
    val classTierMap: Map<String, ClassTier> get() = classTiers.toMap()

    /** 目标班级换上新班主任，该教师原先带的班级清空班主任。 */
    fun assignHeadTeacher(schoolClass: SchoolClass, teacher: Teacher, classes: List<SchoolClass>) {
        // Dropping every existing entry for this teacher keeps each teacher heading at most one
        // class. Any previous head teacher of the target class loses that class when it is
        // overwritten below.
        headTeachers.entries.removeAll { it.value == teacher.id }
        classes.filter { it.headTeacherId == teacher.id && it.id != schoolClass.id }.forEach { it.headTeacherId = null }
        headTeachers[schoolClass.id] = teacher.id
        schoolClass.headTeacherId = teacher.id
        // Also updates a different object in classes that has the same id, so both copies agree.
        classes.firstOrNull { it.id == schoolClass.id && it !== schoolClass }?.headTeacherId = teacher.id
    }

    /** 把已保存的班主任写回班级，并为空缺的班级从未带班的在职教师中补上。 */
    fun applyHeadTeachers(classes: List<SchoolClass>, teachers: List<Teacher>) {
        val working = teachers.filter { it.isWorking }.associateBy { it.id }
        // Drops mappings whose class is gone or whose teacher is not working.
        headTeachers.entries.removeAll { (classId, teacherId) -> classes.none { it.id == classId } || teacherId !in working }
        val free = working.keys.filter { it !in headTeachers.values }.toMutableList()
        for (c in classes) {
            // A class with no saved mapping takes the next free teacher in order. Once free runs
            // out, headTeacherId is set to null.
            val id = headTeachers[c.id] ?: free.removeFirstOrNull()?.also { headTeachers[c.id] = it }
            c.headTeacherId = id
        }
    }

    fun setClassTier(classId: String, tier: ClassTier) {
        classTiers[classId] = tier
    }

    fun toJson(): String = json.encodeToString(headTeachers.toMap())

    fun restore(json: String?) {
        headTeachers.clear()
        if (!json.isNullOrBlank()) headTeachers.putAll(this.json.decodeFromString<Map<String, String>>(json))
    }

    /**
     * Tiers are stored by enum name, and restoreClassTiers skips names that match no ClassTier.
     */
    fun classTierToJson(): String = json.encodeToString(classTiers.mapValues { it.value.name })

    fun restoreClassTiers(json: String?) {
        classTiers.clear()
        if (json.isNullOrBlank()) return
        this.json.decodeFromString<Map<String, String>>(json).forEach { (id, name) ->
            ClassTier.entries.firstOrNull { it.name == name }?.let { classTiers[id] = it }
        }
    }
}
