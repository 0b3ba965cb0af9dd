/*
 * Orders teacher profiles by training credits, ascending. It can serve as the base of the chained
 * score or skill comparators.
 */
package com.dalroza.xiao.ui.teacher

import com.dalroza.xiao.domain.teacherdev.TeacherProfile

import kotlin.comparisons.compareValues

class TrainingCreditsComparator : Comparator<TeacherProfile> {
    override fun compare(first: TeacherProfile, second: TeacherProfile): Int {
      return compareValues(first.trainingCredits, second.trainingCredits)
   }}
