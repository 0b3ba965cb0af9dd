package com.dalroza.xiao.domain.engine

import com.dalroza.xiao.domain.model.Student

// Orders students by academic score, falling back to semester mastery when no score is set.
private class AcademicInterventionComparator : Comparator<Student> {
    override fun compare(a: Student, b: Student): Int {
        // A score of zero or below counts as unset, so semester mastery is compared instead.
        val aMastery = if (a.academicScore > 0f) a.academicScore else a.semesterMastery
        val bMastery = if (b.academicScore > 0f) b.academicScore else b.semesterMastery
        return aMastery.compareTo(bMastery)
    }
}
