/*
 * Comparator that keeps a previous comparator's order and breaks its ties by skill level,
 * ascending.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.TeacherProfile

import kotlin.comparisons.compareValues

class SkillLevelComparator(private val previous: Comparator<TeacherProfile>) : Comparator<TeacherProfile> {
    override fun compare(first: TeacherProfile, second: TeacherProfile): Int {
      val compare = previous.compare(first, second)
      return if (compare == 0) compareValues(first.skillLevel, second.skillLevel) else compare
   }}
