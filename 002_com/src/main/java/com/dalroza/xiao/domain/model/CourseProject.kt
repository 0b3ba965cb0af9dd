/*
 * Maps a stored course entity to a project with one of two statuses.
 */
package com.dalroza.xiao.domain.model

import com.dalroza.xiao.data.local.entity.CourseEntity

enum class CourseStatus { PREPARING, RELEASED }

/** 一门课程项目：筹备中或已开课。 */
data class CourseProject(val id: String, val name: String, val status: CourseStatus)

/**
 * A status string that matches no constant becomes PREPARING.
 */
fun CourseEntity.toCourseProject(): CourseProject =
    CourseProject(id, name, CourseStatus.entries.firstOrNull { it.name == status } ?: CourseStatus.PREPARING)
