/*
 * Maps a month number to its season; any value outside 3 to 12, such as 0 or 13, falls into the
 * winter break.
 */
package com.dalroza.xiao.domain.engine

/** 学年日历：寒假 1-2 月，春季学期 3-6 月，暑假 7-8 月，秋季学期 9-12 月。 */
object SemesterCalendar {
    enum class Season(val displayName: String) {
        SPRING_SEMESTER("春季学期"), SUMMER_BREAK("暑假"), FALL_SEMESTER("秋季学期"), WINTER_BREAK("寒假")
    }

    fun getSeason(month: Int): Season = when (month) {
        in 3..6 -> Season.SPRING_SEMESTER
        7, 8 -> Season.SUMMER_BREAK
        in 9..12 -> Season.FALL_SEMESTER
        else -> Season.WINTER_BREAK
    }
}
