package com.dalroza.xiao.data.local.entity

/** A row of `teachers`; level and role are stored by name, traits as a JSON list. */
data class TeacherEntity(
    val id: String,
    val name: String,
    val gender: String,
    val level: String,
    val role: String,
    val teaching: Int,
    val research: Int,
    val management: Int,
    val psychology: Int,
    val salary: Double,
    val fatigue: Int,
    val loyalty: Int,
    val isWorking: Boolean,
    val isOnVacation: Boolean,
    val hireDate: Long,
    val schoolId: String,
    val traits: String,
    val avatarIndex: Int,
    val pendingResignation: Boolean,
    val experiencePoints: Int,
)
