/*
 * Reads a school's courses and inserts or replaces one course.
 */
package com.dalroza.xiao.data.local.dao

import com.dalroza.xiao.data.local.entity.CourseEntity

interface CourseDao {
    suspend fun getCourses(schoolId: String): List<CourseEntity>

    suspend fun upsertCourse(course: CourseEntity)
}
